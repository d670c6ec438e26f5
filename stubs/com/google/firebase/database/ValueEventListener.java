/* Stand-in for the Firebase Realtime Database, which no registry here serves: one in-memory tree for the process. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
