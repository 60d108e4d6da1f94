/*
 * Shows the user's balance and balance history, and opens the withdrawal flow. The balance figure
 * is read once from the application-wide Globalvariables object while the views are set up. The
 * history rows come from a Retrofit request, sent with the saved login details, that fills the
 * RecyclerView through MyBalanceAdapter. A non-cancelable progress dialog covers that request, and
 * every callback path dismisses it.
 */
package com.example.kkspc.tiptopad.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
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

import com.example.kkspc.tiptopad.Adapter.MyBalanceAdapter;
import com.example.kkspc.tiptopad.Globalvariable.Globalvariables;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.MybalanceResponce;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiClientnew;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiInterfacenew;
import com.example.kkspc.tiptopad.sessionData.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The balance stored from the dashboard, the balance history from the server, and the way into
 * the withdrawal steps.
 */
public class MyBalanceActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView title, tvBalance;
    private Button btnWithdraw;
    RecyclerView rvBalance;
    private MyBalanceAdapter mAdapter;
    /**
     * Supplies the saved login details sent with the history request.
     */
    private SessionManager sessionManager;
    /**
     * The application object cast to Globalvariables; it holds the balance shown in tvBalance.
     */
    Globalvariables global;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        initialize();
        click();
        // Started after initialize(), which creates sessionManager and rvBalance; this request
        // uses both.
        getMyBalance();
    }

    private void click() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays underneath the withdrawal steps, and its balance text is not
                // read again when the user comes back.
                startActivity(new Intent(MyBalanceActivity.this, WDFirstActivity.class));
            }
        });
    }

    private void initialize() {
        sessionManager = new SessionManager(this);
        global = (Globalvariables) getApplicationContext();
        setToolbar();

        tvBalance = (TextView) findViewById(R.id.tvBalance);
        btnWithdraw = (Button) findViewById(R.id.btnWithdraw);
        rvBalance = (RecyclerView) findViewById(R.id.rvBalance);
        // The RecyclerView needs a LayoutManager before its adapter can lay out rows.
        rvBalance.setLayoutManager(new LinearLayoutManager(this));
        rvBalance.setItemAnimator(new DefaultItemAnimator());

        // The text is the rupee string resource, one space, then the stored balance; a balance of
        // "250" shows as that symbol followed by " 250".
        tvBalance.setText(getString(R.string.rupee) + " " + global.getBalance());
    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.ActivityTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        title.setText("My Balance");
    }

    private void getMyBalance() {
        progressDialog = new ProgressDialog(MyBalanceActivity.this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so only the callbacks below can close it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);

        Call<ArrayList<MybalanceResponce>> call = apiService.getmybalance(sessionManager.getLoginSavedDetails());
        call.enqueue(new Callback<ArrayList<MybalanceResponce>>() {
            private static final String TAG = "services";

            @Override
            public void onResponse(Call<ArrayList<MybalanceResponce>> call, Response<ArrayList<MybalanceResponce>> response) {
                Log.i(TAG, "Number of movies received: " + "complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                // Retrofit returns a null body for unsuccessful HTTP codes as well, so server
                // errors show this toast too.
                if (response.body() == null) {
                    progressDialog.dismiss();
                    Toast.makeText(MyBalanceActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                // A fresh adapter is built from the whole response list; an empty list gives an
                // empty history with no message.
                mAdapter = new MyBalanceAdapter(MyBalanceActivity.this, response.body());
                rvBalance.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                // The dialog closes only after the rows are bound.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<MybalanceResponce>> call, Throwable t) {

                // Log error here since request failed
                Log.i(TAG, t.toString());
                // Network errors and unparseable responses land here; the balance text set earlier
                // stays on screen.
                progressDialog.dismiss();
                Toast.makeText(MyBalanceActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
