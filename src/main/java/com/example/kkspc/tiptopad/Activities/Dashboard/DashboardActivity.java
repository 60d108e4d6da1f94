/*
 * Runs the main screen: a navigation drawer whose entries depend on the stored login type, a home
 * fragment in the container, and two switches whose state is sent to the server. Each resume
 * starts a server-status check, a version check against the app's store page, a restore of the
 * saved language and a fresh home fragment, in that order. changeLocale rebuilds the drawer and
 * the home fragment so labels follow the new language. The drawer's click handler matches titles
 * against the same localized strings that prepareListData stored, so both must be read under the
 * same locale. The home fragment sends the header data back through showUser, and the back key
 * steps through the drawer, the back stack, flag and then a timed exit dialog.
 */
package com.example.kkspc.tiptopad.Activities.Dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kkspc.tiptopad.Activities.ChangePassActivity;
import com.example.kkspc.tiptopad.Activities.ComingSoon;
import com.example.kkspc.tiptopad.Activities.MyBalanceActivity;
import com.example.kkspc.tiptopad.Activities.Network;
import com.example.kkspc.tiptopad.Activities.Notification;
import com.example.kkspc.tiptopad.Activities.ProfileActivity;
import com.example.kkspc.tiptopad.Activities.Recharge;
import com.example.kkspc.tiptopad.Activities.ReferActivity;
import com.example.kkspc.tiptopad.webview.WebActivity2;
import com.example.kkspc.tiptopad.Activities.Youtubevideos;
import com.example.kkspc.tiptopad.Adapter.ExpandableListAdapter;
import com.example.kkspc.tiptopad.Basic.Login;
import com.example.kkspc.tiptopad.Fragment.DashBoardFragment;
import com.example.kkspc.tiptopad.Globalvariable.Globalvariables;
import com.example.kkspc.tiptopad.News.Newsmainpage;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.DashboardResponce;
import com.example.kkspc.tiptopad.Responce.SignupResponce;
import com.example.kkspc.tiptopad.connectiondectector.ConnectionDetector;
import com.example.kkspc.tiptopad.interfaces.DashBoardItemClickListener;
import com.example.kkspc.tiptopad.interfaces.RetryClickListener;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiClientnew;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiInterfacenew;
import com.example.kkspc.tiptopad.sessionData.SessionManager;
import com.example.kkspc.tiptopad.utilities.AppUtils;
import com.example.kkspc.tiptopad.utilities.Constants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Call;
import retrofit2.Response;

public class DashboardActivity extends AppCompatActivity implements DashBoardItemClickListener, RetryClickListener {

    /**
     * Window in milliseconds for a second back press: if the exit dialog was shown at 10000 and
     * the next press comes at 11500, then 10000 + 2000 > 11500 and the task moves to the back.
     */
    private static final int TIME_INTERVAL = 2000;
    private ExpandableListAdapter listAdapter;
    private ExpandableListView expListView;
    /**
     * Drawer titles in display order; a title's index is the group position passed to the click
     * listener and the position of its icon in listheaderIcon.
     */
    private List<String> listDataHeader;
    /**
     * Maps each title to a child list; every entry is put with a null value, so no group carries
     * child rows of its own here.
     */
    private HashMap<String, List<String>> listDataChild;

