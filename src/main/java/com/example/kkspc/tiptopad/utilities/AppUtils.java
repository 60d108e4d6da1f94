/*
 * Static helpers for the UI layer: logging that only happens while a debug flag is on, email and
 * phone checks using Android's built-in Patterns, swapping the fragment shown in a container, and
 * enabling or disabling every view inside a layout.
 */
package com.example.kkspc.tiptopad.utilities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;

public class AppUtils {

    /**
     * This flag is public and mutable; setting it false silences both logDebug and logError.
     */
    public static boolean debug = true;

    public static void logDebug(String tag, String message) {
        if (AppUtils.debug)
            Log.d(tag, message);
    }

    public static void logError(String tag, String message) {
        if (AppUtils.debug)
            Log.e(tag, message);
    }

    public static final boolean isValidEmail(CharSequence target) {
        // A null input returns false instead of reaching the matcher.
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static final boolean isValidPhone(CharSequence phone) {
        if (phone == null) {
            return false;
        } else {
            return android.util.Patterns.PHONE.matcher(phone).matches();
        }
    }

    /**
     * With backStack true, the whole back stack is cleared and the fragment becomes the new base
     * screen. With false, it is recorded so Back returns to the previous fragment.
     */
    public static void setFragment(Fragment fragment, boolean backStack, FragmentActivity activity, int frameLayout) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (backStack) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            ft.replace(frameLayout, fragment);
        } else {
            ft.replace(frameLayout, fragment);
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    /**
     * Walks the view tree depth first. Every descendant is enabled or disabled, but the vg
     * container itself is left unchanged.
     */
    public static void disableEnableControls(boolean enable, ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup) {

                disableEnableControls(enable, (ViewGroup) child);
            }
        }
    }
}
