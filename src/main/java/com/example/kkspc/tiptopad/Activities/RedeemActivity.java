/*
 * Shows the coin balance, spin earnings and redeemed totals passed in by the launching Intent, and
 * lets the user redeem the whole balance. Tapping the arrow opens a confirm dialog. Its listener
 * enforces a minimum of 100 points and then calls the redeem service through Retrofit with the
 * session's login details. A non-cancelable progress dialog covers the network call and is
 * dismissed on every outcome, and a success status closes the screen. The displayed balance text
 * feeds the dialog, the minimum check and the request amount.
 */
package com.example.kkspc.tiptopad.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.SignupResponce;
import com.example.kkspc.tiptopad.Widget.DialogInfo;
import com.example.kkspc.tiptopad.Widget.DialogSpinRedeem;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiClientnew;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiInterfacenew;
import com.example.kkspc.tiptopad.sessionData.SessionManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are bound once in initialize(). The progress dialog field is shared between redeemPoints()
 * and its asynchronous callback, which dismisses it.
 */
public class RedeemActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView title, tvAvailablePoints, tvTotalSpinEarn, tvTotalSpinRedeem;
    private Toolbar toolbar;
    private ImageView ivRedeemArrow;
    private boolean isRedeemSuccess;
    private String totalEarnPoint, totalRedeem;
    private AdView mAdView;
    private SessionManager sessionManager;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_spin_redeem);
        sessionManager = new SessionManager(RedeemActivity.this);
        initialize();
    }

    private void initialize() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        title = toolbar.findViewById(R.id.ActivityTitle);
        tvAvailablePoints = findViewById(R.id.tvAvailablePoints);
        tvTotalSpinEarn = findViewById(R.id.tvTotalSpinEarn);
        tvTotalSpinRedeem = findViewById(R.id.tvTotalSpinRedeem);
        ivRedeemArrow = findViewById(R.id.ivRedeemArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        title.setText(getString(R.string.my_coins));
        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
        // The three totals come from Intent extras keyed "TotalPoints", "totalEarnPoint" and
        // "totalWithdrawPoint". The available-points text set here is later reused as the redeem
        // amount.
        tvAvailablePoints.setText(getIntent().getStringExtra("TotalPoints"));
        tvTotalSpinEarn.setText(getIntent().getStringExtra("totalEarnPoint"));
        tvTotalSpinRedeem.setText(getIntent().getStringExtra("totalWithdrawPoint"));
        ivRedeemArrow.setOnClickListener(this);
    }
@Override
  public void onClick(View v){

        if(v.getId()==R.id.ivRedeemArrow) {

        showRedeemDialog();
    }
}

    private void showRedeemDialog(){
        DialogSpinRedeem.showDialog(tvAvailablePoints.getText().toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance text must parse as a whole number. The threshold is inclusive, so 99
                // shows the info dialog while 100 goes on to redeemPoints().
                if(Integer.parseInt(tvAvailablePoints.getText().toString()) < 100){
                    DialogInfo.showDialog("The Reedeem Point must be 100 or above");
                }else{
                    redeemPoints();
                }
            }
        });
    }



    private void redeemPoints() {

        // It is made non-cancelable by back and by outside taps, so the user cannot act again
        // until one of the callbacks dismisses it.
        progressDialog = new ProgressDialog(RedeemActivity.this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterfacenew apiService =
                ApiClientnew.getClient().create(ApiInterfacenew.class);

        // The full displayed balance is sent as the amount, together with the saved login details
        // from SessionManager.
        Call<ArrayList<SignupResponce>> call = apiService.getspinredeempoint(sessionManager.getLoginSavedDetails(),tvAvailablePoints.getText().toString());
        call.enqueue(new Callback<ArrayList<SignupResponce>>() {
            @Override
            public void onResponse(Call<ArrayList<SignupResponce>> call, Response<ArrayList<SignupResponce>> response) {

                Log.i("services", "Number of movies received: complete"  + response );

                Log.i("services", "Number of movies received: " + response.toString());

                // An absent or empty list is treated as a failure. This check also guards the
                // get(0) below.
                if (response.body() == null || response.body().isEmpty()) {
                    progressDialog.dismiss();
                    Toast.makeText(RedeemActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i("services", "Number of movies received: " + String.valueOf(response.body().size()));
                // Only the first element's status is read, and "1" in any letter case counts as
                // success.
                if(response.body().get(0).getSt().equalsIgnoreCase("1")){
                    Toast.makeText(RedeemActivity.this, "Successfully Redeemed", Toast.LENGTH_SHORT).show();
                    // finish() only schedules the close, so the dismiss below still runs on both
                    // branches.
                    finish();
                }else{
                    Toast.makeText(RedeemActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<SignupResponce>> call, Throwable t) {
                Log.i("services", t.toString());
                // Network or conversion errors land here. The dialog is dismissed so the screen
                // becomes usable again.
                progressDialog.dismiss();
                Toast.makeText(RedeemActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // When isRedeemSuccess is true, the stored totals are returned with RESULT_OK. setResult
        // must come before super.onBackPressed(), which finishes the activity.
        if (isRedeemSuccess) {
            Intent intent = new Intent();
            intent.putExtra("TotalSpinEarn", totalEarnPoint);
            intent.putExtra("TotalSpinRedeem", totalRedeem);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }
}
