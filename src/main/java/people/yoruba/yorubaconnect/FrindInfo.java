/*
 * Shows another user's picture, name and email from the launching intent's extras. Send writes a
 * Pending FriendRequests document addressed to that user. FrindInfoAcepptOrReject and livechart
 * reuse showFriend to fill their own headers, so their layouts also need R.id.img and R.id.name.
 * The request id is receiver_sender; the receiver's screen rebuilds it as me_friend to find the
 * same document.
 */
package people.yoruba.yorubaconnect;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the user in the extras "img", "name" and "friendmail", and sends them a friend request.
 */
public class FrindInfo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frind_info);
        String friendmail = showFriend(this).getString("friendmail");
        ((TextView) findViewById(R.id.email)).setText(friendmail);
        findViewById(R.id.send).setOnClickListener(view -> {
            FirebaseUser me = FirebaseAuth.getInstance().getCurrentUser();
            Map<String, Object> request = new HashMap<>();
            // Myemail holds the receiver, not the sender, because FriendRequestPage filters on
            // this field to show the request to its receiver.
            request.put("Myemail", friendmail);
            request.put("email", me.getEmail());
            request.put("name", me.getDisplayName());
            request.put("img_url", GoogleSignInActivity.photoUrl(me));
            request.put("RequestStatus", "Pending");
            // Each pair has one fixed id; with BOLA receiving from ME it is BOLA_ME. Sending again
            // overwrites the earlier request and puts its status back to Pending.
            FirebaseFirestore.getInstance().collection("FriendRequests").document(friendmail + "_" + me.getEmail()).set(request);
            Toast.makeText(this, "Friend request sent", Toast.LENGTH_SHORT).show();
            // The screen closes without waiting for the write to finish.
            finish();
        });
    }

    /** Shows the picture (the person icon when the URL is empty) and the name from the extras. */
    static Bundle showFriend(AppCompatActivity activity) {
        Bundle extras = activity.getIntent().getExtras();
        String img = extras.getString("img");
        // The cast gives the conditional the type Object, so Glide's load(Object) takes either the
        // drawable id or the URL string.
        Glide.with(activity).load(img.isEmpty() ? (Object) R.drawable.personicon : img)
                .apply(RequestOptions.circleCropTransform()).into((ImageView) activity.findViewById(R.id.img));
        ((TextView) activity.findViewById(R.id.name)).setText(extras.getString("name"));
        return extras;
    }
}
