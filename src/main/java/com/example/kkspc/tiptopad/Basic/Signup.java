/*
 * Runs a two-stage sign-up screen: the user first proves ownership of a mobile number with a
 * one-time code, and only then is the rest of the form shown and submitted. Tapping verify stores
 * device identifiers in the shared Globalvariables application object through getIMEI, then
 * sendmobile requests a code. A status of "1" opens the code dialog, and a correct code is saved
 * in userOtp before mainregistrationprocess reveals the form. Tapping signup validates the fields,
 * and sendRegistrationRequest posts them with userOtp, saving the returned user id in the session.
 * Every resume also runs chkServer, which can block the screen with a maintenance dialog.
 */
package com.example.kkspc.tiptopad.Basic;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kkspc.tiptopad.Activities.Dashboard.DashboardActivity;
import com.example.kkspc.tiptopad.Activities.Getrefercodes;
import com.example.kkspc.tiptopad.Globalvariable.Globalvariables;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.SignupResponce;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiClientnew;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiInterfacenew;
import com.example.kkspc.tiptopad.sessionData.SessionManager;
import com.example.kkspc.tiptopad.utilities.PermissionUtils;
import com.example.kkspc.tiptopad.utilities.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Signup extends PermissionUtils implements View.OnClickListener {

    EditText mobile,firstname,email,password,conformpass,refrel;
    TextView tandc,login,getrefercode;
    RadioButton terms;
    Button signup;
    private Toolbar toolbar;
    private SessionManager sessionManager;
    Globalvariables global;
    Dialog dialog;
    TextView title;

    SparseIntArray mErrorString;
    private static final String key = "aesEncryptionKey";
    private static final String initVector = "encryptionIntVec";

    /**
     * Hold string resource ids rather than text; getString turns each into the extra parameter
     * sent with the sign-up and code requests.
     */
    int refId, infoId;
    /**
     * Shared by sendmobile, OtpVerifyApi and sendRegistrationRequest; each call replaces it, so a
     * callback dismisses whichever spinner was created last.
     */
    ProgressDialog progressDialog;
    String userid;
    LinearLayout registrationlayout;

    Button verify;
    private AdView mAdView;

    /**
     * userOtp is set only by a successful OtpVerifyApi and is sent with the registration, so a
     * registration sent before verification carries null; the other fields keep the values used
     * for the last code request.
     */
    String userOtp,otp,imeiNo,deviceKey,extra,mobileNo;
    /**
     * The same code is passed to requestAppPermissions and to ActivityCompat.requestPermissions,
     * so both kinds of permission result arrive under one request code.
     */
    private int REQUEST_PERMISSION = 1001;
    int appRequestCode;
    /**
     * Same four permissions that findview requests at start-up; the verify button uses this array
     * when it asks again.
     */
    String[] requestedPermissions = {
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    String status;
    ImageView numberInfo;

    private void initialize(){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup);
        findview();
        initialize();

        click();
    }


    /**
     * Routes the verify, signup, get-referral and number-info views to the onClick switch,
     * matching each by view id; the toolbar arrow has its own listener.
     */
    private void click(){
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishing after starting Login keeps this screen off the back stack, the same as
                // onBackPressed does.
                Intent i = new Intent(Signup.this, Login.class);
                startActivity(i);
                finish();

            }
        });

        verify.setOnClickListener(this);
        signup.setOnClickListener(this);
        getrefercode.setOnClickListener(this);
        numberInfo.setOnClickListener(this);

    }


    /**
     * Binds views and shared objects, configures the toolbar as the action bar, then starts the
     * permission request held by PermissionUtils.
     */
    private void findview(){

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView)toolbar.findViewById(R.id.ActivityTitle);
        setSupportActionBar(toolbar);
        sessionManager=new SessionManager(this);
        // The cast only works if the app's Application class is Globalvariables; getIMEI writes
        // the device identifiers into this object, and the requests read them back from it.
        global = (Globalvariables)getApplicationContext();

        mobile = (EditText)findViewById(R.id.mobile);
        firstname = (EditText)findViewById(R.id.fname);
        email = (EditText)findViewById(R.id.email);
        password = (EditText)findViewById(R.id.password);
        conformpass = (EditText)findViewById(R.id.compassword);
        refrel = (EditText)findViewById(R.id.referelcode);
        tandc = (TextView)findViewById(R.id.termsandcondition);
        login = (TextView)findViewById(R.id.login);
        signup = (Button)findViewById(R.id.signup);
        verify = (Button)findViewById(R.id.verifyno);
        registrationlayout = (LinearLayout)findViewById(R.id.registrationlayout);
        terms = (RadioButton)findViewById(R.id.terms);
        getrefercode = (TextView)findViewById(R.id.getrefer);
        numberInfo = (ImageView)findViewById(R.id.numberInfo);


        // getSupportActionBar returns a bar here only because setSupportActionBar ran first,
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_back);
        title.setText("Signup");

        requestAppPermissions(new String[]{
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE},
                R.string.please_enable_all_permission, REQUEST_PERMISSION);
    }

    @Override
    public void onClick(View v) {

        // Each case is chosen by the id of the tapped view, so a view gets a branch only if click
        // registered it.
        switch (v.getId()) {

            case R.id.signup:

                // The text of referId is sent as an extra parameter of the sign-up call.
                refId = R.string.referId;
                registerProcess(refId);
                break;



            case R.id.verifyno:

                // permissionCheck and showRequestPermissions are inherited from PermissionUtils;
                // when permission is not granted and a prompt is still allowed, this tap only asks
                // again, so the user has to tap verify a second time.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED){

                    if (showRequestPermissions) {
                        ActivityCompat.requestPermissions(this, requestedPermissions, REQUEST_PERMISSION);

                    }else{
                        // When READ_PHONE_STATE is denied, getIMEI returns without storing
                        // anything, so the identifiers read below are whatever the application
                        // object already held.
                        getIMEI();
                        // The code is requested only when the typed number passes Util's check.
                        if (Util.isValidMobileNumber(this, mobile.getText().toString())) {
                            infoId = R.string.infoId;
                            mobileNo = mobile.getText().toString();

                            imeiNo = ((Globalvariables) getApplication()).getImeiNo();
                            deviceKey = ((Globalvariables) getApplication()).getDeviceid();
                            sendmobile(infoId,mobileNo,imeiNo,deviceKey);

                        }

                    }



                }else {

                    // Permission is granted, so the identifiers are refreshed before the number is
                    // sent.
                    getIMEI();
                    if (Util.isValidMobileNumber(this, mobile.getText().toString())) {
                        infoId = R.string.infoId;
                        mobileNo = mobile.getText().toString();
                        imeiNo = ((Globalvariables) getApplication()).getImeiNo();
                        deviceKey = ((Globalvariables) getApplication()).getDeviceid();
                        sendmobile(infoId, mobileNo, imeiNo, deviceKey);

                    }
                }
                break;

            case R.id.getrefer:

                startActivity(new Intent(this, Getrefercodes.class));



                break;

            case R.id.numberInfo:

                // Informational dialog about which number to register; OK just closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Register mobile number must be paytm number unless you may not received your cashback in paytm");


                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        builder.setCancelable(true);

                    }
                });



                builder.show();

                break;
        }
    }

    /**
     * Shows a blocking spinner and asks the server to send a code to the number, passing the
     * device identifiers and the text of infoId. The first element's st, compared ignoring case,
     * decides the result: "1" opens the code dialog, "2" shows the server's msg, and any other
     * value is reported as an already registered number.
     */
    private void sendmobile(int infoId, final String mobileNo, String imeiNo,String deviceKey) {

        progressDialog = new ProgressDialog(Signup.this,R.style.MyTheme);
        // The transparent window background leaves only the themed spinner visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The spinner cannot be dismissed by the user, which blocks further taps until one of the
        // callback paths dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);
        Call<ArrayList<SignupResponce>> call = apiService.getotp(mobileNo,imeiNo,deviceKey,getString(infoId));

        call.enqueue(new Callback<ArrayList<SignupResponce>>() {
            private static final String TAG = "services";

            @Override
            public void onResponse(Call<ArrayList<SignupResponce>> call, Response<ArrayList<SignupResponce>> response) {

                Log.i(TAG, "Number of movies received: complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                // Checked before get(0); an empty list would otherwise throw
                // IndexOutOfBoundsException.
                if (response.body() == null || response.body().isEmpty()) {
                    progressDialog.dismiss();
                    Toast.makeText(Signup.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                // Example: a body of [{st:"1"}] opens the code dialog, [{st:"2", msg:"..."}] shows
                // that msg, and [{st:"0"}] shows "Mobile No. already exists!".
                if (response.body().get(0).getSt().equalsIgnoreCase("1")) {

                    showotpdialog(mobileNo);


                }else if(response.body().get(0).getSt().equalsIgnoreCase("2")) {

                    Toast.makeText(Signup.this, response.body().get(0).getMsg(), Toast.LENGTH_SHORT).show();

                }else{

                    Toast.makeText(Signup.this, "Mobile No. already exists!", Toast.LENGTH_SHORT).show();
                }

                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<ArrayList<SignupResponce>> call, Throwable t) {
                // Log error here since request failed
                Log.i(TAG, t.toString());

                progressDialog.dismiss();
                Toast.makeText(Signup.this, "Something Went wrong", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Only passes the number on to otpdialog.
     */
    private void showotpdialog(String mobileNo) {

        otpdialog(mobileNo);


    }

    /**
     * Builds and shows the code-entry dialog from otp_page with a banner ad. Its verify button
     * hands the typed code, the number, the dialog and the input field to OtpVerifyApi, which can
     * then close the dialog or flag the field. Cancel only closes the dialog, and the verify
     * button stays visible so a new code can be requested.
     */
    private void otpdialog(final String mobileNo) {

        LayoutInflater layoutInflaterAndroid = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View mView = layoutInflaterAndroid.inflate(R.layout.otp_page, (ViewGroup) findViewById(R.id.mainview));

        Button otpverify = (Button)mView.findViewById(R.id.otpverify);
        LinearLayout cancel = (LinearLayout)mView.findViewById(R.id.cancle);

        // The ad loads into this local AdView from the dialog layout; the mAdView field is not
        // used here.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = (AdView) mView.findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        final EditText vrfotp = (EditText)mView.findViewById(R.id.vrfotp);

        final AlertDialog.Builder alert = new AlertDialog.Builder(Signup.this);

        alert.setView(mView);

        // The dialog is created before the listeners so that both listeners can dismiss this exact
        // instance.
        final AlertDialog alertDialog = alert.create();
        alertDialog.show();

        otpverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OtpVerifyApi(vrfotp.getText().toString(),mobileNo,alertDialog,vrfotp);

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });

    }

    /**
     * Sends the number and the typed code to the server; an empty code is sent as it is, with no
     * local check. On st "1" the code is kept, the dialog closes and the form appears. Any other
     * status marks the field and leaves the dialog open for another try.
     */
    private void OtpVerifyApi(final String otp, String mobileNo, final AlertDialog alertDialog, final EditText vrfotp) {

        progressDialog = new ProgressDialog(Signup.this,R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);
        Call<ArrayList<SignupResponce>> call = apiService.getotpResponse(mobileNo,otp);

        call.enqueue(new Callback<ArrayList<SignupResponce>>() {
            private static final String TAG = "services";

            @Override
            public void onResponse(Call<ArrayList<SignupResponce>> call, Response<ArrayList<SignupResponce>> response) {

                Log.i(TAG, "Number of movies received: complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.body() == null || response.body().isEmpty()) {
                    progressDialog.dismiss();
                    Toast.makeText(Signup.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                if (response.body().get(0).getSt().equalsIgnoreCase("1")) {

                    // This is the only place userOtp is assigned; sendRegistrationRequest sends it
                    // with the form.
                    userOtp = otp;

                    alertDialog.dismiss();
                    mainregistrationprocess();


                } else{

                    // The dialog stays open, so the user can correct the code and press verify
                    // again.
                    vrfotp.setError("Invalid OTP");
                }

                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<ArrayList<SignupResponce>> call, Throwable t) {
                // Log error here since request failed
                Log.i(TAG, t.toString());

                progressDialog.dismiss();
                Toast.makeText(Signup.this, "Something Went wrong", Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * Hiding verify prevents another code request. Disabling the mobile field keeps the verified
     * number unchanged, because sendRegistrationRequest reads that field again.
     */
    private void mainregistrationprocess() {

        verify.setVisibility(View.GONE);

        registrationlayout.setVisibility(View.VISIBLE);
        mobile.setEnabled(false);

    }


    /**
     * Requires the terms option to be checked. The validators are joined with &&, so they stop at
     * the first failure. For example, with a valid name and an invalid mobile number, the email,
     * password, match and referral checks are never run.
     */
    private void registerProcess(int refId) {

        if (terms.isChecked()) {

            if (Util.isValidName(this, firstname.getText().toString())
                    && Util.isValidMobileNumber(this, mobile.getText().toString())
                    && Util.isValidEmail(this, email.getText().toString())
                    && Util.isValidPassword(this, password.getText().toString())
                    && Util.isPasswordMatch(this, password.getText().toString(), conformpass.getText().toString())
                    && Util.isValidRefferalCode(this, refrel.getText().toString())) {

                sendRegistrationRequest(refId);

            }


        } else {

            Toast.makeText(this, getString(R.string.check_terms_and_cond_first), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reads every field at the moment of sending and adds the stored device identifiers, the text
     * of refId and userOtp. On st "1" the returned user id opens a session and the dashboard
     * replaces this screen. Any other status shows the raw st value in a toast.
     */
    private void sendRegistrationRequest(int refId) {
        progressDialog = new ProgressDialog(Signup.this,R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();


        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);
        Call<ArrayList<SignupResponce>> call = apiService.getsignup(
                mobile.getText().toString(),
                firstname.getText().toString(),
                email.getText().toString(),
                password.getText().toString(),
                refrel.getText().toString(),
                ((Globalvariables) getApplication()).getImeiNo(),
                ((Globalvariables) getApplication()).getDeviceid(),
                getString(refId),
                userOtp);

        call.enqueue(new Callback<ArrayList<SignupResponce>>() {
            private static final String TAG = "services";

            @Override
            public void onResponse(Call<ArrayList<SignupResponce>> call, Response<ArrayList<SignupResponce>> response) {

                Log.i(TAG, "Number of movies received: complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.body() == null || response.body().isEmpty()) {
                    progressDialog.dismiss();
                    Toast.makeText(Signup.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                if (response.body().get(0).getSt().equalsIgnoreCase("1")) {


                    userid = response.body().get(0).getUserId();

                    // The session is created before the dashboard is started.
                    sessionManager.createLoginSession(userid);

                    startActivity(new Intent(Signup.this, DashboardActivity.class));
                    finish();

                } else {

                    Toast.makeText(Signup.this,response.body().get(0).getSt(), Toast.LENGTH_SHORT).show();
                }

                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<ArrayList<SignupResponce>> call, Throwable t) {
                // Log error here since request failed
                Log.i(TAG, t.toString());

                progressDialog.dismiss();
                Toast.makeText(Signup.this, "Something Went wrong", Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * Runs the server check each time the screen returns to the foreground, for example after
     * coming back from Getrefercodes.
     */
    @Override
    protected void onResume() {
        chkServer();
        super.onResume();
    }

    /**
     * Asks whether the server is available. "true" only removes the spinner, "false" shows a
     * maintenance dialog the user cannot dismiss, and any other status shows "Server error".
     */
    private void chkServer() {

        // Each check dismisses its own spinner, also when a resume starts another before it ends.
        final ProgressDialog progressDialog = new ProgressDialog(Signup.this,R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();


        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);
        Call<ArrayList<SignupResponce>> call = apiService.getchkServerresponse();

        call.enqueue(new Callback<ArrayList<SignupResponce>>() {
            private static final String TAG = "services";

            @Override
            public void onResponse(Call<ArrayList<SignupResponce>> call, Response<ArrayList<SignupResponce>> response) {

                Log.i(TAG, "Number of movies received: complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.body() == null || response.body().isEmpty()) {
                    progressDialog.dismiss();
                    Toast.makeText(Signup.this, "Server error", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                // The server is available, so nothing happens beyond dismissing the spinner below.
                if (response.body().get(0).getSt().equalsIgnoreCase("true")) {

                }else if(response.body().get(0).getSt().equalsIgnoreCase("false")) {

                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Signup.this);
                    builder.setTitle("Server is under maintenance!!");
                    builder.setMessage("Dear user the Server is under maintenance. we will working on new updates. It will be update soon");
                    builder.setPositiveButton("OK", new Dialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // OK on the maintenance dialog closes this screen.
                            Signup.this.finish();

                        }
                    });
                    builder.setCancelable(false);
                    // The shown dialog is kept in the dialog field.
                    dialog = builder.show();

                }else{

                    Toast.makeText(Signup.this, "Server error", Toast.LENGTH_SHORT).show();
                }

                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<ArrayList<SignupResponce>> call, Throwable t) {
                // Log error here since request failed
                Log.i(TAG, t.toString());

                progressDialog.dismiss();
                Toast.makeText(Signup.this, "Something Went wrong", Toast.LENGTH_SHORT).show();

            }
        });


    }

    @Override
    public void onBackPressed() {

        // Login is started explicitly rather than relying on the back stack.
        startActivity(new Intent(this, Login.class));
        finish();
        super.onBackPressed();

    }

    /**
     * Needs READ_PHONE_STATE. Without it the method returns early and the identifiers in
     * Globalvariables stay unchanged. With it, the method reads the telephony device id and
     * ANDROID_ID and stores both for sendmobile and sendRegistrationRequest. These locals hide the
     * fields of the same name, which onClick fills from Globalvariables instead.
     */
    private void getIMEI() {

        String imeiNo;


        String deviceKey;

        TelephonyManager telephonyManager = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE));
        // getDeviceId throws SecurityException without this permission, so the method returns here
        // first.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return ;
        }


        imeiNo = telephonyManager.getDeviceId();
        deviceKey = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Fall back to the MAC address when no IMEI is available
        if (imeiNo == null || imeiNo.equals("")) {
            imeiNo = Util.getMacAddr();
        }
        global.setImeiNo(imeiNo);
        global.setDeviceid(deviceKey);

    }

}
