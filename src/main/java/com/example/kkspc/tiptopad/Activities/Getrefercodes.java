/*
 * Fetches the list of refer codes from the server as soon as the screen is created and shows them
 * in a vertical RecyclerView through RefercodesAdapter. onCreate sets up the toolbar and list
 * first, because the request's callbacks fill the list and dismiss the progress dialog that
 * getrefercodes() opens. The request itself takes no arguments.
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

import com.example.kkspc.tiptopad.Adapter.RefercodesAdapter;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.ReferCodesResponce;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiClientnew;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiInterfacenew;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the refer codes a new user may copy into Signup's referral field.
 */
public class Getrefercodes extends AppCompatActivity {
    /**
     * Log tag shared by both callbacks of the request.
     */
    private static final String TAG = "services";
    private Toolbar toolbar;
    private TextView title;
    RecyclerView referrecycle;
    /**
     * Replaced by a new adapter on each successful response rather than updated in place.
     */
    private RefercodesAdapter mAdapter;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getrefercodes);
        initialize();
        click();
        // Runs last, after initialize() has set up referrecycle, which the success callback fills.
        getrefercodes();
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
        setToolbar();
        referrecycle = (RecyclerView) findViewById(R.id.referrecycler);
        // A RecyclerView lays out no rows without a LayoutManager, so one must be set before an
        // adapter can show anything.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        referrecycle.setLayoutManager(mLayoutManager);
        referrecycle.setItemAnimator(new DefaultItemAnimator());
    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.ActivityTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        title.setText("Refer Codes");
    }

    private void getrefercodes() {
        progressDialog = new ProgressDialog(Getrefercodes.this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps are blocked, so only the callbacks below close the dialog.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);
        Call<ArrayList<ReferCodesResponce>> call = apiService.getrefercodes();
        call.enqueue(new Callback<ArrayList<ReferCodesResponce>>() {
            @Override
            public void onResponse(Call<ArrayList<ReferCodesResponce>> call, Response<ArrayList<ReferCodesResponce>> response) {
                Log.i(TAG, "Refer codes response: " + response);
                // Retrofit gives a null body for unsuccessful HTTP codes too, so server errors
                // take this branch.
                if (response.body() == null) {
                    progressDialog.dismiss();
                    Toast.makeText(Getrefercodes.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty list still gets an adapter, which leaves the screen blank with no
                // message.
                mAdapter = new RefercodesAdapter(Getrefercodes.this, response.body());
                referrecycle.setAdapter(mAdapter);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<ReferCodesResponce>> call, Throwable t) {
                // Reached for network errors or a body that cannot be parsed; the list stays
                // empty.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                Toast.makeText(Getrefercodes.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
