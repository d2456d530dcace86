// Stand-in for a Cloud Firestore collection in the in-memory backend.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.UUID;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path, doc -> true, null);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, path, id);
    }

    /** Stores the data under a new random id. */
    public Task<DocumentReference> add(Map<String, Object> data) {
        // Ids here are random UUIDs, not Firestore's twenty-character auto-ids.
        DocumentReference doc = document(UUID.randomUUID().toString());
        doc.set(data);
        return Tasks.forResult(doc);
    }
}
