// Stand-in for a Cloud Firestore document in the in-memory backend.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    private final String path, id;

    DocumentReference(FirebaseFirestore db, String path, String id) {
        this.db = db;
        this.path = path;
        this.id = id;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(db.documents(path).get(id)));
    }

    public Task<Void> set(Map<String, Object> data) {
        db.write(path, id, new HashMap<>(data));
        return Tasks.forResult(null);
    }

    /** Sets the given fields, in pairs of name and value, of a document that exists. */
    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        // A missing document throws NullPointerException here; Firestore fails the returned task.
        Map<String, Object> data = new HashMap<>(db.documents(path).get(id));
        data.put(field, value);
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            // Dotted names stay flat keys; Firestore reads them as nested paths.
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        db.write(path, id, data);
        return Tasks.forResult(null);
    }
}
