// Stand-in for the handle that stops a Cloud Firestore snapshot listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
