// Stand-in for a Google account (a sign-in service, not rebuilt here). Its ID token, the email and
// the name a line each, is what the FirebaseAuth stand-in reads back to sign the account in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String email, String name) {
        idToken = email + "\n" + name;
    }

    public String getIdToken() {
        // A real account gives null here unless an ID token was requested.
        return idToken;
    }
}
