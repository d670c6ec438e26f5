/* Stand-in for the Firebase Realtime Database, which no registry here serves: one in-memory tree for the process. */
package com.google.firebase.database;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** A node's children, ordered by key or by one child's value, and optionally kept to one value. */
public class Query {
    /** Missing and null values first, then booleans, numbers, strings and objects. */
    private static final Comparator<JsonNode> BY_VALUE = Comparator
            .comparingInt((JsonNode v) -> v.isMissingNode() || v.isNull() ? 0 : v.isBoolean() ? 1
                    : v.isNumber() ? 2 : v.isTextual() ? 3 : 4)
            .thenComparing((a, b) -> a.isNumber() ? Double.compare(a.asDouble(), b.asDouble())
                    : a.asText().compareTo(b.asText()));

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderKey;
    private final boolean filtered;
    private final String equalValue;

    Query(FirebaseDatabase database, List<String> path, String orderKey, boolean filtered, String equalValue) {
        this.database = database;
        this.path = path;
        this.orderKey = orderKey;
        this.filtered = filtered;
        this.equalValue = equalValue;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, filtered, equalValue);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderKey, true, value);
    }

    /** Calls the listener now with the current data and again after every change below this node. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        listener.onDataChange(snapshot());
        return listener;
    }

    /** Stops calling the listener, wherever it was added. */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }

    JsonNode node() {
        JsonNode node = database.root;
        for (String key : path) {
            node = node.path(key);
        }
        return node;
    }

    DataSnapshot snapshot() {
        return snapshot(node().deepCopy(), orderKey, filtered, equalValue);
    }

    /** The node with its children in order: by key, or by one child's value and then by key. */
    private DataSnapshot snapshot(JsonNode node, String orderKey, boolean filtered, String equalValue) {
        List<Map.Entry<String, JsonNode>> entries = new ArrayList<>();
        for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> entry = it.next();
            if (!filtered || Objects.equals(equalValue, entry.getValue().path(orderKey).textValue())) {
                entries.add(entry);
            }
        }
        Comparator<Map.Entry<String, JsonNode>> byKey = Map.Entry.comparingByKey();
        entries.sort(orderKey == null ? byKey
                : Comparator.comparing((Map.Entry<String, JsonNode> e) -> e.getValue().path(orderKey), BY_VALUE)
                        .thenComparing(byKey));
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, JsonNode> entry : entries) {
            children.add(snapshot(entry.getValue(), null, false, null));
        }
        return new DataSnapshot(database.mapper, node, children);
    }
}
