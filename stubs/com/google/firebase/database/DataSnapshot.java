// Stand-in for a Realtime Database value.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        // Only casts; Firebase converts values.
        return type.cast(value);
    }
}
