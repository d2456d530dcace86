/*
 * Run by the receiver of a friend request. It marks the FriendRequests document me_friend, the id
 * FrindInfo gave it, as Accepted or Rejected. Accepting also writes two FriendLists entries, one
 * owned by each side. Both carry that same id as roomId, so livechart opens one shared message
 * collection for the pair. Rejecting changes only the status.
 */
package people.yoruba.yorubaconnect;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

/**
 * Accepts or rejects the friend request of the user in the extras "img", "name" and "friendmail".
 * Accepting gives each of the two a chat with the other, in the request's id as their room.
 */
public class FrindInfoAcepptOrReject extends AppCompatActivity {
    FirebaseFirestore mydb = FirebaseFirestore.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frind_info_aceppt_or_reject);
        String friend = FrindInfo.showFriend(this).getString("friendmail");
        ((TextView) findViewById(R.id.email)).setText(friend);
        String me = FindFriendPage.myEmail();
        // Example: BOLA answering a request from ME gives BOLA_ME, the friendmail_sender id that
        // FrindInfo wrote.
        String roomId = me + "_" + friend;
        DocumentReference request = mydb.collection("FriendRequests").document(roomId);
        findViewById(R.id.accept).setOnClickListener(view -> {
            // The status update and the two chat writes are started here but not awaited; the
            // screen finishes at once.
            request.update("RequestStatus", "Accepted");
            addChat(me, friend, roomId);
            addChat(friend, me, roomId);
            Toast.makeText(this, "Friend request accepted", Toast.LENGTH_SHORT).show();
            finish();
        });
        findViewById(R.id.reject).setOnClickListener(view -> {
            request.update("RequestStatus", "Rejected");
            Toast.makeText(this, "Friend request rejected", Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    /** Writes FriendLists/{owner}_{friend}: the friend's profile, listed in the owner's Chat tab. */
    private void addChat(String owner, String friend, String roomId) {
        // The entry copies the friend's current YorubaUsers profile. If that read fails, nothing
        // is written. If the document is missing, the read still succeeds and name, img_url and
        // profession come out null.
        mydb.collection("YorubaUsers").document(friend).get().addOnSuccessListener(user -> {
            Map<String, Object> chat = new HashMap<>();
            chat.put("Myemail", owner);
            chat.put("name", user.get("name"));
            chat.put("email", friend);
            chat.put("img_url", user.get("img_url"));
            chat.put("profession", user.get("profession"));
            chat.put("roomId", roomId);
            // The id owner_friend gives each owner one entry per friend, so accepting again
            // overwrites it.
            mydb.collection("FriendLists").document(owner + "_" + friend).set(chat);
        });
    }
}
