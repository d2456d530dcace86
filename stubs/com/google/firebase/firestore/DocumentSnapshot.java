// Stand-in for a Cloud Firestore document as read from the in-memory backend.
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public Object get(String field) {
        return data.get(field);
    }

    /** Sets the public fields of a new T from the document's fields of the same names. */
    public <T> T toObject(Class<T> type) {
        try {
            T object = type.getConstructor().newInstance();
            for (Field field : type.getFields()) {
                if (data.containsKey(field.getName())) {
                    // Sets values without conversion and skips setters; Firestore converts numeric
                    // types and uses setters.
                    field.set(object, data.get(field.getName()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize to " + type.getName(), e);
        }
    }
}
