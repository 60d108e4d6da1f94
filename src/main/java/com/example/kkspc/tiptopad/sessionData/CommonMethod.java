package com.example.kkspc.tiptopad.sessionData;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonMethod {

    private static final String PREF_NAME = "COMMON_PREF";
    /**
     * Saved ids live under this key text, not under the constant's name, so changing the text
     * loses them.
     */
    private static final String LOGIN_USER_ID = "LOGIN_STUDENT_ID";

    //This function is use for save the logged in user's id.
    public static void saveLoginUserId(Context context, String userId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(LOGIN_USER_ID, userId);
        // commit writes synchronously and returns success, which is ignored here.
        editor.commit();
    }
}
