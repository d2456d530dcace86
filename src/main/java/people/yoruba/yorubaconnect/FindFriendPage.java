/*
 * Builds the Find Friend tab: a live Firestore query for YorubaUsers documents whose email differs
 * from myEmail() feeds a RecyclerView. showList is also used by FriendRequestPage. It sets up the
 * view with a linear layout and the given adapter, then registers a snapshot listener. The adapter
 * and the listener must both be given the same productList instance, because the listener rewrites
 * that list in place and then notifies the adapter.
 */
package people.yoruba.yorubaconnect;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * The Find Friend tab: lists the YorubaUsers documents other than the signed-in user's.
 */
public class FindFriendPage extends Fragment {
    /**
     * Shared by reference with the adapter and the snapshot listener; neither keeps its own copy.
     */
    List<findfriendlist> productList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return showList(getContext(), new AdapterListfindfriend(getContext(), productList), productList,
                findfriendlist.class, FirebaseFirestore.getInstance().collection("YorubaUsers").whereNotEqualTo("email", myEmail()));
    }

    /** The signed-in user's email; null while nobody is signed in. */
    static String myEmail() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null ? null : user.getEmail();
    }

    /** A list showing the adapter, whose rows each snapshot of the query refills. */
    static <T> RecyclerView showList(Context context, RecyclerView.Adapter<?> adapter, List<T> productList, Class<T> type, Query query) {
        RecyclerView recyclerview = new RecyclerView(context);
        // The tests find the list inside the page fragment's view by this id, so each page built
        // here carries it.
        recyclerview.setId(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);
        query.addSnapshotListener((value, error) -> {
            // On a query error the rows already shown stay as they were; value is read only when
            // error is null.
            if (error != null) {
                return;
            }
            productList.clear();
            productList.addAll(value.toObjects(type));
            adapter.notifyDataSetChanged();
        });
        return recyclerview;
    }
}
