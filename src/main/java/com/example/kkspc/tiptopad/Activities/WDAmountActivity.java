/*
 * Final step of a withdrawal: reads the amount, password, payout method and PaymentDetail from the
 * launching Intent, shows the amount with the matching account fields, and submits the request on
 * the submit tap. setPaymentDetailView() picks one of three layouts from the withdraw type
 * constant, and a type that matches none leaves the default views. Before calling the server, the
 * amount is checked against the cached total income in AppPreferences. On a status of 1, that
 * cached total is reduced by the withdrawn amount. An interstitial ad is requested each time the
 * screen starts.
 */
package com.example.kkspc.tiptopad.Activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kkspc.tiptopad.Globalvariable.Globalvariables;
import com.example.kkspc.tiptopad.Models.DailyIncome;
import com.example.kkspc.tiptopad.Models.PaymentDetail;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Widget.ProgressDialog;
import com.example.kkspc.tiptopad.retrofit.ApiCallback;
import com.example.kkspc.tiptopad.retrofit.ApiInterface;
import com.example.kkspc.tiptopad.retrofit.ApiResponse;
import com.example.kkspc.tiptopad.retrofit.RetrofitClient;
import com.example.kkspc.tiptopad.utilities.AppPreferences;
import com.example.kkspc.tiptopad.utilities.Constants;
import com.example.kkspc.tiptopad.utilities.Util;
import com.google.android.gms.ads.AdView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WDAmountActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView title, tvWithdrawal, tvPaymentIFSC, tvPaymentNumber, tvPaymentName;
    private Toolbar toolbar;
    private Button btnSubmit;
    private ImageView ivPaymentType;

    /**
     * These are filled from Intent extras in setPaymentDetailView(). withdrawAmount stays a raw
     * string, so the same text is parsed for display, parsed for the balance check and sent
     * unchanged to the server.
     */
    private String withdrawType, userPassword, withdrawAmount;
    private PaymentDetail paymentDetail;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_withdraw_amount);
        initialize();
    }

    /**
     * init views
     */
    private void initialize() {
        toolbar = findViewById(R.id.toolbar);
        title = toolbar.findViewById(R.id.ActivityTitle);
        setSupportActionBar(toolbar);
        mAdView = (AdView) findViewById(R.id.adView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ivPaymentType = findViewById(R.id.ivPaymentType);
        tvPaymentNumber = findViewById(R.id.tvPaymentNumber);
        tvPaymentName = findViewById(R.id.tvPaymentName);
        tvPaymentIFSC = findViewById(R.id.tvPaymentIFSC);
        tvWithdrawal = findViewById(R.id.tvWithdrawal);
        btnSubmit = findViewById(R.id.btnSubmit);

        toolbar.setNavigationIcon(R.drawable.ic_back);
        title.setText(getString(R.string.withdraw));
        btnSubmit.setOnClickListener(this);
        setPaymentDetailView();
    }


    /**
     * showing detail payment account based on type
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void setPaymentDetailView() {
        // All extras are read here and must be present. withdrawAmount has to parse as a double
        // for the label and for submitWithdrawRequest(), and withdrawType is compared with equals.
        withdrawAmount = getIntent().getStringExtra(Constants.WITHDRAW_AMOUNT);
        userPassword = getIntent().getStringExtra(Constants.WITHDRAW_USER_PASSWORD);
        paymentDetail = (PaymentDetail) getIntent().getSerializableExtra(Constants.WITHDRAW_PAYMENT_DETAIL);
        // Formats to two decimals: for example, an extra of "50" is shown as "50.00" after the
        // withdraw label and the rupee sign.
        tvWithdrawal.setText(getString(R.string.withdraw) + " " + getString(R.string.rupee) + " " + String.format("%.2f", Double.parseDouble(withdrawAmount)));
        withdrawType = getIntent().getStringExtra(Constants.WITHDRAW_TYPE);

        // At most one branch runs, and each one hides or fills the account rows its payout method
        // needs.
        if (withdrawType.equals(Constants.WITHDRAW_TYPE_PAYTM)) {
            payTM();
        } else if (withdrawType.equals(Constants.WITHDRAW_TYPE_PHONEPE)) {
            phonePay();
        } else if (withdrawType.equals(Constants.WITHDRAW_TYPE_BANK)) {
            bank();
        }
    }

    private void payTM() {
        ivPaymentType.setImageResource(R.drawable.paytm_wid);
        tvPaymentNumber.setHint(R.string.enter_paytm_number);
        // Only a mobile number is shown for this method, so the name and IFSC rows are hidden.
        tvPaymentName.setVisibility(View.GONE);
        tvPaymentIFSC.setVisibility(View.GONE);
        tvPaymentNumber.setText(getString(R.string.mobile_no) + " : " + paymentDetail.getPaytm());
    }

    private void phonePay() {
        ivPaymentType.setImageResource(R.drawable.phonepe_wid);
        tvPaymentNumber.setHint(R.string.enter_phonepe_UPI);
        tvPaymentName.setVisibility(View.GONE);
        tvPaymentIFSC.setVisibility(View.GONE);
        tvPaymentNumber.setText(getString(R.string.upi) + " : " + paymentDetail.getPhonePay());
    }

    private void bank() {
        // Bank transfers keep all three rows visible and fill the account number, holder name and
        // IFSC from paymentDetail.
        ivPaymentType.setImageResource(R.drawable.bank_wid);
        tvPaymentNumber.setHint(R.string.enter_bank_account_number);
        tvPaymentName.setHint(R.string.enter_bank_account_name);
        tvPaymentIFSC.setHint(R.string.enter_bank_account_ifsc);
        tvPaymentNumber.setText(getString(R.string.account_no) + " : " + paymentDetail.getAccountNumber());
        tvPaymentName.setText(getString(R.string.account_name) + " : " + paymentDetail.getAccountName());
        tvPaymentIFSC.setText(getString(R.string.account_ifsc) + " : " + paymentDetail.getBankIfsc());
    }

    @Override
    public void onStart() {
        // This runs before super.onStart(), so the ad is requested on every start, including
        // returns from the background.
        Globalvariables.showInterstitialAd();
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            submitWithdrawRequest();
        }
    }

    private void submitWithdrawRequest() {
        // Local guard against the cached total income. With 40.0 stored and an amount of "50", the
        // toast is shown and no request is sent.
        if (AppPreferences.getInstance().getDailyIncome().getTotalIncome() < Double.parseDouble(withdrawAmount)) {
            Util.showToastMessage(getString(R.string.error_amount_wrong));
            return;
        }
        ProgressDialog.showDialog();
        // Sends the user id, withdraw type, password and amount as strings. The Retrofit callback
        // is wrapped in ApiCallback before enqueue.
        RetrofitClient.getClient().create(ApiInterface.class)
                .withdrawAmount(AppPreferences.getInstance().getUserId(), withdrawType, userPassword, withdrawAmount)
                .enqueue(new ApiCallback<>(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                        ProgressDialog.hideDialog();
                        if (response.body().getStatus() == 1) {
                            // finish() only schedules the close, so the balance update below still
                            // runs. For example, a cached income of 120.0 and an amount of "50"
                            // store 70.0.
                            finish();
                            DailyIncome dailyIncome = AppPreferences.getInstance().getDailyIncome();
                            dailyIncome.setTotalIncome(dailyIncome.getTotalIncome() - Double.parseDouble(withdrawAmount));
                            AppPreferences.getInstance().setDailyIncome(dailyIncome);
                        }
                        // The server's message is shown for every status, success or not.
                        Util.showToastMessage(response.body().getMessage());
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                        ProgressDialog.hideDialog();
                        // Network or conversion errors show the throwable's message and leave the
                        // cached income unchanged.
                        Toast.makeText(WDAmountActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is routed to the normal back handling, and every item reports
        // handled by returning true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
