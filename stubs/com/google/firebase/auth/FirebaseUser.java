// Stand-in for a Firebase Auth user signed in with Google. Google accounts here carry no photo.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String email, name;

    FirebaseUser(String email, String name) {
        this.email = email;
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return name;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public boolean isEmailVerified() {
        return true;
    }

    /**
     * Returns the email, whereas Firebase returns a separate generated uid.
     */
    public String getUid() {
        return email;
    }
}
