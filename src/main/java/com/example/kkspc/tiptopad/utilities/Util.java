/*
 * Provides static helpers for screens: form validators that return false after toasting a fixed
 * message, a wlan0 MAC reader, an alert builder, avatar drawables and a URL check. Validators
 * toast with the context they are given. No helper keeps state between calls.
 */
package com.example.kkspc.tiptopad.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.example.kkspc.tiptopad.Globalvariable.Globalvariables;
import com.example.kkspc.tiptopad.R;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Form checks and small helpers. Each check that fails shows a toast naming the field, so callers
 * only need the boolean.
 */
public class Util {

    /**
     * Used both in the check and in the toast text, so changing it updates both.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    /**
     * Ten digits, starting with 6 to 9.
     */
    public static boolean isValidMobileNumber(Context context, String mobile) {
        // Trimmed only for the match, so " 9876543210 " passes while a +91 prefix fails.
        // "5123456789" fails on its first digit. The caller's string itself is left untrimmed.
        if (mobile == null || !mobile.trim().matches("[6-9][0-9]{9}")) {
            Toast.makeText(context, "Please enter a valid 10 digit mobile number", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static boolean isValidName(Context context, String name) {
        // TextUtils.isEmpty covers null and "", and the trim check rejects a value of only spaces.
        if (TextUtils.isEmpty(name) || name.trim().isEmpty()) {
            Toast.makeText(context, "Please enter your name", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static boolean isValidEmail(Context context, String email) {
        // The trimmed text must match Android's EMAIL_ADDRESS pattern as a whole. A null value
        // fails before any matching.
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            Toast.makeText(context, "Please enter a valid email", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static boolean isValidPassword(Context context, String password) {
        // Only length is checked, untrimmed, so six spaces pass, while "abc12" fails with five
        // characters.
        if (password == null || password.length() < MIN_PASSWORD_LENGTH) {
            Toast.makeText(context, "Password must have at least " + MIN_PASSWORD_LENGTH + " characters", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static boolean isPasswordMatch(Context context, String password, String confirmPassword) {
        // A null password fails first, so equals is never called on null. A null confirmation
        // simply does not equal a non-null password.
        if (password == null || !password.equals(confirmPassword)) {
            Toast.makeText(context, "Confirm password does not match", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static boolean isValidRefferalCode(Context context, String code) {
        if (TextUtils.isEmpty(code) || code.trim().isEmpty()) {
            Toast.makeText(context, "Please enter a referral code", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The wlan0 hardware address as "aa:bb:...", or "02:00:00:00:00:00" when it can't be read.
     */
    public static String getMacAddr() {
        try {
            // Walks every interface but acts only on the one named wlan0, ignoring case. The first
            // match returns.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                // A wlan0 without a readable hardware address returns an empty string, not the
                // fallback below.
                if (macBytes == null) return "";
                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    if (mac.length() > 0) mac.append(':');
                    // %02x prints each byte as two lower-case hex digits, so byte -1 gives "ff".
                    // Colons go between bytes, never before the first.
                    mac.append(String.format("%02x", b));
                }
                return mac.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * An alert with a positive button, and a negative one when its text is not empty. Both hand
     * the click to listener, which may be null.
     */
    public static void retryAlertDialog(Context context, String title, String message, String positive, String negative, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positive, listener);
        // Both buttons share one listener, which tells them apart by its which argument:
        // BUTTON_POSITIVE or BUTTON_NEGATIVE.
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, listener);
        }
        // Not cancelable, so the user must press a button to close it.
        builder.setCancelable(false);
        builder.show();
    }

    public static void showToastMessage(String message) {
        // Uses the application context from Globalvariables, so it can be called without an
        // activity at hand.
        Toast.makeText(Globalvariables.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Twelve placeholder drawables for list avatars.
     */
    public static ArrayList<Integer> getColorList() {
        // Copied into a new ArrayList so the caller can add or remove items. The list from
        // Arrays.asList alone has a fixed size.
        return new ArrayList<>(Arrays.asList(
                R.drawable.placeholder_1, R.drawable.placeholder_2, R.drawable.placeholder_3,
                R.drawable.placeholder_4, R.drawable.placeholder_5, R.drawable.placeholder_6,
                R.drawable.placeholder_7, R.drawable.placeholder_8, R.drawable.placeholder_9,
                R.drawable.placeholder_10, R.drawable.placeholder_11, R.drawable.placeholder_12));
    }

    /**
     * The url when it is a web address, else null.
     */
    public static String urlValidator(String url) {
        // The whole string must match Android's WEB_URL pattern. A null url returns null without
        // matching.
        if (url != null && Patterns.WEB_URL.matcher(url).matches()) {
            return url;
        }
        return null;
    }
}