    private Toolbar toolbar;
    private DrawerLayout drawer;
    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * Icon resource ids in the same order as listDataHeader; the adapter receives both lists, so
     * the two must keep equal length and matching order.
     */
    private ArrayList<Integer> listheaderIcon;
    /**
     * Time of the back press that last opened the exit dialog; it starts at 0, so the first press
     * always fails the TIME_INTERVAL test and shows the dialog.
     */
    private long mBackPressed;
    /**
     * Created in loadLocale and reused by saveLocale, so loadLocale must run before any call to
     * changeLocale with a non-empty language.
     */
    SharedPreferences.Editor editor;
    private SessionManager sessionManager;
    /**
     * While true, a back press with the drawer closed and an empty back stack reloads the home
     * fragment and clears the flag instead of offering to exit.
     */
    boolean flag = false;
    TextView name, mobile;
    /**
     * Read once in onCreate; 0 selects the four-entry drawer and any other value selects the
     * twelve-entry one, so a later session change shows only after the activity is recreated.
     */
    int logintype;
    /**
     * Written by GetVersionCode on its background thread and read in onPostExecute; it stays null
     * until a fetch succeeds and then keeps that value across later resumes.
     */
    String latestVersion;
    /**
     * Starts empty and is filled by autoupdate from the installed package's versionName before the
     * version task starts.
     */
    String currentVersion = "";
    ConnectionDetector cd;
    /**
     * Holds the most recent alert from chkServer or showUpdateDialog; each new alert overwrites
     * the reference.
     */
    Dialog dialog;
    ImageView insta, facebook, twitter;
    LinearLayout ll_profile;
    SwitchButton sbUpLine,sbdownline;
    /**
     * Kept as a field so that setNavigationView can detach the previous toggle from the drawer
     * before it attaches a new one.
     */
    ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Assigned before SessionManager and the click handlers use it; it is the activity itself.
        context = this;
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        sessionManager = new SessionManager(this.context);
        // logintype has to be set before setNavigationView below, because prepareListData chooses
        // the drawer entries from it.
        logintype = sessionManager.UserType();
        cd = new ConnectionDetector(getApplicationContext());
        name = (TextView) findViewById(R.id.username);
        mobile = (TextView) findViewById(R.id.mobile);
        insta = (ImageView) findViewById(R.id.insta);
        twitter = (ImageView) findViewById(R.id.twitter);
        facebook = (ImageView) findViewById(R.id.facebook);
        ll_profile = (LinearLayout) findViewById(R.id.ll_profile);
        sbUpLine = (SwitchButton) findViewById(R.id.sbUpLine);
        sbdownline = (SwitchButton) findViewById(R.id.sbDownLine);
        // One listener serves both switches, so a user change to either switch sends the current
        // state of both. showUser sets them without events, so loading data does not trigger a
        // send.
        CompoundButton.OnCheckedChangeListener lineListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sendUpDownLine();
            }
        };
        sbUpLine.setOnCheckedChangeListener(lineListener);
        sbdownline.setOnCheckedChangeListener(lineListener);

        // Needs the toolbar and logintype from above; it also assigns the drawer field that the
        // profile click handler below closes.
        setNavigationView();
        insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "Insta", Toast.LENGTH_SHORT).show();
            }
        });
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "facebook", Toast.LENGTH_SHORT).show();
            }
        });
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "twitter", Toast.LENGTH_SHORT).show();
            }
        });
        ll_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header profile row opens the same screen as the drawer's Profile
                // entry and then closes the drawer.
                Intent i = new Intent(context, ProfileActivity.class);
                startActivity(i);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
    }

    @Override
    protected void onResume() {
        // chkServer and autoupdate only start asynchronous work, so their dialogs can appear after
        // the fragment is shown. When a language is saved, loadLocale's call to changeLocale
        // already replaces the home fragment, and callHomeFragment then replaces it once more.
        chkServer();
        autoupdate();
        loadLocale();
        callHomeFragment();
        super.onResume();
    }

    private void chkServer() {
        // Each check dismisses its own spinner, also when a resume starts another before it ends.
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // A fresh service proxy is created on every check from the shared client.
        ApiInterfacenew apiInterface = ApiClientnew.getClient().create(ApiInterfacenew.class);
        Call<ArrayList<SignupResponce>> call = apiInterface.getchkServerresponse();

        call.enqueue(new retrofit2.Callback<ArrayList<SignupResponce>>() {
            private static final String TAG = "services";

            @Override
            public void onResponse(Call<ArrayList<SignupResponce>> call, Response<ArrayList<SignupResponce>> response) {

                Log.i(TAG, "Number of movies received: complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                // An empty or missing body ends the check here with a toast; the guard keeps
                // get(0) below from being called on an empty list.
                if (response.body() == null || response.body().isEmpty()) {
                    Toast.makeText(DashboardActivity.this, "Server error", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    return;
                }
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                // The status string is compared ignoring case. "true" leads only to the dismissal
                // below, "false" opens a blocking maintenance alert, and any other value shows a
                // toast.
                if (response.body().get(0).getSt().equalsIgnoreCase("true")) {

                } else if (response.body().get(0).getSt().equalsIgnoreCase("false")) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DashboardActivity.this);
                    alertDialogBuilder.setTitle("Server is under maintenance!!");
                    alertDialogBuilder.setMessage("Dear user the Server is under maintenance. we will working on new updates. It will be update soon");
                    alertDialogBuilder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // The alert cannot be cancelled, so OK is the only way out,
                                    // and it closes this activity.
                                    finish();
                                }
                            });
                    alertDialogBuilder.setCancelable(false);
                    dialog = alertDialogBuilder.show();
                } else {
                    Toast.makeText(DashboardActivity.this, "Server error", Toast.LENGTH_SHORT).show();
                }
                // Reached by the true, false and other branches alike, so the spinner goes away on
                // every non-empty answer.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<SignupResponce>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                Toast.makeText(DashboardActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called by the home fragment with the dashboard answer: fills the drawer header. The switches
     * are set without sending anything.
     */
    public void showUser(DashboardResponce dashboard) {
        name.setText(dashboard.getName());
        mobile.setText(dashboard.getMobile());
        // Only the exact lowercase string "true" turns a switch on. Unlike chkServer, case matters
        // here, and a null value gives false because the literal is the receiver of equals.
        sbUpLine.setCheckedImmediatelyNoEvent("true".equals(dashboard.getUpLine()));
        sbdownline.setCheckedImmediatelyNoEvent("true".equals(dashboard.getDownLine()));
    }

    private void sendUpDownLine() {
        final ProgressDialog lineProgress = new ProgressDialog(this, R.style.MyTheme);
        lineProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lineProgress.setCancelable(false);
        lineProgress.setCanceledOnTouchOutside(false);
        lineProgress.show();
        // Both states are read after the change, so they already include the toggle that triggered
        // the call; String.valueOf sends them as "true" or "false".
        final String upLine = String.valueOf(sbUpLine.isChecked());
        final String downLine = String.valueOf(sbdownline.isChecked());
        ApiInterfacenew apiInterface = ApiClientnew.getClient().create(ApiInterfacenew.class);
        // Sends the saved login details together with both switch states in one request.
        Call<ArrayList<SignupResponce>> call = apiInterface.senduplinkdownlink(sessionManager.getLoginSavedDetails(), upLine, downLine);

        call.enqueue(new retrofit2.Callback<ArrayList<SignupResponce>>() {
            private static final String TAG = "services";

            @Override
            public void onResponse(Call<ArrayList<SignupResponce>> call, Response<ArrayList<SignupResponce>> response) {
                Log.i(TAG, "Up-line / down-line answer: " + response);
                // The spinner is dismissed before the body is inspected, so every response path
                // removes it.
                lineProgress.dismiss();
                if (response.body() == null || response.body().isEmpty()) {
                    Toast.makeText(DashboardActivity.this, "Server error", Toast.LENGTH_SHORT).show();
                    return;
                }
                SignupResponce answer = response.body().get(0);
                // Success here is the status "1", not the "true"/"false" used by chkServer. On any
                // other status the message is shown and the switches stay where the user put them.
                if (answer.getSt().equals("1")) {
                    // The cast requires the application object to be a Globalvariables; on success
                    // it receives the same strings that were sent.
                    Globalvariables global = (Globalvariables) getApplicationContext();
                    global.setUplink(upLine);
                    global.setDownlink(downLine);
                } else {
                    Toast.makeText(DashboardActivity.this, answer.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SignupResponce>> call, Throwable t) {
                Log.i(TAG, t.toString());
                lineProgress.dismiss();
                Toast.makeText(DashboardActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void autoupdate() {
        try {
            // If the package lookup throws, the catch below skips the version task and
            // currentVersion keeps its previous value.
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // A new background task starts on every resume, so each return to the screen may fetch
            // the store page again.
            new GetVersionCode().execute();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void loadLocale() {
        sharedPreferences = getSharedPreferences(getString(R.string.locale_preferences), Context.MODE_PRIVATE);
        // The editor is kept for saveLocale; calling apply with no pending changes writes nothing.
        editor = sharedPreferences.edit();
        editor.apply();

        // The empty default stands for no saved language, and changeLocale then returns at once.
        String language = sharedPreferences.getString(getString(R.string.pref_locale), "");
        changeLocale(language);
    }

    public void changeLocale(String lang) {
        // An empty code returns before saving, changing the default locale or rebuilding the UI.
        if (lang.equalsIgnoreCase(""))
            return;
        Locale myLocale = new Locale(lang);
        // When called from loadLocale, this writes back the value that was just read.
        saveLocale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        // Updating the base context's resources makes later getString calls return the new
        // language, which the drawer rebuild and the click handler both rely on.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        // The drawer is rebuilt so that its titles are re-read under the new locale and still
        // match the getString comparisons in the click handler.
        setNavigationView();
        callHomeFragment();
    }

    // save locale to preference
    public void saveLocale(String lang) {
        editor.putString(getString(R.string.pref_locale), lang);
        // commit writes synchronously, unlike the apply in loadLocale, so the language is stored
        // before the locale switch continues.
        editor.commit();
    }

    private void setNavigationView() {

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // A rebuilt drawer replaces the earlier toggle instead of adding one more listener.
        drawer.removeDrawerListener(toggle);
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Tints the drawer's hamburger/arrow icon white; syncState then matches the icon to the
        // drawer's current open or closed state.
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        toggle.syncState();

        // get the listview
        expListView = (ExpandableListView) findViewById(R.id.lvExp);

        // preparing list data
        prepareListData();

        // The adapter gets the freshly built lists, so every rebuild shows entries for the current
        // login type and language.
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild, listheaderIcon);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // The group position indexes the current header list. Each branch compares the
                // title with getString at click time, so a title that matches none of them does
                // nothing.
                String title = listDataHeader.get(groupPosition);

                if (title.equals(getString(R.string.Profile))) {

                    DashboardActivity.this.startActivity(new Intent(context, ProfileActivity.class));
                    drawer.closeDrawer(GravityCompat.START);

                } else if (title.equals(getString(R.string.MyBalace))) {

                    DashboardActivity.this.startActivity(new Intent(context, MyBalanceActivity.class));
                    drawer.closeDrawer(GravityCompat.START);

                } else if (title.equals(getString(R.string.lucky_spin))) {
                    Intent intent = new Intent(context, ComingSoon.class);
                    Bundle bundle = new Bundle();
                    // The screen title passed in the extras is a fixed English string, whatever
                    // the current locale.
                    bundle.putString("title", "Lucky Spin");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    drawer.closeDrawer(GravityCompat.START);
                } else if (title.equals(getString(R.string.ChangePassword))) {

                    DashboardActivity.this.startActivity(new Intent(context, ChangePassActivity.class));
                    drawer.closeDrawer(GravityCompat.START);

                } else if (title.equals(getString(R.string.InviteFriends))) {

                    DashboardActivity.this.startActivity(new Intent(context, ReferActivity.class));
                    drawer.closeDrawer(GravityCompat.START);

                } else if (title.equals(getString(R.string.AboutAndHelp))) {

                    Intent intent = new Intent(context, WebActivity2.class);
                    // The extra tells WebActivity2 which content to show, using a localized string
                    // resource as the key value.
                    intent.putExtra(Constants.FLD_FOR_WHICH, getResources().getString(R.string.what_is_motanAd));
                    DashboardActivity.this.startActivity(intent);
                    drawer.closeDrawer(GravityCompat.START);

                } else if (title.equals(getString(R.string.logout))) {

                    // The session is cleared through SessionManager and this activity finishes; no
                    // other screen is started from here.
                    sessionManager.logoutUser();
                    finish();

                } else if (title.equals(getString(R.string.login))) {

                    // Only the four-entry drawer used for logintype 0 contains this entry.
                    DashboardActivity.this.startActivity(new Intent(context, Login.class));
                    drawer.closeDrawer(GravityCompat.START);

                } else if (title.equals(getString(R.string.blog))) {

                    Intent intent = new Intent(context, ComingSoon.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "Blog");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    drawer.closeDrawer(GravityCompat.START);

                } else if (title.equals(getString(R.string.tube))) {
                    DashboardActivity.this.startActivity(new Intent(context, Youtubevideos.class));
                    drawer.closeDrawer(GravityCompat.START);
                } else if (title.equals(getString(R.string.networks))) {
                    DashboardActivity.this.startActivity(new Intent(context, Network.class));
                    drawer.closeDrawer(GravityCompat.START);
                } else if (title.equals(getString(R.string.news))) {
                    DashboardActivity.this.startActivity(new Intent(context, Newsmainpage.class));
                    drawer.closeDrawer(GravityCompat.START);
                } else if (title.equals(getString(R.string.recharge))) {
                    DashboardActivity.this.startActivity(new Intent(context, Recharge.class));
                    drawer.closeDrawer(GravityCompat.START);
                }


                // Returning false leaves the ExpandableListView to run its default group handling
                // after each click.
                return false;
            }
        });
    }

    /**
     * Takes a View so that it fits a click-handler signature; it reloads the home fragment, which
     * fetches its data again.
     */
    public void refresh(View view) {
        callHomeFragment();
    }

    public void notice(View view) {
        Intent i = new Intent(context, Notification.class);
        startActivity(i);
    }

    /*
     * Preparing the list data
     * */
    private void prepareListData() {
        // 0 builds four entries (profile, blog, about, login) and any other value builds twelve,
        // always ending with about and then logout.
        if (logintype == 0) {

            // New lists are created on each call, so a rebuild replaces the old entries instead of
            // adding to them.
            listheaderIcon = new ArrayList<>();
            listDataHeader = new ArrayList<>();
            listDataChild = new HashMap<>();

            listheaderIcon.add(R.drawable.ic_profile);
            listheaderIcon.add(R.drawable.blog);
            listheaderIcon.add(R.drawable.ic_about);
            listheaderIcon.add(R.drawable.ic_logout);

            listDataHeader.add(getString(R.string.Profile));
            listDataHeader.add(getString(R.string.blog));
            listDataHeader.add(getString(R.string.AboutAndHelp));
            listDataHeader.add(getString(R.string.login));

            // Titles are the map keys, so two titles with the same text would share one entry.
            listDataChild.put(listDataHeader.get(0), null);
            listDataChild.put(listDataHeader.get(1), null);
            listDataChild.put(listDataHeader.get(2), null);
            listDataChild.put(listDataHeader.get(3), null);

        } else {

            listheaderIcon = new ArrayList<>();
            listDataHeader = new ArrayList<>();
            listDataChild = new HashMap<>();

            listheaderIcon.add(R.drawable.ic_profile);
            listheaderIcon.add(R.drawable.ic_banknote);
            listheaderIcon.add(R.drawable.ic_spinning);
            listheaderIcon.add(R.drawable.ic_recharge);
            listheaderIcon.add(R.drawable.ic_news);
            listheaderIcon.add(R.drawable.newnetwork);
            listheaderIcon.add(R.drawable.tube);
            listheaderIcon.add(R.drawable.blog);
            listheaderIcon.add(R.drawable.ic_change_pass);
            listheaderIcon.add(R.drawable.ic_invite_friends);
            listheaderIcon.add(R.drawable.ic_about);
            listheaderIcon.add(R.drawable.ic_logout);

            listDataHeader.add(getString(R.string.Profile));
            listDataHeader.add(getString(R.string.MyBalace));
            listDataHeader.add(getString(R.string.lucky_spin));
            listDataHeader.add(getString(R.string.recharge));
            listDataHeader.add(getString(R.string.news));
            listDataHeader.add(getString(R.string.networks));
            listDataHeader.add(getString(R.string.tube));
            listDataHeader.add(getString(R.string.blog));
            listDataHeader.add(getString(R.string.ChangePassword));
            listDataHeader.add(getString(R.string.InviteFriends));
            listDataHeader.add(getString(R.string.AboutAndHelp));
            listDataHeader.add(getString(R.string.logout));

            listDataChild.put(listDataHeader.get(0), null);
            listDataChild.put(listDataHeader.get(1), null);
            listDataChild.put(listDataHeader.get(2), null);
            listDataChild.put(listDataHeader.get(3), null);
            listDataChild.put(listDataHeader.get(4), null);
            listDataChild.put(listDataHeader.get(5), null);
            listDataChild.put(listDataHeader.get(6), null);
            listDataChild.put(listDataHeader.get(7), null);
            listDataChild.put(listDataHeader.get(8), null);
            listDataChild.put(listDataHeader.get(9), null);
            listDataChild.put(listDataHeader.get(10), null);
            listDataChild.put(listDataHeader.get(11), null);

        }
    }

    private void callHomeFragment() {
        toolbar.setTitle(getString(R.string.app_name));
        // A new DashBoardFragment is created on each call and placed in the container view.
        AppUtils.setFragment(new DashBoardFragment(), true, this, R.id.container);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBackPressed() {
        // This local variable looks the drawer up again and shadows the field of the same name.
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Checks run in a fixed order: close an open drawer, pop a back-stack entry, reload the
        // home fragment when flag is set, then exit handling.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            Log.d("HERE", "if");
        } else if (flag) {
            flag = false;
            callHomeFragment();
            Log.d("HERE", "elseif");
        } else {
            // mBackPressed is set only when the dialog is shown, so only a press within 2000 ms of
            // that moment moves the task to the back.
            if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
                // The task is sent to the background instead of finishing the activity.
                this.moveTaskToBack(true);
                Log.d("HERE", "elsekeunderif");
            } else {
                // A new exit dialog is built on each press; this local shadows the dialog field,
                // which keeps its earlier value.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_exit);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                Button y = (Button) dialog.findViewById(R.id.yes);
                Button n = (Button) dialog.findViewById(R.id.no);
                AdView mAdView = (AdView) dialog.findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                // A new ad request is loaded into the dialog's banner each time the dialog is
                // built.
                mAdView.loadAd(adRequest);
                y.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Yes finishes the activity, and No only closes the dialog.
                        finish();
                    }
                });
                n.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                Log.d("HERE", "elsekeunderelse");
                mBackPressed = System.currentTimeMillis();
                Log.d("HERE", "Bhar");
            }
        }
    }

    /**
     * Fetches the latest version text from the app's public store page in the background, then on
     * the UI thread compares it with the installed version.
     */
    private class GetVersionCode extends AsyncTask<Void, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(Void... voids) {
            try {
                // Jsoup's get() is a blocking network call, which is why it runs inside
                // doInBackground rather than on the UI thread.
                Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=it").get();
                // Takes the text of the seventh element with that class. Any failure, such as a
                // network error or fewer than seven matches, lands in the catch and leaves
                // latestVersion unchanged.
                latestVersion = doc.getElementsByClass("htlgb").get(6).text();


            } catch (Exception e) {
                e.printStackTrace();
            }
            return new JSONObject();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // It is null only when no fetch has succeeded yet; a value from an earlier resume is
            // compared again.
            if (latestVersion != null) {
                // This is a plain string comparison, so any difference opens the dialog; for
                // example, installed "2.1" against fetched "2.0" still counts as different.
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {
                    showUpdateDialog();
                } else {
                    Log.i("update", "Current version " + currentVersion + " playstore version " + latestVersion);
                }
            }
        }
    }

    private void showUpdateDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DashboardActivity.this);
        alertDialogBuilder.setTitle("New version available");
        alertDialogBuilder.setMessage("Please,Update app to new version to continue reposting.");
        alertDialogBuilder.setPositiveButton("UPDATE",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        dialogInterface.dismiss();
                    }
                });
        // The alert cannot be cancelled, and UPDATE is its only button.
        alertDialogBuilder.setCancelable(false);
        dialog = alertDialogBuilder.show();
    }

    @Override
    public void onItemClicked(int position) {

    }

    @Override
    public void onRetryClick() {

    }


}
