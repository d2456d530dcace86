// Stand-in for the Cloud Firestore client and its backend, in memory: documents are maps held per
// collection and id, and each write to a collection sends its listeners their query's new result.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
    private final Map<String, List<Runnable>> listeners = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    /** Drops every document and listener of the in-memory backend. */
    public Task<Void> clearPersistence() {
        // Firestore clears only its local cache, and only before use or after terminate.
        collections.clear();
        listeners.clear();
        return Tasks.forResult(null);
    }

    Map<String, Map<String, Object>> documents(String path) {
        return collections.computeIfAbsent(path, key -> new LinkedHashMap<>());
    }

    void write(String path, String id, Map<String, Object> data) {
        documents(path).put(id, data);
        // Every listener on the collection reruns, even when its result is unchanged; Firestore
        // skips unchanged results.
        for (Runnable listener : listeners.getOrDefault(path, new ArrayList<>())) {
            listener.run();
        }
    }

    ListenerRegistration listen(String path, Runnable listener) {
        List<Runnable> pathListeners = listeners.computeIfAbsent(path, key -> new ArrayList<>());
        pathListeners.add(listener);
        listener.run();
        return () -> pathListeners.remove(listener);
    }
}
