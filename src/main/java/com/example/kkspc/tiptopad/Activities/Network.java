/*
 * Shows two lists for the saved login, each in its own RecyclerView: per-level totals from one
 * request and the level users from a second. getNetwork() opens the progress dialog and fetches
 * the totals. Only when that answer has a body does it call getLevelNetwork(), whose callbacks
 * close the same dialog. The activity passes itself to LevelUserAdapter as the
 * OnItemClickListener, so a tap on a user's row comes back to onItemClick, which calls that user's
 * mobile number.
 */
package com.example.kkspc.tiptopad.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kkspc.tiptopad.Adapter.LevelListAdapter;
import com.example.kkspc.tiptopad.Adapter.LevelUserAdapter;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.NetworkResponce;
import com.example.kkspc.tiptopad.Responce.NetworknextlevelResponce;
import com.example.kkspc.tiptopad.interfaces.OnItemClickListener;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiClientnew;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiInterfacenew;
import com.example.kkspc.tiptopad.sessionData.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's referral network: earnings per level, and the first-level users, whom the user can
 * call from their row.
 */
public class Network extends AppCompatActivity implements OnItemClickListener {

    private Toolbar toolbar;
    private TextView title;
    RecyclerView rvLevels, rvLevelUsers;
    /**
     * Built when the totals arrive and bound to rvLevels.
     */
    private LevelListAdapter levelListAdapter;
    /**
     * Built when the level users arrive, with this activity as its click listener.
     */
    private LevelUserAdapter levelUserAdapter;
    private SessionManager sessionManager;
    /**
     * One dialog shared by both requests: shown in getNetwork() and, when the first request
     * succeeds, dismissed in getLevelNetwork()'s callbacks.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network);
        initialize();
        click();
        // Runs after initialize(), because both requests need sessionManager and the two
        // RecyclerViews.
        getNetwork();
    }

    private void click() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initialize() {
        sessionManager = new SessionManager(this);
        setToolbar();

        rvLevels = (RecyclerView) findViewById(R.id.rvLevels);
        rvLevels.setLayoutManager(new LinearLayoutManager(this));
        rvLevels.setItemAnimator(new DefaultItemAnimator());

        // The second list gets its own LayoutManager; one LayoutManager cannot be attached to two
        // RecyclerViews at once.
        rvLevelUsers = (RecyclerView) findViewById(R.id.rvLevelUsers);
        rvLevelUsers.setLayoutManager(new LinearLayoutManager(this));
        rvLevelUsers.setItemAnimator(new DefaultItemAnimator());
    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.ActivityTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        title.setText("Networks");
    }

    /**
     * Loads the level totals, then the level users, one request after the other so that a single
     * progress dialog covers both.
     */
    private void getNetwork() {
        progressDialog = new ProgressDialog(Network.this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);

        Call<ArrayList<NetworkResponce>> call = apiService.getnetwork(sessionManager.getLoginSavedDetails());
        call.enqueue(new Callback<ArrayList<NetworkResponce>>() {
            private static final String TAG = "services";

            @Override
            public void onResponse(Call<ArrayList<NetworkResponce>> call, Response<ArrayList<NetworkResponce>> response) {
                Log.i(TAG, "Number of movies received: " + "complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                // A null body, which Retrofit also gives for unsuccessful HTTP codes, ends the
                // chain here: the dialog closes and the level users are never requested.
                if (response.body() == null) {
                    progressDialog.dismiss();
                    Toast.makeText(Network.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                levelListAdapter = new LevelListAdapter(Network.this, response.body());
                rvLevels.setAdapter(levelListAdapter);
                levelListAdapter.notifyDataSetChanged();
                // The dialog stays open here; getLevelNetwork() closes it when the second answer
                // arrives.
                getLevelNetwork();
            }

            @Override
            public void onFailure(Call<ArrayList<NetworkResponce>> call, Throwable t) {

                // Log error here since request failed
                Log.i(TAG, t.toString());
                // A failed first request also skips the second, leaving both lists empty.
                progressDialog.dismiss();
                Toast.makeText(Network.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Assumes getNetwork() has already shown progressDialog, because every callback path here
     * dismisses that field without creating one.
     */
    private void getLevelNetwork() {
        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);

        Call<ArrayList<NetworknextlevelResponce>> call = apiService.getlevelnetwork(sessionManager.getLoginSavedDetails());
        call.enqueue(new Callback<ArrayList<NetworknextlevelResponce>>() {
            private static final String TAG = "services";

            @Override
            public void onResponse(Call<ArrayList<NetworknextlevelResponce>> call, Response<ArrayList<NetworknextlevelResponce>> response) {
                Log.i(TAG, "Number of movies received: " + "complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.body() == null) {
                    progressDialog.dismiss();
                    Toast.makeText(Network.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                // Passing Network.this as the third argument routes the adapter's clicks to
                // onItemClick below.
                levelUserAdapter = new LevelUserAdapter(Network.this, response.body(), Network.this);
                rvLevelUsers.setAdapter(levelUserAdapter);
                levelUserAdapter.notifyDataSetChanged();
                // Closes the dialog opened in getNetwork(), ending the two-step load.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<NetworknextlevelResponce>> call, Throwable t) {

                // Log error here since request failed
                Log.i(TAG, t.toString());
                // The totals list is already filled by now; only the users list stays empty.
                progressDialog.dismiss();
                Toast.makeText(Network.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called by LevelUserAdapter's call button. CALL_PHONE is asked for when the app starts.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onItemClick(Object item, int position, String action) {
        // The cast holds only if the adapter hands back an element of the NetworknextlevelResponce
        // list it was given; position and action are not used.
        NetworknextlevelResponce levelUser = (NetworknextlevelResponce) item;
        // ACTION_CALL places the call straight away instead of opening the dialer, which is why
        // CALL_PHONE must be granted; a mobile of "12345" becomes the URI "tel:12345".
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + levelUser.getMobile()));
        startActivity(intent);
    }
}
