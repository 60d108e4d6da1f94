/*
 * Robolectric tests of the referral network screen and the news tabs. openNetwork() builds a small
 * referral tree under the seed user and credits the seed from each member, so the per-level counts
 * and earnings on screen can be traced to known numbers. Rows are read by binding a fresh holder,
 * and waitFor() polls until the screen's adapters or toasts appear.
 */
package com.example.kkspc.tiptopad.Activities;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.kkspc.tiptopad.Fragment.newstabs.Technologytab;
import com.example.kkspc.tiptopad.News.Newsmainpage;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NetworkNewsTest extends ServerTestBase {

    private BackendServer.User active, inactive;

    /** Seed -> active, inactive (level 1); active -> grandchild (level 2); credits from each level. */
    private Network openNetwork() {
        active = server.addUser("Ravi Active", "9000000001", "pw1234", "TT1000");
        inactive = server.addUser("Inez Inactive", "9000000002", "pw1234", "TT1000");
        BackendServer.User grandchild = server.addUser("Gita Grand", "9000000003", "pw1234", active.referralCode);
        // The flag is changed under the server's lock, the same lock the tests hold around its
        // answers.
        synchronized (server) {
            inactive.active = false;
        }
        server.credit("1000", 40, "Level income", active.userId);
        server.credit("1000", 10, "Level income", inactive.userId);
        server.credit("1000", 7.5, "Level income", grandchild.userId);
        // This video income has no source member and must not count toward any level.
        server.credit("1000", 99, "Video income", null);
        loginAs(SEED_MOBILE);
        Network network = Robolectric.buildActivity(Network.class).setup().get();
        settle();
        // Polls until the level-user list has an adapter before the screen is returned.
        waitFor(() -> network.rvLevelUsers.getAdapter() != null);
        return network;
    }

    /**
     * Binds through bindViewHolder, which also sets the holder's position, so any row can be read
     * without a layout pass.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void networkShowsTheLevelCountsAndEarningsTheServerComputed() {
        Network network = openNetwork();
        String rupee = network.getString(R.string.rupee);

        // Ten level rows are shown whatever the depth of the tree. Level 1 earns 40 + 10 = 50.00
        // from both members but counts only the active one, level 2 earns the grandchild's 7.50,
        // and level 3 is empty.
        assertEquals(10, network.rvLevels.getAdapter().getItemCount());
        View level1 = row(network.rvLevels, 0), level2 = row(network.rvLevels, 1), level3 = row(network.rvLevels, 2);
        assertEquals("Level1", text(level1, R.id.tvLevelName));
        assertEquals("1", text(level1, R.id.tvActiveUsers));
        assertEquals(rupee + " 50.00", text(level1, R.id.tvEarning));
        assertEquals("Level2", text(level2, R.id.tvLevelName));
        assertEquals("1", text(level2, R.id.tvActiveUsers));
        assertEquals(rupee + " 7.50", text(level2, R.id.tvEarning));
        assertEquals("0", text(level3, R.id.tvActiveUsers));
        assertEquals(rupee + " 0.00", text(level3, R.id.tvEarning));

        // The level-one list holds both members, but the inactive member's name and mobile are
        // masked with x characters.
        assertEquals(2, network.rvLevelUsers.getAdapter().getItemCount());
        assertEquals("Ravi Active", text(row(network.rvLevelUsers, 0), R.id.txtLevelUName));
        assertEquals("9000000001", text(row(network.rvLevelUsers, 0), R.id.txtLevelMovileNo));
        assertEquals("xxxxxxxxxx", text(row(network.rvLevelUsers, 1), R.id.txtLevelUName));
        assertEquals("xxxxxxxxxx", text(row(network.rvLevelUsers, 1), R.id.txtLevelMovileNo));
    }

    @Test
    public void networkTellsOfAServerError() {
        loginAs(SEED_MOBILE);
        answerWithServerErrors();
        Robolectric.buildActivity(Network.class).setup();
        settle();
        assertFailureShown("Something Went wrong");
        answerNormally();
        // The level counts are held up until the server errors are on: the level-one users fail.
        synchronized (server) {
            Robolectric.buildActivity(Network.class).setup();
            answerWithServerErrors();
        }
        // The failure arrives asynchronously here, so the test polls for a toast before checking
        // it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFailureShown("Something Went wrong");
    }

    @Test
    public void callButtonCallsAnActiveLevelOneUserButNotAnInactiveOne() {
        Network network = openNetwork();

        // The call button starts ACTION_CALL to the active member's number, while the inactive
        // row's button starts nothing.
        row(network.rvLevelUsers, 0).findViewById(R.id.fabtnCall).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + active.mobile, call.getDataString());

        row(network.rvLevelUsers, 1).findViewById(R.id.fabtnCall).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void newsHasSixTabsAndATabShowsTheBundledItems() {
        Newsmainpage news = Robolectric.buildActivity(Newsmainpage.class).setup().get();
        TabLayout tabs = news.findViewById(R.id.tabLayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // The tab names must appear in this order, which puts Technology at index 5.
        assertEquals(List.of("Business", "Entertainment", "Health", "Science", "Sports", "Technology"), names);

        tabs.getTabAt(5).select();
        // Selecting a tab moves the pager asynchronously, so the test waits for page 5 before
        // looking up the Technology fragment among the attached fragments.
        waitFor(() -> ((ViewPager) news.findViewById(R.id.viewPager)).getCurrentItem() == 5);
        Fragment technology = null;
        for (Fragment f : news.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == Technologytab.class) {
                technology = f;
            }
        }
        GridView grid = technology.getView().findViewById(R.id.listNews);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The grid must be shown and the loader hidden, with three bundled items each laid out as
        // a child.
        assertEquals(View.GONE, technology.getView().findViewById(R.id.loader).getVisibility());
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(3, grid.getChildCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(text(grid.getChildAt(i), R.id.newsTitle));
        }
        // The three titles must differ, and the details view must repeat the third item's title.
        assertEquals(3, titles.stream().distinct().count());
        assertEquals("Lok Sabha election 2019 made foes out of friends in Bihar", titles.get(2));
        assertEquals(titles.get(2), text(technology.getView(), R.id.details));
    }
}
