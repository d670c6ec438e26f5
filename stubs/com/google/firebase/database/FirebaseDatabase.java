/* Stand-in for the Firebase Realtime Database, which no registry here serves: one in-memory tree for the process. */
package com.google.firebase.database;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final ObjectMapper mapper = new ObjectMapper();
    final ObjectNode root = mapper.createObjectNode();
    private final List<Map.Entry<Query, ValueEventListener>> listeners = new CopyOnWriteArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Arrays.asList(path.split("/")));
    }

    void listen(Query query, ValueEventListener listener) {
        listeners.add(new AbstractMap.SimpleEntry<>(query, listener));
    }

    void unlisten(ValueEventListener listener) {
        listeners.removeIf(entry -> entry.getValue() == listener);
    }

    /** Hands a new snapshot to every listener at the changed node or at a node above it. */
    void changed(List<String> path) {
        for (Map.Entry<Query, ValueEventListener> entry : listeners) {
            List<String> at = entry.getKey().path;
            if (at.size() <= path.size() && path.subList(0, at.size()).equals(at)) {
                entry.getValue().onDataChange(entry.getKey().snapshot());
            }
        }
    }
}
