// Stand-in for the Firebase Realtime Database client. The app only reads .info/connected from it.
package com.google.firebase.database;

public class FirebaseDatabase {
    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    /**
     * Ignores path, unlike Firebase.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference();
    }
}
