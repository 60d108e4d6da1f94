/*
 * showDialog builds a DialogInfo on whatever Globalvariables.getCurrentActivity returns, after
 * dismissing any earlier one. It holds the new dialog statically, so hideDialog can close it from
 * anywhere. The constructor stores the message before initialize runs, because initialize puts
 * that text into the view at once. The OK button goes through the static hideDialog, which
 * dismisses the dialog and clears the field.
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

/**
 * Shows a message with one OK button over the current activity. Only one instance is kept in the
 * static field.
 */
public class DialogInfo extends Dialog implements View.OnClickListener {

    private String message;

    private static DialogInfo dialog;

    public DialogInfo(Context context, String message) {
        super(context);
        this.message = message;
        initialize();
    }

    public static void showDialog(String message) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new DialogInfo(Globalvariables.getCurrentActivity(), message);
        dialog.show();
    }

    private void initialize() {
        // Must come before setContentView, because Android does not accept window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_info);

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams WMLP = getWindow().getAttributes();
        // Dims the activity behind the dialog to half.
        WMLP.dimAmount = 0.5f;
        getWindow().setAttributes(WMLP);

        TextView tvMessage = findViewById(R.id.tvMessage);
        Button btnOk = findViewById(R.id.btnOk);
        tvMessage.setText(message);
        btnOk.setOnClickListener(this);
        // Back can also close the dialog, not only the OK button.
        setCancelable(true);
    }

    @Override
    public void onClick(View view) {
        hideDialog();
    }

    @Override
    public void show() {
        // super.show can throw when the current activity's window is no longer valid. The
        // exception is printed rather than passed to the caller, and the dialog then stays hidden.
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
