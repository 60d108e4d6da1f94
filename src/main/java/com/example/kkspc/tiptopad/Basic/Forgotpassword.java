/*
 * Runs password recovery as a three-step exchange with the server. The mobile number is sent to
 * request an OTP, the OTP typed into a dialog is checked, and a new password is submitted with
 * that number and the verified OTP. Each step validates input through Util, shows a
 * non-cancellable progress dialog, and sends an asynchronous Retrofit call whose callback reads
 * the status of the first element in the returned list. A successful OTP check stores the code in
 * userOtp and swaps the number layout for the password fields, which is the state the final
 * request relies on. A successful change opens Login and finishes this activity.
 */
package com.example.kkspc.tiptopad.Basic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.SignupResponce;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiClientnew;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiInterfacenew;
import com.example.kkspc.tiptopad.utilities.Util;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Forgotpassword extends AppCompatActivity{
    private static final String TAG = "services";
    private Toolbar toolbar;
    private TextView title;
    private Button btnSubmitFP;
    private EditText MobileNo;
    EditText password,conformpass;
    /**
     * Read from the "ForgotPassword" intent extra and defaults to true when the extra is absent.
     * It only chooses which heading the toolbar shows.
     */
    private boolean isForgotPassword;
    String status,otp;
    /**
     * Shared by all three requests. Each request replaces it with a new dialog, and its callbacks
     * dismiss whichever dialog the field holds at that moment.
     */
    ProgressDialog progressDialog;
    private AdView mAdView;
    private Button verifyno;
    LinearLayout changepassword,mobilelayout;
    /**
     * Holds the OTP the server accepted. It stays null until OtpVerifyApi succeeds, and
     * sendpasswordRequest sends whatever it holds.
     */
    String userOtp;
    String userid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);

        // Views must be looked up in initialize before click runs, because click attaches the back
        // listener to the toolbar found there.
        initialize();

        click();


    }

    private void click() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initialize() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The heading TextView sits inside the toolbar, so it is looked up from the toolbar rather
        // than from the activity.
        title = (TextView) toolbar.findViewById(R.id.ActivityTitle);
        setSupportActionBar(toolbar);
        MobileNo = (EditText) findViewById(R.id.etMobileNo);
        btnSubmitFP = (Button) findViewById(R.id.btnSubmitFP);
        password=(EditText) findViewById(R.id.password);
        conformpass=(EditText) findViewById(R.id.compassword);
        verifyno=(Button) findViewById(R.id.verifyno);
        changepassword=(LinearLayout) findViewById(R.id.changepassword);
        mobilelayout=(LinearLayout) findViewById(R.id.mobilelayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        isForgotPassword = getIntent().getBooleanExtra("ForgotPassword", true);
        if (isForgotPassword)
            title.setText(getString(R.string.forgotPass_heading));
        else
            title.setText(getString(R.string.verify_account));




        verifyno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent when Util rejects the number.
                if(Util.isValidMobileNumber(Forgotpassword.this,MobileNo.getText().toString())) {

                    sendmobile();

                }
            }
        });


        btnSubmitFP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotProcess();
            }
        });




    }

    private void sendmobile() {

        // Cannot be cancelled by the back key or an outside touch, so it stays up until a callback
        // dismisses it.
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();



        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);
        // Sends the raw, untrimmed text of the number field to request the OTP.
        Call<ArrayList<SignupResponce>> call = apiService.getotpforgotpassword(MobileNo.getText().toString());
        call.enqueue(new Callback<ArrayList<SignupResponce>>() {
            @Override
            public void onResponse(Call<ArrayList<SignupResponce>> call, Response<ArrayList<SignupResponce>> response) {

                Log.i(TAG, "Number of movies received: complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                // A null body, which Retrofit gives for an unsuccessful HTTP status, counts as
                // failure, and so does an empty list. The dialog is dismissed here because
                // returning early skips the dismiss at the end.
                if (response.body() == null || response.body().isEmpty()) {
                    progressDialog.dismiss();
                    Toast.makeText(Forgotpassword.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                // Only the first list element is read. A status equal to "1", ignoring case, opens
                // the OTP dialog; any other status reports an invalid number.
                if (response.body().get(0).getSt().equalsIgnoreCase("1")){
                    showotpdialog();
                }else {


                    Toast.makeText(Forgotpassword.this, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                }

                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<ArrayList<SignupResponce>> call, Throwable t) {

                Log.i(TAG, t.toString());
                progressDialog.dismiss();

                Toast.makeText(Forgotpassword.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }

        });
    }

    private void showotpdialog() {
        // Passes the number as it reads now. The dialog keeps that value even if the field is
        // edited before verification.
        otpdialog(MobileNo.getText().toString());

    }

    private void forgotProcess() {
        // The checks run in order and stop at the first failure: valid number, valid password,
        // then matching confirmation. Only when all three pass is the request sent.
        if(Util.isValidMobileNumber(Forgotpassword.this,MobileNo.getText().toString())){
            if (Util.isValidPassword(Forgotpassword.this
                    , password.getText().toString())){
                if (Util.isPasswordMatch(Forgotpassword.this
                        , password.getText().toString(), conformpass.getText().toString())){
                    sendpasswordRequest();

                }
            }
        }


    }

    private void sendpasswordRequest() {


        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();



        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);
        // The number is trimmed here, the password is sent as typed, and userOtp carries the code
        // that OtpVerifyApi accepted.
        Call<ArrayList<SignupResponce>> call = apiService.getforgetpassword(MobileNo.getText().toString().trim(),password.getText().toString(),userOtp);
        call.enqueue(new Callback<ArrayList<SignupResponce>>() {
            @Override
            public void onResponse(Call<ArrayList<SignupResponce>> call, Response<ArrayList<SignupResponce>> response) {

                Log.i(TAG, "Number of movies received: complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.body() == null || response.body().isEmpty()) {
                    progressDialog.dismiss();
                    Toast.makeText(Forgotpassword.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                if (response.body().get(0).getSt().equalsIgnoreCase("1")){


                    Toast.makeText(Forgotpassword.this, "Password Changed Successfully.", Toast.LENGTH_SHORT).show();

                    // On success Login is opened and this screen finishes. The progress dialog is
                    // still dismissed a few lines below, because calling finish does not end this
                    // callback.
                    startActivity(new Intent(Forgotpassword.this,Login.class));
                    finish();

                }else {
                    // With any status other than "1" the user stays on the password form and can
                    // submit again.
                    Toast.makeText(Forgotpassword.this, "Please try again.", Toast.LENGTH_SHORT).show();
                }

                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<ArrayList<SignupResponce>> call, Throwable t) {

                Log.i(TAG, t.toString());
                progressDialog.dismiss();

                Toast.makeText(Forgotpassword.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }

        });

    }

    private void otpdialog(final String mob) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.otp_page, (ViewGroup) findViewById(R.id.mainview));
        Button otpverify = (Button) layout.findViewById(R.id.otpverify);
        LinearLayout cancle=(LinearLayout) layout.findViewById(R.id.cancle);
        final EditText vrfotp=(EditText) layout.findViewById(R.id.vrfotp);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        // The AlertDialog has no buttons of its own; the layout's verify button and cancel area
        // drive it. The dialog is passed to OtpVerifyApi so a successful check can close it.
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        otpverify.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OtpVerifyApi(vrfotp.getText().toString(),mob,alertDialog,vrfotp);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling only closes the dialog. The verify-number button can request another
                // OTP.
                alertDialog.dismiss();
            }
        });
    }

    private void OtpVerifyApi(final String otp, final String mob, final AlertDialog alertDialog, final EditText vrfotp) {

        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();



        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);
        // Sends the OTP as typed, together with the number captured when the dialog opened.
        Call<ArrayList<SignupResponce>> call = apiService.getotpResponse(mob,otp);
        call.enqueue(new Callback<ArrayList<SignupResponce>>() {
            @Override
            public void onResponse(Call<ArrayList<SignupResponce>> call, Response<ArrayList<SignupResponce>> response) {

                Log.i(TAG, "Number of movies received: complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.body() == null || response.body().isEmpty()) {
                    progressDialog.dismiss();
                    Toast.makeText(Forgotpassword.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                if (response.body().get(0).getSt().equalsIgnoreCase("1")){

                    // Saved before the layout changes so the later password request carries the
                    // verified code.
                    userOtp=otp;
                    alertDialog.dismiss();
                    mainpasswordchangeprocess();

                }else {
                    // A rejected code leaves the dialog open and marks its field, so the user can
                    // retry without requesting a new OTP.
                    vrfotp.setError("Invalid OTP");
                }

                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<ArrayList<SignupResponce>> call, Throwable t) {

                Log.i(TAG, t.toString());
                progressDialog.dismiss();

                Toast.makeText(Forgotpassword.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }

        });


    }

    private void mainpasswordchangeprocess() {
        // Hides the number entry and shows the password fields. It also locks the number field, so
        // the number verified by OTP is the one sent with the new password.
        mobilelayout.setVisibility(View.GONE);
        changepassword.setVisibility(View.VISIBLE);
        MobileNo.setEnabled(false);

    }


}
