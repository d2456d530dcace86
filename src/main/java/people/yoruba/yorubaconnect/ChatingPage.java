/*
 * Shows the signed-in user's chat list in a fragment, fed live from the Firestore FriendLists
 * documents whose Myemail equals the user's email. onCreateView reads the user, sets up a linear
 * RecyclerView, attaches an AdapterListChats over the shared productList, and starts a snapshot
 * listener through EventChangeListener. Pull-to-refresh calls that method again, and it drops the
 * old listener before adding a new one. Each snapshot refills productList with the documents
 * mapped to chatlist and notifies the adapter the RecyclerView currently holds. A Realtime
 * Database listener on .info/connected logs connectivity changes, and onDestroyView removes both
 * listeners.
 */
package people.yoruba.yorubaconnect;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

public class ChatingPage extends Fragment {

    private static final String TAG = "ContentValues";

    FirebaseFirestore mydb;
    /**
     * One list shared by every adapter built here. The snapshot listener changes it in place, so
     * no adapter is ever given a new list.
     */
    List<chatlist>productList;
    /**
     * Non-cancelable loading dialog; the snapshot callback dismisses it only if it is showing.
     */
    ProgressDialog progressDialog;
    AdapterListChats adapterListChats;
    /**
     * The current Firestore registration, replaced on every refresh and removed in onDestroyView.
     */
    ListenerRegistration chatsListener;
    /**
     * Kept so that onDestroyView can detach the same listener from .info/connected.
     */
    ValueEventListener connectedListener;
    RecyclerView recyclerview;
    SwipeRefreshLayout swipeContainer;
    Context context;
    String name,email;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mydb= FirebaseFirestore.getInstance();
        productList=new ArrayList<>();
        progressDialog = new ProgressDialog(getContext());
        // Sets name and email, or starts sign-in when no user is signed in. The email drives the
        // FriendLists query.
        checkCurrentUser();
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading.......");

        View parent = inflater.inflate(R.layout.fragment_chatingpage, container, false);

        final FragmentActivity activity = getActivity();

        recyclerview = parent.findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerview.setLayoutManager(layoutManager);

        // Builds another adapter on a worker thread. Then, on the UI thread, it registers the
        // connectivity logger and attaches that adapter. It wraps the same productList, so
        // whichever adapter the RecyclerView holds when a snapshot arrives shows the same rows.
        new Thread(new Runnable() {
                @Override
                public void run() {
                    final AdapterListChats adpter =new AdapterListChats(activity,productList);
                    activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DatabaseReference connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
                                connectedListener = connectedRef.addValueEventListener(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                        // Unboxes the value at .info/connected, which the Realtime
                                        // Database client sets to true while it is connected and
                                        // false otherwise.
                                        boolean connected = snapshot.getValue(Boolean.class);
                                        if (connected) {
                                            Log.d(TAG, "I am connected");
                                        } else {
                                            Log.d(TAG, "I am not connected");
                                        }
                                    }
                                    @Override
                                    public void onCancelled(@NonNull DatabaseError error) {
                                        Log.w(TAG, "Listener was cancelled");
                                    }
                                });

                                recyclerview.setAdapter(adpter);
                            }
                        });
                }
            }).start();
        // Attached right away so the list has an adapter before the first snapshot; with an empty
        // productList it simply draws no rows.
        adapterListChats =new AdapterListChats(getContext(), productList);
        adapterListChats.notifyDataSetChanged();
        recyclerview.setAdapter(adapterListChats);

        // Each call, here and on every pull-to-refresh, replaces the snapshot listener.
        EventChangeListener();



        // Lookup the swipe container view
        swipeContainer = parent.findViewById(R.id.swipeContainer);
        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EventChangeListener();
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        return parent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing both listeners stops callbacks that would touch recyclerview and swipeContainer
        // after the view is gone.
        chatsListener.remove();
        FirebaseDatabase.getInstance().getReference(".info/connected").removeEventListener(connectedListener);
    }
    private void EventChangeListener() {
        // Re-reads the email on every call, so a refresh queries with the user who is signed in
        // now.
        getUserProfile();
        // Without this, each refresh would stack another registration, and every change would
        // refill the list once per listener.
        if (chatsListener != null)
            chatsListener.remove();
        chatsListener = mydb
                .collection("FriendLists").whereEqualTo("Myemail",email)


                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot value, @Nullable FirebaseFirestoreException error) {

                        // Dismissed before the error check so that a failed query does not leave
                        // the dialog up.
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        // On error the list keeps its previous rows.
                        if (error != null) {
                            return;
                        }

                        // Refilled from every document of the snapshot, then shown by the
                        // adapter that the RecyclerView holds.
                        productList.clear();
                        // toObjects maps each document to chatlist by field name. For example, a
                        // snapshot of three matching documents leaves exactly those three entries,
                        // in snapshot order.
                        productList.addAll(value.toObjects(chatlist.class));
                        // Notifies whichever adapter is attached now rather than adapterListChats,
                        // since the worker thread may have attached its own.
                        recyclerview.getAdapter().notifyDataSetChanged();

                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        // Stops the pull-to-refresh spinner, also when there are no chats.
                        swipeContainer.setRefreshing(false);
                    }
                });
        recyclerview.setHasFixedSize(true);

        // Each call also attaches a fresh adapter over the same list, so it starts from the
        // current rows.
        adapterListChats =new AdapterListChats(getContext(), productList);
        adapterListChats.notifyDataSetChanged();
        recyclerview.setAdapter(adapterListChats);
    }
    /**
     * Without a signed-in user this only starts the sign-in activity, and email stays unset.
     */
    public void checkCurrentUser(){
        if(FirebaseAuth.getInstance().getCurrentUser()!=null) {
            getUserProfile();
        }else{
            startActivity(new Intent(getContext(), GoogleSignInActivity.class));
        }
    }
    /**
     * Stores the display name and email in fields; the FriendLists query filters on the email.
     */
    public void getUserProfile(){
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user != null) {
            // Name, email address, and profile photo Url
            name = user.getDisplayName();
            email = user.getEmail();
            user.getPhotoUrl();

            // Check if user's email is verified
            user.isEmailVerified();

            user.getUid();
        }
    }
}
