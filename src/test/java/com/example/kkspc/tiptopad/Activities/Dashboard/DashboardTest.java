/*
 * Robolectric tests of the dashboard and of the screens its drawer and icons open, run against the
 * server object inherited from ServerTestBase. Most tests sign in the seeded user through
 * dashboard(), which stores a session for user id "1000", builds the activity and calls settle()
 * before anything is read. Drawer entries are clicked through drawerClick(), and the started
 * intent is either checked or used to build the next screen. RecyclerView rows are read by binding
 * a fresh holder with row(). Server state is changed before a screen is built, so the screen's
 * first load sees it.
 */
package com.example.kkspc.tiptopad.Activities.Dashboard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.kkspc.tiptopad.Activities.ChangePassActivity;
import com.example.kkspc.tiptopad.Activities.ComingSoon;
import com.example.kkspc.tiptopad.Activities.MyBalanceActivity;
import com.example.kkspc.tiptopad.Activities.Network;
import com.example.kkspc.tiptopad.Activities.Notification;
import com.example.kkspc.tiptopad.Activities.ProfileActivity;
import com.example.kkspc.tiptopad.Activities.Recharge;
import com.example.kkspc.tiptopad.Activities.ReferActivity;
import com.example.kkspc.tiptopad.Activities.Youtubevideos;
import com.example.kkspc.tiptopad.Basic.Login;
import com.example.kkspc.tiptopad.News.Newsmainpage;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.ServerTestBase;
import com.example.kkspc.tiptopad.sessionData.SessionManager;
import com.example.kkspc.tiptopad.utilities.Constants;
import com.example.kkspc.tiptopad.webview.WebActivity2;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends ServerTestBase {

    /**
     * Drawer titles in list order, each paired with the screen it opens; the final Logout entry
     * has no screen and ends the loop in the first test.
     */
    private static final Object[][] DRAWER = {
            {"Profile", ProfileActivity.class}, {"My Balance", MyBalanceActivity.class},
            {"Lucky Spin", ComingSoon.class}, {"Recharge", Recharge.class}, {"News", Newsmainpage.class},
            {"My Network", Network.class}, {"Videos", Youtubevideos.class}, {"Blog", ComingSoon.class},
            {"Change Password", ChangePassActivity.class}, {"Invite Friends", ReferActivity.class},
            {"About & Help", WebActivity2.class}, {"Logout", null}};

    private DashboardActivity dashboard() {
        new SessionManager(app).createLoginSession("1000");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        settle();
        return dashboard;
    }

    /**
     * Clicks a drawer row by building that row's view and passing its position as both position
     * and id, then returns the intent the click led to via nextScreen().
     */
    private Intent drawerClick(DashboardActivity dashboard, int position) {
        ExpandableListView list = dashboard.findViewById(R.id.lvExp);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return nextScreen();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerListsTwelveEntriesAndEachOpensItsScreen() {
        DashboardActivity dashboard = dashboard();
        ListAdapter adapter = ((ExpandableListView) dashboard.findViewById(R.id.lvExp)).getAdapter();
        assertEquals(12, adapter.getCount());
        // Twelve entries with Logout at index 11: the loop checks every title and, for each entry
        // before Logout, the target screen, breaking at the null class so the session is not
        // cleared mid-test.
        for (int i = 0; i < DRAWER.length; i++) {
            assertEquals(DRAWER[i][0], text(adapter.getView(i, null, null), R.id.lblListHeader));
            if (DRAWER[i][1] == null) {
                break;
            }
            Intent next = drawerClick(dashboard, i);
            assertEquals(DRAWER[i][0].toString(), ((Class<?>) DRAWER[i][1]).getName(), next.getComponent().getClassName());
            // Lucky Spin and Blog both open ComingSoon, so the title extra is what tells them
            // apart.
            if (next.getComponent().getClassName().equals(ComingSoon.class.getName())) {
                assertEquals(DRAWER[i][0], next.getStringExtra("title"));
            }
        }
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void homeShowsServerFiguresAndStoresUserValues() {
        // A 25.5 credit is made before the screen opens: the shown balance of 525.50 is the seed's
        // 500 plus 25.50, today's income is that credit alone, and total income rises by the same
        // 25.50.
        server.credit("1000", 25.5, "Video income", null);
        DashboardActivity dashboard = dashboard();
        View home = dashboard.findViewById(R.id.container);
        String rupee = app.getString(R.string.rupee) + " ";
        assertEquals("Asha Referrer", text(home, R.id.tvName));
        assertEquals(rupee + "525.50", text(home, R.id.tvBalance));
        assertEquals(rupee + "625.50", text(home, R.id.tvTotalIncome));
        assertEquals(rupee + "25.50", text(home, R.id.tvTodayIncome));

        // Besides filling the view, the dashboard must copy the user's fields into the app object,
        // with the switch flags kept as the strings "true" or "false".
        assertEquals(SEED_MOBILE, app.getMobile());
        assertEquals("525.50", app.getBalance());
        assertEquals("secret12", app.getPassword());
        assertEquals("TT1000", app.getRefrel());
        assertEquals("true", app.getUplink());
        assertEquals("true", app.getDownlink());
        // Every dialog shown so far is checked: none may be an AlertDialog, the type of the
        // maintenance prompt, and none may still be showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("maintenance dialog while the server is up", shown instanceof AlertDialog);
            assertFalse("a progress dialog stays up", shown.isShowing());
        }
    }

    @Test
    public void drawerHeaderShowsTheUserAndTheSwitchesSetTheServersFlags() {
        // A second user joining with code TT1000 gives the seed a level-one member, whose header
        // and switches are then checked.
        BackendServer.User member = server.addUser("Ravi Member", "9000000001", "pw1234", "TT1000");
        new SessionManager(app).createLoginSession(member.userId);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        settle();
        assertEquals("Ravi Member", text(dashboard.getWindow().getDecorView(), R.id.username));
        assertEquals("9000000001", text(dashboard.getWindow().getDecorView(), R.id.mobile));
        SwitchButton upLine = dashboard.findViewById(R.id.sbUpLine), downLine = dashboard.findViewById(R.id.sbDownLine);
        assertTrue(upLine.isChecked() && downLine.isChecked());

        // Turning the downline switch off must reach both the server and the stored flag while the
        // upline flag stays on; a freshly built dashboard then reads both switch states back from
        // the server.
        downLine.performClick();
        settle();
        assertFalse(server.user("9000000001").downLine);
        assertTrue(server.user("9000000001").upLine);
        assertEquals("false", app.getDownlink());
        DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        settle();
        assertTrue(((SwitchButton) again.findViewById(R.id.sbUpLine)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.sbDownLine)).isChecked());

        // From the seed's side, the member now appears in the Network list with the name replaced
        // by x characters.
        loginAs(SEED_MOBILE);
        Network network = Robolectric.buildActivity(Network.class).setup().get();
        settle();
        assertEquals("xxxxxxxxxx", text(row(network.findViewById(R.id.rvLevelUsers), 0), R.id.txtLevelUName));
    }

    @Test
    public void maintenanceDialogOkClosesTheApp() {
        server.setMaintenance(true);
        DashboardActivity dashboard = dashboard();
        // The maintenance prompt is found among the shown dialogs by its type, and the test fails
        // if none was shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog).findFirst().orElseThrow(AssertionError::new);
        assertTrue(dialog.isShowing());
        assertEquals("Dear user the Server is under maintenance. we will working on new updates. It will be update soon",
                text(dialog.getWindow().getDecorView(), android.R.id.message));
        assertFalse(dashboard.isFinishing());
        // Idling the main looper lets the work posted by the button click run before finishing is
        // checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        DashboardActivity dashboard = dashboard();
        // Index 11 is the Logout row, the one the drawer test stops before.
        Intent next = drawerClick(dashboard, 11);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        SessionManager session = new SessionManager(app);
        assertFalse(session.isLoggedIn());
        // Logging out must leave no login flag and an empty saved-details string.
        assertEquals("", session.getLoginSavedDetails());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void backClosesDrawerThenAsksBeforeExit() {
        DashboardActivity dashboard = dashboard();
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, and the latest dialog is remembered so the test can
        // show that the first back press opens none.
        drawer.openDrawer(GravityCompat.START, false);
        Dialog before = ShadowDialog.getLatestDialog();
        dashboard.onBackPressed();
        // One second of looper time, a scroll step and another idle let the closing drawer settle
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertSame(before, ShadowDialog.getLatestDialog());

        dashboard.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("Yes", text(exit.getWindow().getDecorView(), R.id.yes));
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(dashboard.isFinishing());

        // A press right after dismissing the exit prompt moves the task to the back instead of
        // showing a new prompt, which the unchanged latest dialog confirms.
        dashboard.onBackPressed();
        assertTrue(shadowOf(dashboard).isTaskMovedToBack());
        assertSame(exit, ShadowDialog.getLatestDialog());

        // Once more than 2000 ms have passed since that press, back asks again with a new dialog,
        // and choosing Yes finishes the activity.
        long pressed = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() > pressed + 2000);
        dashboard.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != exit && again.isShowing());
        again.findViewById(R.id.yes).performClick();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void notificationsAndVideosListServerItemsAndVideoOpensItsUrl() {
        DashboardActivity dashboard = dashboard();
        // The notice icon's intent is used to build the Notification screen, whose second row must
        // carry the server's second notice title.
        dashboard.findViewById(R.id.ivNotice).performClick();
        Notification notices = Robolectric.buildActivity(Notification.class, nextScreen()).setup().get();
        settle();
        RecyclerView noticeList = notices.findViewById(R.id.noticerecycler);
        assertEquals(3, adapter(noticeList).getItemCount());
        assertEquals("Withdrawals", text(row(noticeList, 1), R.id.noticetitle));

        Youtubevideos videos = Robolectric.buildActivity(Youtubevideos.class, drawerClick(dashboard, 6)).setup().get();
        settle();
        RecyclerView rvTube = videos.findViewById(R.id.rvTube);
        assertEquals(3, adapter(rvTube).getItemCount());
        View second = row(rvTube, 1);
        assertEquals("Refer and earn", text(second, R.id.txtVideoName));
        // Tapping a video card starts a view intent for that video's watch URL rather than another
        // screen of the app.
        second.findViewById(R.id.cvRoot).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.youtube.com/watch?v=aAbBcCdD002", open.getDataString());
    }

    @Test
    public void aResumeDuringTheServerCheckLeavesNoSpinner() {
        new SessionManager(app).createLoginSession("1000");
        synchronized (server) { // holds up the server's answers
            // The activity is paused and resumed while the server's first answers are held back,
            // and the spinner must be gone once those answers arrive.
            Robolectric.buildActivity(DashboardActivity.class).setup().pause().resume();
        }
        settle();
        assertNoProgressShown();
    }

    @Test
    public void notificationsAndVideosTellOfAServerError() {
        new SessionManager(app).createLoginSession("1000");
        // While the server answers with errors, each screen must report the same failure message.
        answerWithServerErrors();
        Robolectric.buildActivity(Notification.class).setup();
        settle();
        assertFailureShown("Something Went wrong");
        Robolectric.buildActivity(Youtubevideos.class).setup();
        settle();
        assertFailureShown("Something Went wrong");
    }

    @Test
    public void aboutAndHelpShowsTheHelpPage() {
        Intent next = drawerClick(dashboard(), 10);
        assertEquals("About & Help", next.getStringExtra(Constants.FLD_FOR_WHICH));
        // Built from the drawer's intent, WebActivity2 must show the FLD_FOR_WHICH extra as its
        // title and load the bundled help page.
        WebActivity2 help = Robolectric.buildActivity(WebActivity2.class, next).setup().get();
        assertEquals("About & Help", text(help.findViewById(R.id.toolbar), R.id.ActivityTitle));
        WebView webView = help.findViewById(R.id.webView);
        assertEquals("file:///android_asset/help.html", shadowOf(webView).getLastLoadedUrl());
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> adapter(RecyclerView recycler) {
        return (RecyclerView.Adapter<RecyclerView.ViewHolder>) recycler.getAdapter();
    }

    private static View row(RecyclerView recycler, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = adapter(recycler);
        // Creates and binds a holder directly, so any row can be read without the RecyclerView
        // laying itself out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
