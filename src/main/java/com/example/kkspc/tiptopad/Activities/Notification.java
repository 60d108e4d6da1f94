/*
 * Shows a screen that lists notices fetched from the server in a vertical RecyclerView, with a
 * banner ad below. onCreate sets up the toolbar and list, makes the back arrow finish the
 * activity, starts one asynchronous Retrofit request and then loads the ad. The request's
 * callbacks run later and build a fresh NotificationAdapter from the response body. A
 * non-cancellable progress dialog blocks the screen until a callback or onDestroy dismisses it.
 * The call and the dialog are kept in fields so that onDestroy can cancel a pending request and
 * close the dialog.
 */
package com.example.kkspc.tiptopad.Activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.example.kkspc.tiptopad.Adapter.NotificationAdapter;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.NotificationResponce;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiClientnew;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiInterfacenew;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notification extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView title;
    private AdView mAdView;

    RecyclerView noticerecycle;
    private NotificationAdapter mAdapter;
    ProgressDialog progressDialog;
    /**
     * Kept as a field so onDestroy can cancel it. It is assigned only in getNotice, which onCreate
     * always calls, so it is non-null by the time onDestroy runs.
     */
    Call<ArrayList<NotificationResponce>> call;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity);
        // Order matters: initialize finds the toolbar and RecyclerView, which click and the
        // onResponse callback then use. Calling click or getNotice first would dereference null
        // fields.
        initialize();
        click();
        getNotice();
        displayAdd();
    }
    private void click()
    {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only delegates to setToolbar, which also prepares the RecyclerView.
     */
    private void initialize() {
        setToolbar();

    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.ActivityTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Hides the action bar's own title so that only the ActivityTitle TextView inside the
        // toolbar shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        title.setText("Notification");

        noticerecycle= (RecyclerView) findViewById(R.id.noticerecycler);
        // A RecyclerView lays out no rows without a layout manager, so this must be set before the
        // adapter arrives in onResponse.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        noticerecycle.setLayoutManager(mLayoutManager);
        noticerecycle.setItemAnimator(new DefaultItemAnimator());
    }

    private void getNotice()
    {
        // The dialog cannot be cancelled by the user and is dismissed only in the two callbacks or
        // at destroy, so it blocks the screen until the request ends.
        progressDialog = new ProgressDialog(Notification.this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // A new service proxy is built on each call. enqueue runs the request off the main thread
        // and reports back through the callback below.
        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);

        call = apiService.getnotification();

        call.enqueue(new Callback<ArrayList<NotificationResponce>>() {
            private static final String TAG = "services";

            @Override
            public void onResponse(Call<ArrayList<NotificationResponce>> call, Response<ArrayList<NotificationResponce>> response) {
                Log.i(TAG, "Number of movies received: "+ "complete" + response);
                Log.i(TAG, "Number of movies received: "+ response.toString());
                // Retrofit gives a null body for non-2xx responses, so that case also lands here.
                // The dialog must be dismissed in this branch because nothing else closes it
                // before destroy.
                if (response.body() == null) {
                    progressDialog.dismiss();
                    Toast.makeText(Notification.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i(TAG, "Number of movies received: "+ String.valueOf(response.body().size()));
                // Detaching the old adapter and attaching one built on the new list replaces any
                // earlier rows wholesale. An empty list gives an empty screen, not the error
                // toast.
                noticerecycle.setAdapter(null);
                mAdapter = new NotificationAdapter(Notification.this,response.body());
                noticerecycle.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<NotificationResponce>> call, Throwable t) {

                // Log error here since request failed
                Log.i(TAG,t.toString());
                // Cancelled at destroy: the screen is gone.
                if (call.isCanceled()) {
                    return;
                }
                progressDialog.dismiss();
                Toast.makeText(Notification.this,"Something Went wrong",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void displayAdd()
    {
        mAdView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Of these callbacks only onAdFailedToLoad does anything: it logs the error code under the
        // Profile tag.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.d("Profile", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the ad is closed.

            }
        });
    }


    /**
     * The null checks guard lifecycle calls that arrive while mAdView is still unassigned. The ad
     * view is paused and resumed alongside the activity.
     */
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
    }
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Cancelling the pending call makes Retrofit invoke onFailure with isCanceled true, which
        // returns early. The dialog is then dismissed here so its window does not outlive the
        // activity.
        call.cancel();
        progressDialog.dismiss();
        super.onDestroy();
    }
}
