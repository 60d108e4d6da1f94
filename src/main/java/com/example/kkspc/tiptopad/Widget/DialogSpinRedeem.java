/*
 * Shows a cancelable dialog with a points value and an ad. Submit closes the dialog and forwards
 * the click to the caller's listener. As in the payment dialog, a static field keeps one current
 * instance, which showDialog replaces and hideDialog clears. onStop also clears it when the dialog
 * is closed by back or an outside tap.
 */
package com.example.kkspc.tiptopad.Widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.kkspc.tiptopad.Globalvariable.Globalvariables;
import com.example.kkspc.tiptopad.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class DialogSpinRedeem extends Dialog implements View.OnClickListener {

    private TextView tvAvailablePoints;
    private AdView adView;
    private Button btnSubmit;
    private String points;

    private View.OnClickListener onClickListener;

    /**
     * The current instance. showDialog, hideDialog and onStop all read or clear it.
     */
    private static DialogSpinRedeem dialog;

    public DialogSpinRedeem(Context context, String points, View.OnClickListener onClickListener) {
        super(context);
        this.points = points;
        this.onClickListener = onClickListener;
        initialize();
    }

    /**
     * Uses the activity that Globalvariables reports as current. Any older dialog is dismissed
     * before the new one is stored and shown.
     */
    public static void showDialog(String points, View.OnClickListener onClickListener) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new DialogSpinRedeem(Globalvariables.getCurrentActivity(), points, onClickListener);
        dialog.show();
    }

    private void initialize() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_spin_redeem);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = 0.5f;
        getWindow().setAttributes(layoutParams);

        tvAvailablePoints = findViewById(R.id.tvAvailablePoints);
        adView = findViewById(R.id.adView);
        btnSubmit = findViewById(R.id.btnSubmit);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The points string is shown exactly as passed, with no formatting.
        tvAvailablePoints.setText(points);

        btnSubmit.setOnClickListener(this);

        // Back and outside taps close the dialog without calling the listener.
        setCancelable(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // With a null listener, Submit does nothing and the dialog stays open. Closing
                // first means a new DialogSpinRedeem opened by the listener is not dismissed by
                // this hideDialog.
                if (onClickListener != null) {
                    hideDialog();
                    onClickListener.onClick(view);
                }
                break;
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closed by back or an outside tap too: the static field lets go of it and its activity.
        if (dialog == this) {
            dialog = null;
        }
    }

    /**
     * Static, so it acts on the stored instance rather than on the object it is called through.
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
