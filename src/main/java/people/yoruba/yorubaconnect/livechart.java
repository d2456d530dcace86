/*
 * Opens the chat room whose Firestore collection name comes from the roomid extra. Messages are
 * sorted by their time field, and new ones are appended on send. Because the header reuses
 * FrindInfo.showFriend, the intent also needs img and name. Each snapshot replaces the whole list
 * and scrolls to the last row.
 */
package people.yoruba.yorubaconnect;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat with a friend: the messages of the collection named by the extra "roomid", by time.
 */
public class livechart extends AppCompatActivity {
    List<livechattinglist> productList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livechart);
        CollectionReference room = FirebaseFirestore.getInstance().collection(FrindInfo.showFriend(this).getString("roomid"));
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        AdapterLiveChart adapter = new AdapterLiveChart(this, productList);
        recyclerview.setAdapter(adapter);
        // Ordering by time also leaves out any message document that has no time field.
        room.orderBy("time").addSnapshotListener((value, error) -> {
            if (error != null) {
                return;
            }
            productList.clear();
            productList.addAll(value.toObjects(livechattinglist.class));
            adapter.notifyDataSetChanged();
            recyclerview.scrollToPosition(productList.size() - 1);
        });
        EditText message = findViewById(R.id.message);
        findViewById(R.id.send).setOnClickListener(view -> {
            String text = message.getText().toString();
            // Blank text is not sent, but text with spaces around it is sent untrimmed.
            if (text.trim().isEmpty()) {
                return;
            }
            Map<String, Object> chat = new HashMap<>();
            chat.put("mysender", FindFriendPage.myEmail());
            chat.put("mymessages", text);
            // Milliseconds from this device's clock; the tests seed 1L and 2L to fix the order.
            chat.put("time", System.currentTimeMillis());
            room.add(chat);
            // The box is cleared without waiting for add; the listener picks up the new message
            // from the local write.
            message.setText("");
        });
    }
}
