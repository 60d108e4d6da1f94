package com.example.kkspc.tiptopad.sessionData;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.example.kkspc.tiptopad.Activities.Dashboard.DashboardActivity;
import com.example.kkspc.tiptopad.Basic.Login;
import com.example.kkspc.tiptopad.utilities.AppPreferences;

/**
 * Wraps one SharedPreferences file named by PREF_NAME, and every method shares a single Editor.
 */
public class SessionManager {

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    Context _context;

    /**
     * 0 is Context.MODE_PRIVATE, so only this app can read the file.
     */
    int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "PREF_NAME";
    private static final String IS_LOGIN = "IS_LOGIN";
    private static final String LOGIN_TYPE = "LOGIN_TYPE";
    public static final String USERID = "USERID";
    private static final String KEY_FILE_PATH = "KEY_FILE_PATH";
    private static final String APP_NAME = "APP_NAME";


    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    //This function is use for create login session.
    public void createLoginSession(String userId) {


        // IS_LOGIN true with LOGIN_TYPE 1 marks a signed-in user, while the guest session writes
        // false and 0.
        editor.putBoolean(IS_LOGIN, true);
        editor.putInt(LOGIN_TYPE, 1);



        editor.putString(USERID, userId);
        // commit() writes synchronously, so the id is stored before AppPreferences receives it.
        editor.commit();
        // The older API's screens read the id from AppPreferences.
        AppPreferences.getInstance().setUserId(userId);
    }

    //This function is use for create guest session.
    public void createguestSession() {
        // USERID is left as it is, so an id from an earlier login can still be read.
        editor.putBoolean(IS_LOGIN, false);
        editor.putInt(LOGIN_TYPE, 0);

        editor.commit();
    }

    //This function is use for check current session is login or not.
    public void checkLogin() {

        // Check login status
        if (!this.isLoggedIn()) {
            // On first run or after logout both keys are missing, so this reads 0 and opens Login.
            // IS_LOGIN false with type 1 starts nothing.
            int loginType = pref.getInt(LOGIN_TYPE, 0);
            if (loginType == 0) {

                Intent i = new Intent(_context, Login.class);

                // Closing all the Activities
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK is needed because _context may not be an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Add new Flag to start new Activity
                // Staring Login Activity
                _context.startActivity(i);
            }
        } else {
            Intent i = new Intent(_context, DashboardActivity.class);

            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Add new Flag to start new Activity
            // Starting Dashboard Activity
            _context.startActivity(i);
        }

    }

    //This function is use for get current session.
    public String getLoginSavedDetails() {
        // Returns "" rather than null when no id is stored.
        return pref.getString(USERID, "");
    }

    //This function is use for logout every thing like login shered preferance comman save shered preferance etc.
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        // clear() removes every key in this file, including the file path and app name, not only
        // the login flags.
        editor.commit();

        // After logout redirect user to Loing Activity
        Intent i = new Intent(_context, Login.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Add new Flag to start new Activity
        // Staring Login Activity
        _context.startActivity(i);
        CommonMethod.saveLoginUserId(_context, "");
    }

    //This function is use for get current user type.
    public int UserType() {
        return pref.getInt(LOGIN_TYPE, 0);
    }

    //This function is use  for check current session is login or not.
    public boolean isLoggedIn() {

        return pref.getBoolean(IS_LOGIN, false);
    }


    public void saveFilePath(String fileURL) {

        editor.putString(KEY_FILE_PATH, fileURL);
        editor.commit();
    }

    public String getFilePath() {

        // Returns null, not "", when no path was saved.
        return pref.getString(KEY_FILE_PATH, null);
    }

    public void setAppName(String appName) {

        editor.putString(APP_NAME, appName);
        editor.commit();
    }

    public String getAppName() {

        return pref.getString(APP_NAME, null);
    }
}
