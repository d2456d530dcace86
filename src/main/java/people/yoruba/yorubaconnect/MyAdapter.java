/*
 * Gives Chat's ViewPager a new fragment for each tab position and reports the tab count it was
 * constructed with.
 */
package people.yoruba.yorubaconnect;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pages of Chat's tabs: 0 Chat, 1 Find Friend, 2 Friend Requests.
 */
public class MyAdapter extends FragmentPagerAdapter {
    int totalTabs;

    public MyAdapter(Context context, FragmentManager fm, int totalTabs) {
        // With this behaviour only the visible page is resumed; the other created pages stay in
        // the started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.totalTabs = totalTabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new FindFriendPage();
            case 2:
                return new FriendRequestPage();
            // Every position other than 1 or 2, position 0 included, gives ChatingPage; a count
            // above 3 would therefore repeat it.
            default:
                return new ChatingPage();
        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
