/*
 * Robolectric tests that drive the app's screens against in-memory Firebase classes: sign-in and
 * profile setup, the Chat tabs, a friend request sent and answered, and the live chat room.
 * Helpers at the bottom build accounts as intents, seed documents, read them back synchronously
 * and find views. Every sign-in or Firestore step is followed by idle(), so posted listener
 * callbacks run before anything is asserted. reset() signs out and clears persistence before each
 * test, so no test sees another's users or documents.
 */
package people.yoruba.yorubaconnect;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatAppTest {
    static final String ME = "ade@example.com", BOLA = "bola@example.com";

    @Before
    public void reset() {
        FirebaseAuth.getInstance().signOut();
        FirebaseFirestore.getInstance().clearPersistence();
    }

    @Test
    public void aNewUserGoesFromSignInThroughProfileToChat() {
        // Launched while signed out, Chat is expected to open the sign-in screen first.
        assertStarted(GoogleSignInActivity.class, shadowOf(startChat()).getNextStartedActivity());
        Intent started = signInThroughGoogle(account(ME, "Ade"));
        assertStarted(Chat.class, started);
        // Checks that startChat clears the task.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // A user whose profile is still empty is expected to be sent from Chat to Profile, with a
        // toast.
        assertStarted(Profile.class, shadowOf(startChat()).getNextStartedActivity());
        assertEquals("Fill this bio data to proceed with the app", ShadowToast.getTextOfLatestToast());

        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        ((EditText) profile.findViewById(R.id.profession)).setText("Doctor");
        profile.findViewById(R.id.save).performClick();
        idle();
        // Country is still empty, so Profile refused to save and profession is still the empty
        // string from the first sign-in.
        assertEquals("", doc("YorubaUsers", ME).get("profession"));
        ((EditText) profile.findViewById(R.id.country)).setText("Nigeria");
        profile.findViewById(R.id.save).performClick();
        idle();
        assertEquals("Nigeria", doc("YorubaUsers", ME).get("country"));
        assertStarted(Chat.class, shadowOf(profile).getNextStartedActivity());

        signInThroughGoogle(account(ME, "Ade"));
        // A second sign-in must not overwrite the saved profile, because saveUser writes only when
        // the document is missing.
        assertEquals("Doctor", doc("YorubaUsers", ME).get("profession"));
    }

    @Test
    public void cancelledSignInSignsNobodyIn() {
        // A null result is delivered as RESULT_CANCELED with no extras, so reading the account
        // fails and the toast shows.
        assertNull(signInThroughGoogle(null));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("Google sign in failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatTabsMoveThePagerAndTheChatTabListsMyChats() {
        signInThroughGoogle(account(ME, "Ade"));
        addUser(ME, "Ade", "Doctor");
        // Two entries share room1, one per owner; only the entry whose Myemail is ME should show
        // in ME's tab.
        addChat(ME, "Bola", "room1");
        addChat(BOLA, "Ade", "room1");
        Chat chat = startChat();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("I am connected")));
        RecyclerView list = list(chat, 0);
        // Each row gives its TextViews' texts in order, name then profession.
        assertEquals(asList("Bola", "Teacher"), texts(list));
        Intent started = tapRow(chat, list);
        assertStarted(livechart.class, started);
        assertEquals("room1", started.getStringExtra("roomid"));

        addChat(ME, "Chidi", "room2");
        idle();
        // A document added after the list is shown must reach it through the live listener once
        // the looper idles.
        assertEquals(asList("Bola", "Teacher", "Chidi", "Teacher"), texts(list));

        ((TabLayout) chat.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Selecting a tab must move the pager to the same position.
        assertEquals(2, ((ViewPager) chat.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void aRequestSentFromFindFriendIsAcceptedIntoOneSharedRoom() {
        // sendRequestFromFindFriend ends with BOLA signed in, so BOLA is the one who answers.
        answer(sendRequestFromFindFriend(), R.id.accept);
        // Request ids are receiver_sender, so ME's request to BOLA is BOLA_ME.
        assertEquals("Accepted", doc("FriendRequests", BOLA + "_" + ME).get("RequestStatus"));
        DocumentSnapshot mine = doc("FriendLists", ME + "_" + BOLA), hers = doc("FriendLists", BOLA + "_" + ME);
        assertEquals("Bola", mine.get("name"));
        assertEquals(BOLA, hers.get("Myemail"));
        assertEquals(BOLA + "_" + ME, mine.get("roomId"));
        // Both entries carry the request id as roomId, so the pair shares one message collection.
        assertEquals(mine.get("roomId"), hers.get("roomId"));
    }

    @Test
    public void rejectingMarksTheRequestAndAddsNoChat() {
        answer(sendRequestFromFindFriend(), R.id.reject);
        assertEquals("Rejected", doc("FriendRequests", BOLA + "_" + ME).get("RequestStatus"));
        assertFalse(doc("FriendLists", ME + "_" + BOLA).exists());
    }

    @Test
    public void liveChatShowsTheRoomInTimeOrderAndSendsNoEmptyText() {
        signInThroughGoogle(account(ME, "Ade"));
        // Inserted with time 2 before time 1, so the list order can only come from orderBy.
        put("room1", "b", "mysender", BOLA, "mymessages", "Bawo ni?", "time", 2L);
        put("room1", "a", "mysender", ME, "mymessages", "E kaaro", "time", 1L);
        Intent intent = new Intent().putExtra("img", "").putExtra("name", "Bola").putExtra("roomid", "room1");
        livechart room = Robolectric.buildActivity(livechart.class, intent).setup().get();
        idle();
        RecyclerView list = room.findViewById(R.id.recyclerview);
        assertEquals(asList("E kaaro", "Bawo ni?"), texts(list));
        // ME's own message, row 0, should use conner and the other user's should use conner2.
        assertEquals(R.drawable.conner, bubble(list, 0));
        assertEquals(R.drawable.conner2, bubble(list, 1));

        EditText message = room.findViewById(R.id.message);
        // This first click comes while the box is empty and must add nothing; only the second
        // click adds a row.
        room.findViewById(R.id.send).performClick();
        message.setText("O dabo");
        room.findViewById(R.id.send).performClick();
        idle();
        assertEquals(asList("E kaaro", "Bawo ni?", "O dabo"), texts(list));
    }

    static void idle() {
        // Runs every task queued on the paused main looper, where task and snapshot listeners are
        // delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The account travels as intent extras, which getSignedInAccountFromIntent reads back.
     */
    static Intent account(String email, String name) {
        return new Intent().putExtra("email", email).putExtra("name", name);
    }

    /** Signs in through the app's sign-in screen; gives what it starts then. */
    static Intent signInThroughGoogle(Intent result) {
        GoogleSignInActivity activity = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
        // Robolectric records the sign-in intent instead of opening it.
        activity.findViewById(R.id.signInButton).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The recorded intent and the account result are fed back into onActivityResult. After
        // idling, the next recorded start is what the flow opened, or null when it opened nothing.
        shadow.receiveResult(shadow.getNextStartedActivity(), result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        idle();
        return shadow.getNextStartedActivity();
    }

    static void put(String collection, String id, Object... fieldsAndValues) {
        Map<String, Object> data = new HashMap<>();
        // Arguments must come in name, value pairs; an odd count makes the final fieldsAndValues[i
        // + 1] read throw.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            data.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        FirebaseFirestore.getInstance().collection(collection).document(id).set(data);
    }

    static void addUser(String email, String name, String profession) {
        put("YorubaUsers", email, "email", email, "name", name, "img_url", "", "profession", profession, "country", "Nigeria");
    }

    static void addChat(String owner, String name, String roomId) {
        // The id is owner and name run together, unlike the owner_friend ids the app writes; tests
        // reach these entries only through the list.
        put("FriendLists", owner + name, "Myemail", owner, "name", name, "img_url", "", "profession", "Teacher", "roomId", roomId);
    }

    static DocumentSnapshot doc(String collection, String id) {
        // getResult is read without waiting, so this relies on the get task having completed
        // already.
        return FirebaseFirestore.getInstance().collection(collection).document(id).get().getResult();
    }

    /** Ade sends Bola a request from Find Friend; gives what a tap on it in Bola's Friend Requests starts. */
    static Intent sendRequestFromFindFriend() {
        signInThroughGoogle(account(ME, "Ade"));
        addUser(ME, "Ade", "Doctor");
        addUser(BOLA, "Bola", "Teacher");
        Chat chat = startChat();
        // Page 1 must list only BOLA, because the query leaves out the signed-in ME.
        RecyclerView users = list(chat, 1);
        assertEquals(asList("Bola", "Teacher"), texts(users));
        // Robolectric only records the tapped row's intent, so the test launches it by hand.
        FrindInfo info = Robolectric.buildActivity(FrindInfo.class, tapRow(chat, users)).setup().get();
        info.findViewById(R.id.send).performClick();
        assertTrue(info.isFinishing());

        // Signing in as BOLA replaces the current user, so the next Chat belongs to BOLA.
        signInThroughGoogle(account(BOLA, "Bola"));
        chat = startChat();
        ((TabLayout) chat.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // The pager creates page 2 only once it is selected and the looper idles; without this,
        // list() finds no fragment.
        idle();
        RecyclerView requests = list(chat, 2);
        // The request row shows the sender's name and then its RequestStatus.
        assertEquals(asList("Ade", "Pending"), texts(requests));
        return tapRow(chat, requests);
    }

    static void answer(Intent request, int button) {
        // The tap must open the accept-or-reject screen; its intent is then launched by hand.
        assertStarted(FrindInfoAcepptOrReject.class, request);
        FrindInfoAcepptOrReject answer = Robolectric.buildActivity(FrindInfoAcepptOrReject.class, request).setup().get();
        answer.findViewById(button).performClick();
        idle();
        assertTrue(answer.isFinishing());
    }

    static Chat startChat() {
        Chat chat = Robolectric.buildActivity(Chat.class).setup().get();
        idle();
        return chat;
    }

    static void assertStarted(Class<?> activity, Intent started) {
        // Compared by class name, because a recorded intent names its target as a component.
        assertEquals(activity.getName(), started.getComponent().getClassName());
    }

    static RecyclerView list(Chat chat, int page) {
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>; the
        // lookup gives null for a page the pager has not created.
        Fragment fragment = chat.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page);
        return fragment.getView().findViewById(R.id.recyclerview);
    }

    static Intent tapRow(Chat chat, RecyclerView list) {
        // Only the first row is tapped, so each test arranges for its wanted entry to come first.
        list.getChildAt(0).findViewById(R.id.relatbtn).performClick();
        return shadowOf(chat).getNextStartedActivity();
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // Walks depth first in child order, so a row of name then profession gives [name,
        // profession]; a ViewGroup adds only its children's texts.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    static int bubble(RecyclerView list, int row) {
        // getCreatedFromResId gives the drawable resource a background was built from, which tells
        // the two bubble styles apart.
        return shadowOf(list.getChildAt(row).findViewById(R.id.sender).getBackground()).getCreatedFromResId();
    }
}
