// Stand-in for a Cloud Firestore query over the in-memory backend; listeners get its results on the
// main thread, as the real client's do.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public class Query {
    final FirebaseFirestore db;
    final String path;
    private final Predicate<Map<String, Object>> filter;
    private final String orderField;

    Query(FirebaseFirestore db, String path, Predicate<Map<String, Object>> filter, String orderField) {
        this.db = db;
        this.path = path;
        this.filter = filter;
        this.orderField = orderField;
    }

    public Query whereEqualTo(String field, Object value) {
        return new Query(db, path, filter.and(doc -> Objects.equals(doc.get(field), value)), orderField);
    }

    public Query whereNotEqualTo(String field, Object value) {
        return new Query(db, path, filter.and(doc -> doc.containsKey(field) && !Objects.equals(doc.get(field), value)), orderField);
    }

    public Query orderBy(String field) {
        // A later orderBy replaces this field rather than adding a tiebreak, unlike Firestore.
        return new Query(db, path, filter.and(doc -> doc.get(field) != null), field);
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return db.listen(path, () -> {
            QuerySnapshot snapshot = new QuerySnapshot(run());
            mainThread.post(() -> listener.onEvent(snapshot, null));
        });
    }

    @SuppressWarnings("unchecked")
    private List<DocumentSnapshot> run() {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Map<String, Object> doc : db.documents(path).values()) {
            if (filter.test(doc)) {
                result.add(new DocumentSnapshot(doc));
            }
        }
        if (orderField != null) {
            // Equal values keep insertion order, and mixed types throw ClassCastException;
            // Firestore breaks ties by document id and orders across types.
            result.sort((a, b) -> ((Comparable<Object>) a.get(orderField)).compareTo(b.get(orderField)));
        }
        return result;
    }
}
