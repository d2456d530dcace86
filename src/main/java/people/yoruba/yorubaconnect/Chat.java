/*
 * Hosts three tabs, Chat, Find Friend and Friend Requests, over a ViewPager whose MyAdapter is
 * given the tab count. Listeners keep the selected tab and the visible page in step in both
 * directions. On creation it checks sign-in first. Without a user it starts the Google sign-in
 * screen. With one, it takes the user's email and loads that user's document from the Firestore
 * YorubaUsers collection. If the document exists but its profession or country is empty, the app
 * moves to Profile in a new, cleared task and shows a toast asking for the bio data.
 */
package people.yoruba.yorubaconnect;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

public class Chat extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    FirebaseFirestore mydb;
    /**
     * The signed-in user's email, used as the document id in YorubaUsers; filled by
     * getUserProfile.
     */
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);
        // Must be set before checkCurrentUser, which queries through it.
        mydb= FirebaseFirestore.getInstance();

        checkCurrentUser();
        tabLayout=findViewById(R.id.tabLayout);
        viewPager=findViewById(R.id.viewPager);

        tabLayout.addTab(tabLayout.newTab().setText("Chat"));
        tabLayout.addTab(tabLayout.newTab().setText("Find Friend"));
        tabLayout.addTab(tabLayout.newTab().setText("Friend Requests"));

        tabLayout.setTabTextColors(getResources().getColor(R.color.purple_700),getResources().getColor(R.color.black));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The page count comes from the tabs just added (3), so tab index and page index match one
        // to one.
        MyAdapter adapter=  new MyAdapter( this,getSupportFragmentManager(),tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping pages moves the selected tab; the tab listener below does the reverse.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    public void checkCurrentUser(){
        if(FirebaseAuth.getInstance().getCurrentUser()!=null) {
            // Fills email before the next line uses it as the document id.
            getUserProfile();
            mydb.collection("YorubaUsers").document(email)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                            if (task.isSuccessful()) {
                                DocumentSnapshot document = task.getResult();
                                // A failed read or a missing document leaves the user on this
                                // screen.
                                if (document.exists()) {
                                    Object profession = document.get("profession");
                                    Object country = document.get("country");
                                    // Each value is compared as text, so an empty string in either
                                    // field is enough to trigger the redirect.
                                    if (profession.toString().isEmpty() || country.toString().isEmpty()) {
                                        Intent intent = new Intent(Chat.this, Profile.class);
                                        // NEW_TASK combined with CLEAR_TASK drops this activity
                                        // from the back stack, so pressing back on Profile does
                                        // not return to the tabs.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        // Shown after the redirect is started, to tell the user
                                        // why Profile opened.
                                        Toast.makeText(Chat.this, "Fill this bio data to proceed with the app", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    });
        }else{
            startActivity(new Intent(this, GoogleSignInActivity.class));
        }
    }
    public void getUserProfile(){
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user != null) {
            // Name, email address, and profile photo Url
            user.getDisplayName();
            // Only the email from the profile is stored, in the field the document lookup uses.
            email = user.getEmail();
            user.getPhotoUrl();

            // Check if user's email is verified
            user.isEmailVerified();

            user.getUid();
        }
    }
}
