/*
 * Collects payout details for a withdrawal whose type and amount arrive as intent extras,
 * validates them and submits the request through two chained Retrofit calls. initialize reads the
 * extras and the min and max limits, and setPaymentDetailView then reshapes the form for the
 * chosen type. On submit, savePaymentDetail checks the fields and the amount range.
 * chkTodaysWithdrawStatus then asks the server whether a withdrawal was already made today, and
 * only a "false" answer leads to sendSaveRequest, which posts the details and closes the screen on
 * success. Each network step shows a blocking progress dialog that its own callbacks dismiss.
 */
package com.example.kkspc.tiptopad.Activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kkspc.tiptopad.Globalvariable.Globalvariables;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.NotificationResponce;
import com.example.kkspc.tiptopad.Responce.SignupResponce;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiClientnew;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiInterfacenew;
import com.example.kkspc.tiptopad.sessionData.SessionManager;
import com.example.kkspc.tiptopad.utilities.Constants;
import com.example.kkspc.tiptopad.utilities.Util;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Paymentdetails extends AppCompatActivity implements View.OnClickListener{

    /**
     * Held as strings from the intent. withdrawAmount is sent to the server unchanged and is
     * parsed to int only for the limit check.
     */
    private String withdrawAmount, withdrawType, userInfo;
    private TextView tvMessage, withdrawAmt;
    Globalvariables global;
    private ImageView ivPaymentType;
    private EditText etPaymentNumber, etPaytmNumber, etPaymentIFSC, etPaymentName;
    private Button btnSubmit, btnCancel;
    private SessionManager sessionManager;
    ProgressDialog progressDialog;
    private AdView mAdView;
    /**
     * Inclusive bounds on the withdraw amount, parsed from the minBank and maxBank string extras.
     * The caller must pass both as decimal integer strings, or parseInt throws during onCreate.
     */
    int minBank,maxBank;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentdetails_activity);
        initialize();
    }

    private void initialize() {

        sessionManager = new SessionManager(this);
        etPaymentNumber = (EditText) findViewById(R.id.etPaymentNumber);
        etPaytmNumber = (EditText) findViewById(R.id.etPaytmNumber);
        etPaymentIFSC = (EditText) findViewById(R.id.etPaymentIFSC);
        etPaymentName = (EditText) findViewById(R.id.etPaymentName);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        ivPaymentType = (ImageView) findViewById(R.id.ivPaymentType);
        tvMessage  = (TextView) findViewById(R.id.tvMessage);
        withdrawAmt = (TextView) findViewById(R.id.withdrawAmt);
        // Casting the application context to Globalvariables requires the manifest to declare that
        // class as the application. It supplies the stored mobile number used by payTM.
        global = (Globalvariables) getApplicationContext();

        withdrawType = getIntent().getStringExtra(Constants.WITHDRAW_TYPE);
        withdrawAmount = getIntent().getStringExtra(Constants.WITHDRAW_AMOUNT);
        userInfo = getIntent().getStringExtra(Constants.WITHDRAW_USER_PASSWORD);
        minBank=Integer.parseInt(getIntent().getStringExtra("minBank"));
        maxBank=Integer.parseInt(getIntent().getStringExtra("maxBank"));

        mAdView = (AdView)findViewById(R.id.adView);

        withdrawAmt.setText("Amount : " + withdrawAmount);
        setPaymentDetailView();
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnSubmit:

                savePaymentDetail();
                break;

            case R.id.btnCancel:

                finish();
                break;
        }
    }

    private void setPaymentDetailView()
    {
        // Only the two known type constants reshape the form. Any other value leaves every field
        // visible with its layout defaults. withdrawType must be non-null, or equals throws.
        if(withdrawType.equals(Constants.WITHDRAW_TYPE_PAYTM))
        {
            payTM();
        }
        else if(withdrawType.equals(Constants.WITHDRAW_TYPE_BANK))
        {
            bank();
        }
    }

    private void payTM()
    {
        // The number field is filled from the global mobile number and disabled, so the user
        // cannot change it. The bank fields are hidden and, if untouched, are read back as empty
        // strings on submit.
        ivPaymentType.setImageResource(R.drawable.paytm_wid);
        etPaytmNumber.setHint(R.string.enter_paytm_number);

        etPaymentNumber.setVisibility(View.GONE);
        etPaymentName.setVisibility(View.GONE);
        etPaymentIFSC.setVisibility(View.GONE);
        etPaytmNumber.setText(global.getMobile());
        etPaytmNumber.setEnabled(false);

        tvMessage.setText(R.string.text_account_link_message1);

    }
    private void bank()
    {
        // Hides only the other type's number field. The account number, name and IFSC fields stay
        // visible with bank hints.
        ivPaymentType.setImageResource(R.drawable.bank_wid);
        etPaymentNumber.setHint(R.string.enter_bank_account_number);
        etPaytmNumber.setVisibility(View.GONE);
        etPaymentName.setHint(R.string.enter_bank_account_name);
        etPaymentIFSC.setHint(R.string.enter_bank_account_ifsc);
        tvMessage.setText(R.string.text_account_link_message3);
    }

    private void savePaymentDetail()
    {
        // Each type runs only its own validator. An unknown type skips validation and goes
        // straight to the amount check.
        if(withdrawType.equals(Constants.WITHDRAW_TYPE_PAYTM) )
        {
            if(!isValidPaytmDetail())
            {return;}
        }
        else
        if(withdrawType.equals(Constants.WITHDRAW_TYPE_BANK))
        {
            if(!isValidBankDetail())
            {return;}
        }
        // Both bounds are inclusive. With minBank 100 and maxBank 500, the amounts 100 and 500
        // pass, 99 shows the minimum toast and 501 shows the maximum toast. The daily check starts
        // only when both bounds hold. withdrawAmount must parse as an integer.
        if(Integer.parseInt(withdrawAmount)>=minBank){
            if(Integer.parseInt(withdrawAmount)<=maxBank){
                chkTodaysWithdrawStatus();
            }else{
                Toast.makeText(Paymentdetails.this,"max withdraw limit is Rs."+maxBank, Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(Paymentdetails.this,"Withdraw amount must be above "+minBank,Toast.LENGTH_SHORT).show();
        }


    }
    private  void chkTodaysWithdrawStatus(){
        progressDialog = new ProgressDialog(Paymentdetails.this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);

        // The saved login details from the session identify the user. The first element of the
        // returned list carries the status.
        Call<ArrayList<NotificationResponce>> call = apiService.getchkTodaysWithdrawresponse(sessionManager.getLoginSavedDetails());
        call.enqueue(new Callback<ArrayList<NotificationResponce>>() {
            private static final String TAG = "services";

            @Override
            public void onResponse(Call<ArrayList<NotificationResponce>> call, Response<ArrayList<NotificationResponce>> response) {
                Log.i(TAG, "Number of movies received: "+ "complete" + response);
                Log.i(TAG, "Number of movies received: "+ response.toString());
                // An empty list is treated like a null body, which also keeps the get(0) below
                // from indexing past the end.
                if (response.body() == null || response.body().isEmpty()) {
                    progressDialog.dismiss();
                    Toast.makeText(Paymentdetails.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i(TAG, "Number of movies received: "+ String.valueOf(response.body().size()));

                // This dialog is dismissed before sendSaveRequest creates a new one and overwrites
                // the field, so the first dialog is not left showing.
                progressDialog.dismiss();
                // A status of "false", in any letter case, means no withdrawal was made today, so
                // the request proceeds. Any other value blocks it. All four fields are trimmed and
                // passed on, and hidden fields contribute whatever text they hold.
                if (response.body().get(0).getSt().equalsIgnoreCase("false")) {
                    sendSaveRequest( etPaymentNumber.getText().toString().trim(),
                            etPaymentName.getText().toString().trim(),
                            etPaymentIFSC.getText().toString().trim(),
                            etPaytmNumber.getText().toString().trim());
                } else {
                    Toast.makeText(Paymentdetails.this, "you can only withdraw once a day. please come tomorrow", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<NotificationResponce>> call, Throwable t) {

                // Log error here since request failed
                Log.i(TAG,t.toString());
                progressDialog.dismiss();
                Toast.makeText(Paymentdetails.this,"Something Went wrong",Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Checks account number, name and IFSC in that order and reports only the first blank one. The
     * message is shown as a dialog on the activity that Globalvariables reports as current.
     * Whitespace-only input counts as blank.
     */
    private boolean isValidBankDetail() {

        if(TextUtils.isEmpty(etPaymentNumber.getText().toString().trim()))
        {
            Util.retryAlertDialog(Globalvariables.getCurrentActivity(),
                    getApplicationContext().getResources().getString(R.string.app_name),
                    getApplicationContext().getResources().getString(R.string.error_account_number_blank),
                    getApplicationContext().getResources().getString(R.string.Ok),
                    "",
                    null);
            return false;
        }
        else if(TextUtils.isEmpty(etPaymentName.getText().toString().trim()))
        {
            Util.retryAlertDialog(Globalvariables.getCurrentActivity(),
                    getApplicationContext().getResources().getString(R.string.app_name),
                    getApplicationContext().getResources().getString(R.string.error_name_blank),
                    getApplicationContext().getResources().getString(R.string.Ok),
                    "",
                    null);
            return false;
        }
        else if(TextUtils.isEmpty(etPaymentIFSC.getText().toString().trim()))
        {
            Util.retryAlertDialog(Globalvariables.getCurrentActivity(),
                    getApplicationContext().getResources().getString(R.string.app_name),
                    getApplicationContext().getResources().getString(R.string.error_ifsc_blank),
                    getApplicationContext().getResources().getString(R.string.Ok),
                    "",
                    null);
            return false;
        }
        else
        {
            return true;
        }

    }

    /**
     * On failure no message is shown: savePaymentDetail just returns. The text is not trimmed, so
     * a field holding only spaces passes.
     */
    private boolean isValidPaytmDetail() {

        return !etPaytmNumber.getText().toString().isEmpty();
    }

    private void sendSaveRequest(String AccountNumber,String AccountName,String IFSC,String PaytmNumber)
    {
        progressDialog = new ProgressDialog(Paymentdetails.this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // A blank number becomes a single space, so the server receives a non-empty value for the
        // unused type's number. Name and IFSC are sent as they are, which may be empty.
        if(PaytmNumber==null ||PaytmNumber.isEmpty()){
            PaytmNumber=" ";
        }
        if(AccountNumber==null ||AccountNumber.isEmpty()){
            AccountNumber=" ";
        }
        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);

        // The arguments go in this order: login details, PaytmNumber, amount, type, account
        // number, name, IFSC. They are matched by position to getwithdrawbalance's parameters.
        Call<ArrayList<SignupResponce>> call = apiService.getwithdrawbalance(sessionManager.getLoginSavedDetails(),
                PaytmNumber, withdrawAmount, withdrawType,
                AccountNumber,
                AccountName,
                IFSC);

        call.enqueue(new Callback<ArrayList<SignupResponce>>() {
            private static final String TAG = "services";

            @Override
            public void onResponse(Call<ArrayList<SignupResponce>> call, Response<ArrayList<SignupResponce>> response) {
                Log.i(TAG, "Number of movies received: "+ "complete" + response);
                Log.i(TAG, "Number of movies received: "+ response.toString());
                if (response.body() == null || response.body().isEmpty()) {
                    progressDialog.dismiss();
                    Toast.makeText(Paymentdetails.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i(TAG, "Number of movies received: "+ String.valueOf(response.body().size()));

                progressDialog.dismiss();
                // Only a status of exactly "1" counts as success and closes the screen. Any other
                // status keeps the form open so the user can try again.
                if(response.body().get(0).getSt().equals("1")) {
                    Toast.makeText(Paymentdetails.this,"Bank request Successful Submitted", Toast.LENGTH_SHORT).show();
                    finish();
                }
                else
                    Toast.makeText(Paymentdetails.this, "Please try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ArrayList<SignupResponce>> call, Throwable t) {

                // Log error here since request failed
                Log.i(TAG,t.toString());
                progressDialog.dismiss();
                Toast.makeText(Paymentdetails.this,"Something Went wrong",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
