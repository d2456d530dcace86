// Stand-in for a Realtime Database location: the in-memory backend is always reachable, so it
// reports true once, on the main thread as the real client does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(true)));
        return listener;
    }

    /**
     * Does nothing, whereas Firebase stops further callbacks.
     */
    public void removeEventListener(ValueEventListener listener) {
    }
}
