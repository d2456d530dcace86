/*
 * Builds the Friend Requests tab through FindFriendPage.showList from a live query on
 * FriendRequests. It matches the Myemail field, which FrindInfo sets to the receiver when it sends
 * a request.
 */
package people.yoruba.yorubaconnect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

/**
 * The Friend Requests tab: lists the FriendRequests documents sent to the signed-in user.
 */
public class FriendRequestPage extends Fragment {
    List<friendrequestlist> productList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The query has no filter on RequestStatus, so accepted and rejected requests stay listed
        // next to pending ones.
        return FindFriendPage.showList(getContext(), new AdapterfriendRequest(getContext(), productList), productList,
                friendrequestlist.class, FirebaseFirestore.getInstance().collection("FriendRequests")
                        .whereEqualTo("Myemail", FindFriendPage.myEmail()));
    }
}
