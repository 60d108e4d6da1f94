/*
 * showDialog replaces any open spinner with a new one on whatever
 * Globalvariables.getCurrentActivity returns, and holds it in the static field. hideDialog
 * dismisses that spinner and clears the field. The user cannot cancel it, so every showDialog
 * needs a matching hideDialog once the work ends, whether it succeeded or failed.
 */
package com.example.kkspc.tiptopad.Widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.example.kkspc.tiptopad.Globalvariable.Globalvariables;
import com.example.kkspc.tiptopad.R;

/**
 * A spinner over the current activity while a request runs. Only one instance is kept in the
 * static field.
 */
public class ProgressDialog extends Dialog {

    private static ProgressDialog dialog;

    public ProgressDialog(Context context) {
        super(context);
        initialize();
    }

    public static void showDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(Globalvariables.getCurrentActivity());
        dialog.show();
    }

    private void initialize() {
        // Requested before setContentView, since Android requires window features to be set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only hideDialog closes it.
        setCancelable(false);
    }

    @Override
    public void show() {
        // An error while showing is printed instead of reaching the caller, so a request can still
        // go ahead without a spinner.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
