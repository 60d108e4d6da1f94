/*
 * Lists videos fetched from the server for the saved login session in a vertical RecyclerView.
 * onCreate checks connectivity first, and only when connected does it set up the screen and the
 * back navigation. initialize wires the toolbar and list, then calls getVideoList. That method
 * blocks the screen with a progress dialog, queries with the session's saved login details, and
 * binds a fresh TubeAdapter to the reply.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kkspc.tiptopad.Adapter.TubeAdapter;
import com.example.kkspc.tiptopad.Models.MVideo;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.YoutubeResponce;
import com.example.kkspc.tiptopad.connectiondectector.ConnectionDetector;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiClientnew;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiInterfacenew;
import com.example.kkspc.tiptopad.sessionData.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Youtubevideos extends AppCompatActivity {

    private Button btnTodayAttendance;
    private RecyclerView rvTube;
    private TubeAdapter mAdapter;
    private MVideo selectedVideo;
    private SessionManager sessionManager;
    private Toolbar toolbar;
    TextView title;
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_tube);

        // Without a connection the layout is inflated but the toolbar, list and back handler are
        // never set up, and nothing retries the load.
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            initialize();
            setclick();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();


        }




    }

    /**
     * Must run after initialize, since the toolbar field is only assigned there; the toolbar back
     * arrow closes the screen.
     */
    private void setclick() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    private void initialize() {
        toolbar = findViewById(R.id.toolbar);
        title = toolbar.findViewById(R.id.ActivityTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        title.setText("Videos");
        sessionManager = new SessionManager(Youtubevideos.this);
        btnTodayAttendance = findViewById(R.id.btnTodayAttendance);
        rvTube = findViewById(R.id.rvTube);


        // A RecyclerView without a layout manager shows no rows, so this is set before any adapter
        // arrives.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Youtubevideos.this);
        rvTube.setLayoutManager(mLayoutManager);
        rvTube.setItemAnimator(new DefaultItemAnimator());



        // Loading starts only after the list and session manager exist, because the callback and
        // the request use both.
        getVideoList();
    }


    private void getVideoList() {
        // Cannot be cancelled by Back or an outside touch, so the screen stays blocked until one
        // of the callbacks dismisses it.
        progressDialog = new ProgressDialog(Youtubevideos.this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);
        // Sends whatever SessionManager returns for the saved login as the request argument.
        Call<ArrayList<YoutubeResponce>> call = apiService.getyoutube(sessionManager.getLoginSavedDetails());
        call.enqueue(new Callback<ArrayList<YoutubeResponce>>() {
            private static final String TAG = "services";

            @Override
            public void onResponse(Call<ArrayList<YoutubeResponce>> call, Response<ArrayList<YoutubeResponce>> response) {


                Log.i(TAG, "Number of movies received: " + "complete" + response);

                Log.i(TAG, "Number of movies received: " + response.toString());
                // A null body (for example an unsuccessful HTTP reply) leaves the list without an
                // adapter and only shows a toast.
                if (response.body() == null) {
                    progressDialog.dismiss();
                    Toast.makeText(Youtubevideos.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                // Each successful reply replaces the adapter with one built over the returned
                // list; an empty list shows an empty screen with no message.
                mAdapter = new TubeAdapter(Youtubevideos.this, response.body());
                rvTube.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                progressDialog.dismiss();


            }

            @Override
            public void onFailure(Call<ArrayList<YoutubeResponce>> call, Throwable t) {
                Log.i(TAG, t.toString());

                // Network or parsing failures end the same way as a null body: the dialog closes
                // and a toast appears.
                progressDialog.dismiss();
                Toast.makeText(Youtubevideos.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
