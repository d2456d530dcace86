/*
 * Collects a profession and a country and refuses to save while either one, trimmed, is empty. It
 * then updates both fields of the signed-in user's YorubaUsers document and opens Chat once the
 * update succeeds.
 */
package people.yoruba.yorubaconnect;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Saves the profession and the country to the user's YorubaUsers document, then starts Chat.
 */
public class Profile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        EditText profession = findViewById(R.id.profession);
        EditText country = findViewById(R.id.country);
        findViewById(R.id.save).setOnClickListener(view -> {
            String myProfession = profession.getText().toString().trim();
            String myCountry = country.getText().toString().trim();
            // Example: profession "Doctor" with an empty country shows this toast and writes
            // nothing, so the stored profession stays empty.
            if (myProfession.isEmpty() || myCountry.isEmpty()) {
                Toast.makeText(this, "Fill in your profession and country", Toast.LENGTH_SHORT).show();
                return;
            }
            // Unlike set, update fails when the document does not exist, so this needs the one
            // written at first sign-in. If the update fails, Chat is not started.
            FirebaseFirestore.getInstance().collection("YorubaUsers")
                    .document(FindFriendPage.myEmail())
                    .update("profession", myProfession, "country", myCountry)
                    .addOnSuccessListener(this, result -> GoogleSignInActivity.startChat(this));
        });
    }
}
