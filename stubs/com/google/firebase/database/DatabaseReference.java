/* Stand-in for the Firebase Realtime Database, which no registry here serves: one in-memory tree for the process. */
package com.google.firebase.database;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, false, null);
    }

    public DatabaseReference child(String key) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Arrays.asList(key.split("/")));
        return new DatabaseReference(database, childPath);
    }

    /** Stores the value, a bean as a node of its properties; null removes the node. */
    public void setValue(Object value) {
        ObjectNode parent = objectAt(path.subList(0, path.size() - 1));
        put(parent, path.get(path.size() - 1), value);
        database.changed(path);
    }

    /** Changes only the keys given; a null value removes its key. */
    public void updateChildren(Map<String, Object> update) {
        ObjectNode node = objectAt(path);
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            put(node, entry.getKey(), entry.getValue());
        }
        database.changed(path);
    }

    private void put(ObjectNode node, String key, Object value) {
        if (value == null) {
            node.remove(key);
        } else {
            node.set(key, database.mapper.valueToTree(value));
        }
    }

    private ObjectNode objectAt(List<String> keys) {
        ObjectNode node = database.root;
        for (String key : keys) {
            node = node.withObjectProperty(key);
        }
        return node;
    }
}
