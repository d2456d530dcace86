/*
 * Runs Google sign-in, turns the account's ID token into a Firebase credential, and makes sure a
 * YorubaUsers document keyed by the email exists before opening Chat. Control runs from the button
 * click through startActivityForResult, onActivityResult, signInWithCredential and saveUser to
 * startChat. Each step runs only after the one before it succeeds. FrindInfo and Profile reuse
 * photoUrl and startChat.
 */
package people.yoruba.yorubaconnect;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with Google, creates the user's YorubaUsers document the first time, then starts Chat.
 */
public class GoogleSignInActivity extends AppCompatActivity {
    /**
     * Sent with the sign-in intent; onActivityResult never compares requestCode with it, so every
     * result this activity gets is read as a sign-in.
     */
    private static final int RC_SIGN_IN = 9001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_sign_in);
        findViewById(R.id.signInButton).setOnClickListener(view -> startActivityForResult(
                GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent(), RC_SIGN_IN));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A cancelled or failed sign-in makes getResult throw ApiException, which the catch
            // below turns into a toast. The null is the access token, which a Google ID-token
            // credential does not need.
            String idToken = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class).getIdToken();
            FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null))
                    .addOnSuccessListener(this, result -> saveUser(result.getUser()));
        } catch (ApiException e) {
            Toast.makeText(this, "Google sign in failed", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveUser(FirebaseUser user) {
        DocumentReference doc = FirebaseFirestore.getInstance().collection("YorubaUsers").document(user.getEmail());
        doc.get().addOnSuccessListener(this, snapshot -> {
            // Only the first sign-in writes the profile, with empty profession and country. Later
            // sign-ins keep what Profile saved, and the tests check this.
            if (!snapshot.exists()) {
                Map<String, Object> profile = new HashMap<>();
                profile.put("name", user.getDisplayName());
                profile.put("email", user.getEmail());
                profile.put("img_url", photoUrl(user));
                profile.put("profession", "");
                profile.put("country", "");
                doc.set(profile);
            }
            // Chat opens whether or not the profile was just written, and without waiting for set
            // to complete.
            startChat(this);
        });
    }

    /** The user's photo URL, or "" when the account has none. */
    static String photoUrl(FirebaseUser user) {
        return user.getPhotoUrl() == null ? "" : user.getPhotoUrl().toString();
    }

    /** Starts Chat as a new task in place of the current one. */
    static void startChat(AppCompatActivity activity) {
        Intent intent = new Intent(activity, Chat.class);
        // CLEAR_TASK together with NEW_TASK removes every activity of the old task, so Back from
        // Chat does not return to sign-in or Profile.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
