// Stand-in for the Firebase Auth client and its backend, in memory: a Google credential signs in
// the account that its ID token names.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String[] account = credential.idToken.split("\n", 2);
        // Signs in at once without checking the token; the real client verifies the credential
        // asynchronously and can fail.
        currentUser = new FirebaseUser(account[0], account[1]);
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public void signOut() {
        currentUser = null;
    }
}
