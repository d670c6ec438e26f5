/* Stand-in for the Firebase Realtime Database, which no registry here serves: one in-memory tree for the process. */
package com.google.firebase.database;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

public class DataSnapshot {
    private final ObjectMapper mapper;
    private final JsonNode value;
    private final List<DataSnapshot> children;

    DataSnapshot(ObjectMapper mapper, JsonNode value, List<DataSnapshot> children) {
        this.mapper = mapper;
        this.value = value;
        this.children = children;
    }

    /** The children in the query's order; below the query's node, in key order. */
    public Iterable<DataSnapshot> getChildren() {
        return children;
    }

    /** A new object filled through its no-argument constructor and setters. */
    public <T> T getValue(Class<T> type) {
        return mapper.convertValue(value, type);
    }
}
