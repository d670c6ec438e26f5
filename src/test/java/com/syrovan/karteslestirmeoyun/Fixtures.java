package com.syrovan.karteslestirmeoyun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** Shared set-up for the screen tests: preferences, player records, the clock and started screens. */
final class Fixtures {
    private Fixtures() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("bilgiler", Context.MODE_PRIVATE);
    }

    static DatabaseReference players() {
        return FirebaseDatabase.getInstance().getReference("Bilgiler");
    }

    /** The database lives for the whole process: each test starts with no players. */
    static void noPlayers() {
        players().setValue(null);
    }

    /** A registered player: the name in the preferences and a record with these best times. */
    static void player(String name, String skor7, String skor14, String skor21) {
        prefs().edit().putInt("sayac", 1).putString("isim", name).commit();
        players().child(name).setValue(new Bilgiler(name, skor7, skor14, skor21));
    }

    /** The stored records by name, read once through a value listener as the app reads them. */
    static Map<String, Bilgiler> records() {
        Map<String, Bilgiler> records = new LinkedHashMap<>();
        boolean[] read = {false};
        players().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (!read[0]) {
                    read[0] = true;
                    for (DataSnapshot child : snapshot.getChildren()) {
                        Bilgiler record = child.getValue(Bilgiler.class);
                        records.put(record.getName(), record);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return records;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static int drawableId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The next screen that was started, which must be the given one. */
    static Intent assertStarted(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
