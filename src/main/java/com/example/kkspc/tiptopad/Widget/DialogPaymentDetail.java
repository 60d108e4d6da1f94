/*
 * Shows a non-cancelable dialog that collects payout account details for one withdraw type (Paytm,
 * PhonePe or bank), checks them and posts them to the server. The bundle supplies the type and a
 * user value. The type picks the icon, the hints, the visible fields and the validator that runs
 * before sending. A static field holds the current instance: showDialog dismisses any previous one
 * before creating a new one, and hideDialog dismisses it and clears the field. On a success
 * status, the caller's listener receives the Cancel button tagged with the withdraw type, and then
 * the dialog closes.
 */
package com.example.kkspc.tiptopad.Widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kkspc.tiptopad.Globalvariable.Globalvariables;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.retrofit.ApiCallback;
import com.example.kkspc.tiptopad.retrofit.ApiInterface;
import com.example.kkspc.tiptopad.retrofit.ApiResponse;
import com.example.kkspc.tiptopad.retrofit.RetrofitClient;
import com.example.kkspc.tiptopad.utilities.AppPreferences;
import com.example.kkspc.tiptopad.utilities.Constants;
import com.example.kkspc.tiptopad.utilities.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogPaymentDetail extends Dialog implements View.OnClickListener {

    /**
     * Read from the bundle in the constructor, and compared with equals in both
     * setPaymentDetailView and savePaymentDetail, so the bundle must carry this key.
     */
    private String withdrawType;
    private String withdrawAmount;
    private String userInfo;
    private EditText etPaymentNumber;
    private EditText etPaymentIFSC;
    private EditText etPaymentName;
    private Button btnCancel;
    private Button btnSubmit;
    private ImageView ivPaymentType;
    private TextView tvMessage;
    private AdView mAdView;
    /**
     * The caller's callback. It is invoked only after a save that returns status 1, with btnCancel
     * as the view.
     */
    private View.OnClickListener listener;

    /**
     * Shared by showDialog and hideDialog. It keeps the shown dialog, and through it its activity,
     * reachable until hideDialog clears it.
     */
    private static DialogPaymentDetail dialog;

    /**
     * The fields are filled before initialize runs because setPaymentDetailView, called from
     * initialize, reads withdrawType.
     */
    public DialogPaymentDetail(Context context, Bundle bundle, View.OnClickListener listener) {
        super(context);
        withdrawType = bundle.getString(Constants.WITHDRAW_TYPE);
        withdrawAmount = bundle.getString(Constants.WITHDRAW_AMOUNT);
        userInfo = bundle.getString(Constants.WITHDRAW_USER_PASSWORD);
        this.listener = listener;
        initialize(context);
    }

    /**
     * The context is the activity that Globalvariables reports as current, not one passed in. The
     * previous instance is dismissed and then replaced in the field.
     */
    public static void showDialog(Bundle bundle, View.OnClickListener listener) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new DialogPaymentDetail(Globalvariables.getCurrentActivity(), bundle, listener);
        dialog.show();
    }

    /**
     * requestWindowFeature must come before setContentView, and the findViewById calls only work
     * once the layout is set.
     */
    private void initialize(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_payment_detail);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Dims whatever is behind the dialog to half strength, while the transparent background
        // lets the layout's own shape show.
        layoutParams.dimAmount = 0.5f;
        getWindow().setAttributes(layoutParams);

        // Back and outside taps are ignored, so the dialog closes only through Cancel, a
        // successful save or hideDialog.
        setCancelable(false);

        etPaymentNumber = findViewById(R.id.etPaymentNumber);
        etPaymentIFSC = findViewById(R.id.etPaymentIFSC);
        etPaymentName = findViewById(R.id.etPaymentName);
        btnCancel = findViewById(R.id.btnCancel);
        btnSubmit = findViewById(R.id.btnSubmit);
        ivPaymentType = findViewById(R.id.ivPaymentType);
        tvMessage = findViewById(R.id.tvMessage);
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        setPaymentDetailView();

        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                hideDialog();
                break;
            case R.id.btnSubmit:
                savePaymentDetail();
                break;
            default:
                break;
        }
    }

    /**
     * An unknown type matches no branch and leaves the layout exactly as inflated.
     */
    private void setPaymentDetailView() {
        if (withdrawType.equals(Constants.WITHDRAW_TYPE_PAYTM)) {
            payTM();
        } else if (withdrawType.equals(Constants.WITHDRAW_TYPE_PHONEPE)) {
            phonePay();
        } else if (withdrawType.equals(Constants.WITHDRAW_TYPE_BANK)) {
            bank();
        }
    }


    /**
     * Paytm and PhonePe use only the number field. The other two fields are set to GONE so they
     * take no space, while bank keeps all three visible with their own hints.
     */
    private void payTM() {
        ivPaymentType.setImageResource(R.drawable.paytm_wid);
        etPaymentNumber.setHint(R.string.enter_paytm_number);
        etPaymentName.setVisibility(View.GONE);
        etPaymentIFSC.setVisibility(View.GONE);
        tvMessage.setText(R.string.text_account_link_message1);
    }

    private void phonePay() {
        ivPaymentType.setImageResource(R.drawable.phonepe_wid);
        etPaymentNumber.setHint(R.string.enter_phonepe_UPI);
        etPaymentName.setVisibility(View.GONE);
        etPaymentIFSC.setVisibility(View.GONE);
        tvMessage.setText(R.string.text_account_link_message2);
    }

    private void bank() {
        ivPaymentType.setImageResource(R.drawable.bank_wid);
        etPaymentNumber.setHint(R.string.enter_bank_account_number);
        etPaymentName.setHint(R.string.enter_bank_account_name);
        etPaymentIFSC.setHint(R.string.enter_bank_account_ifsc);
        tvMessage.setText(R.string.text_account_link_message3);

    }

    /**
     * Each validator shows its own alert before returning false, so a failed check simply returns
     * here. A type matching none of the three skips validation and still sends. Hidden fields are
     * still read and sent as they stand.
     */
    private void savePaymentDetail() {
        if (withdrawType.equals(Constants.WITHDRAW_TYPE_PAYTM)) {
            if (!isValidPaytmDetail()) {
                return;
            }
        }
        if (withdrawType.equals(Constants.WITHDRAW_TYPE_PHONEPE)) {
            if (!isValidPhonePeDetail()) {
                return;
            }
        }
        if (withdrawType.equals(Constants.WITHDRAW_TYPE_BANK)) {
            if (!isValidBankDetail()) {
                return;
            }
        }
        sendSaveRequest(etPaymentNumber.getText().toString().trim(), etPaymentName.getText().toString().trim(), etPaymentIFSC.getText().toString().trim());
    }

    /**
     * The progress dialog is shown first, and each callback hides it. The request carries the
     * stored user id, the type, the three trimmed fields and the user value from the bundle.
     */
    private void sendSaveRequest(String paymentNumber, String paymentName, String paymentIfsc) {
        ProgressDialog.showDialog();
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<ApiResponse> call = apiInterface.savePaymentDetail(AppPreferences.getInstance().getUserId(), withdrawType, paymentNumber, paymentName, paymentIfsc, userInfo);
        call.enqueue(new ApiCallback<>(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                ProgressDialog.hideDialog();
                // Only status 1 counts as success. The tag tells the listener which type was
                // linked; for example, a PhonePe save calls the listener with btnCancel tagged
                // WITHDRAW_TYPE_PHONEPE.
                if (response.body().getStatus() == 1) {
                    btnCancel.setTag(withdrawType);
                    listener.onClick(btnCancel);
                    hideDialog();
                }
                // The server's message is toasted whatever the status, so a rejected save leaves
                // the dialog open with the reason shown.
                Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                ProgressDialog.hideDialog();
                // On a transport failure, only the throwable's message is shown, and the dialog
                // stays open for another try.
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * The result is exactly what Util.isValidMobileNumber returns, given the untrimmed text.
     */
    private boolean isValidPaytmDetail() {
        if (Util.isValidMobileNumber(Globalvariables.getCurrentActivity(), etPaymentNumber.getText().toString())) {
            return true;
        }
        return false;
    }

    /**
     * Only emptiness of the untrimmed text is checked here, while savePaymentDetail sends the
     * trimmed value.
     */
    private boolean isValidPhonePeDetail() {
        if (TextUtils.isEmpty(etPaymentNumber.getText().toString())) {
            Util.retryAlertDialog(Globalvariables.getCurrentActivity(),
                    getContext().getResources().getString(R.string.app_name),
                    getContext().getString(R.string.error_upi_blank),
                    getContext().getResources().getString(R.string.Ok),
                    "",
                    null);
            return false;
        }
        return true;
    }

    /**
     * Number, name and IFSC are checked in that order, and the first blank one raises its alert
     * and ends the check. For example, with the number filled and the name blank, only
     * error_name_blank is shown and the IFSC is not examined.
     */
    private boolean isValidBankDetail() {
        if (TextUtils.isEmpty(etPaymentNumber.getText().toString().trim())) {
            Util.retryAlertDialog(Globalvariables.getCurrentActivity(),
                    getContext().getResources().getString(R.string.app_name),
                    getContext().getResources().getString(R.string.error_account_number_blank),
                    getContext().getResources().getString(R.string.Ok),
                    "",
                    null);
            return false;
        } else if (TextUtils.isEmpty(etPaymentName.getText().toString().trim())) {
            Util.retryAlertDialog(Globalvariables.getCurrentActivity(),
                    getContext().getResources().getString(R.string.app_name),
                    getContext().getResources().getString(R.string.error_name_blank),
                    getContext().getResources().getString(R.string.Ok),
                    "",
                    null);
            return false;
        } else if (TextUtils.isEmpty(etPaymentIFSC.getText().toString().trim())) {
            Util.retryAlertDialog(Globalvariables.getCurrentActivity(),
                    getContext().getResources().getString(R.string.app_name),
                    getContext().getResources().getString(R.string.error_ifsc_blank),
                    getContext().getResources().getString(R.string.Ok),
                    "",
                    null);
            return false;
        }
        return true;
    }


    /**
     * Any exception from super.show, such as one thrown when the activity's window is no longer
     * valid, is printed instead of propagating.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it closes whatever instance the field holds, even when called from inside the
     * request callback.
     */
    public static void hideDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
