/*
 * Keeps the app's session and cached account data in one private SharedPreferences file, reached
 * through a lazily created single instance. Simple values such as login flag, ids, tokens, screen
 * width and build version are stored directly. Model objects are turned into JSON through
 * RetrofitClient on write and parsed back on read. Every setter writes through one shared editor
 * and commits at once, so a value is on disk before the setter returns. Getters never throw for a
 * missing key: they fall back to false, 0, an empty string, or null for model objects.
 */
package com.example.kkspc.tiptopad.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.kkspc.tiptopad.Globalvariable.Globalvariables;
import com.example.kkspc.tiptopad.Models.DailyIncome;
import com.example.kkspc.tiptopad.Models.MyBalance;
import com.example.kkspc.tiptopad.Models.UserDetail;
import com.example.kkspc.tiptopad.Models.UserNetwork;
import com.example.kkspc.tiptopad.retrofit.RetrofitClient;

import org.json.JSONObject;

import static com.example.kkspc.tiptopad.utilities.Constants.*;

public class AppPreferences {
    /**
     * Holds the single instance; it is set on the first getInstance call and reused for the rest
     * of the process.
     */
    private static AppPreferences _instance;
    private final String USER_PREFS = "MA_PREFS";
    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;

    private AppPreferences(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        // One editor is reused by every setter, and each setter commits its own change straight
        // away, so no edits are left pending between calls.
        this.prefsEditor = appSharedPrefs.edit();
    }

    /**
     * Created on first call from the application context in Globalvariables, so that context must be
     * available before any preference is read or written.
     */
    public static AppPreferences getInstance() {
        if (_instance == null) {
            _instance = new AppPreferences(Globalvariables.getAppContext());
        }
        return _instance;
    }

    public void setLogin(boolean isLogin) {
        // commit writes synchronously and returns a success flag, which is ignored here and in the
        // other setters.
        prefsEditor.putBoolean(FLD_IS_LOGIN, isLogin).commit();
    }

    public boolean isLogin() {
        return appSharedPrefs.getBoolean(FLD_IS_LOGIN, false);
    }

    public void setUserId(String userId) {
        prefsEditor.putString(FLD_USER_ID, userId).commit();
    }

    public String getUserId() {
        // An empty string means no user id has been saved, so callers should test for emptiness
        // rather than null.
        return appSharedPrefs.getString(FLD_USER_ID, "");
    }

    public void setStatusCode(String statusCode) {
        prefsEditor.putString(FLD_STATUS_CODE, statusCode).commit();
    }

    public String getStatusCode() {
        return appSharedPrefs.getString(FLD_STATUS_CODE, "");
    }

    public int getMemberId() {
        // Returns 0 when no member id has been stored.
        return appSharedPrefs.getInt(FLD_MEMBER_ID, 0);
    }

    public void setMemberId(int memberId) {
        prefsEditor.putInt(FLD_MEMBER_ID, memberId).commit();
    }

    /**
     * Shares the FLD_ACTIVE_USER_MODEL_JSON key with setActiveDeactiveJSON, so this returns
     * whatever that method last stored.
     */
    public String getActiveCountJSON() {
        return appSharedPrefs.getString(FLD_ACTIVE_USER_MODEL_JSON, "");
    }

    public void setActiveDeactiveJSON(String json) {
        prefsEditor.putString(FLD_ACTIVE_USER_MODEL_JSON, json).commit();
    }

    public void setLevelModelJSON(String json) {
        prefsEditor.putString(FLD_LEVEL_MODEL_JSON, json).commit();
    }

    public String getLevelModelJSON() {
        return appSharedPrefs.getString(FLD_LEVEL_MODEL_JSON, "");
    }


    public void setLoginUserToken(String token) {
        prefsEditor.putString(FLD_USER_TOKEN, token).commit();
    }

    public String getLoginUserToken() {
        return appSharedPrefs.getString(FLD_USER_TOKEN, "");
    }

    public void setScreenW(int w) {
        prefsEditor.putInt(FLD_SCREEN_WIDTH, w).commit();
    }

    public int getScreenW() {
        return appSharedPrefs.getInt(FLD_SCREEN_WIDTH, 0);
    }

    public void setDeviceToken(String token) {
        prefsEditor.putString(FLD_DEVICE_TOKEN, token).commit();
    }

    public String getDeviceToken() {
        return appSharedPrefs.getString(FLD_DEVICE_TOKEN, "");
    }

    public void setBuildVersion(String buildVersion) {
        prefsEditor.putString(FLD_BUILD_VERSION, buildVersion).commit();
    }

    public String getBuildVersion() {
        return appSharedPrefs.getString(FLD_BUILD_VERSION, "");
    }

    public void setUserDetail(UserDetail userDetailLogin) {
        if (userDetailLogin != null) {
            try {
                // If conversion throws, the trace is printed and nothing is written, so any
                // earlier stored detail stays in place.
                JSONObject json = RetrofitClient.getClassObjectToJson(userDetailLogin);
                prefsEditor.putString(FLD_USER_DETAILS, json.toString()).commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Putting null for a key acts like removing it, so getUserDetail afterwards returns
            // null.
            prefsEditor.putString(FLD_USER_DETAILS, null).commit();
        }
    }

    public UserDetail getUserDetail() {
        // The default is null rather than an empty string, so a key that was never written or was
        // cleared is told apart from stored JSON.
        String jsonUser = appSharedPrefs.getString(FLD_USER_DETAILS, null);
        if (jsonUser != null) {
            return (UserDetail) RetrofitClient.getJsonToClassObject(jsonUser, UserDetail.class);
        }
        return null;
    }

    public void setDailyIncome(DailyIncome dailyIncome) {
        if (dailyIncome != null) {
            try {
                JSONObject json = RetrofitClient.getClassObjectToJson(dailyIncome);
                // The same pattern as setUserDetail applies: a failed conversion leaves the
                // previous value, and null clears the key.
                prefsEditor.putString(FLD_DAILY_INCOME, json.toString()).commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            prefsEditor.putString(FLD_DAILY_INCOME, null).commit();
        }
    }

    public DailyIncome getDailyIncome() {
        String json = appSharedPrefs.getString(FLD_DAILY_INCOME, null);
        if (json != null) {
            // The stored JSON is parsed back into a new DailyIncome object on every call.
            return (DailyIncome) RetrofitClient.getJsonToClassObject(json, DailyIncome.class);
        }
        return null;
    }

    public void setUserNetwork(UserNetwork userNetwork) {
        if (userNetwork != null) {
            try {
                JSONObject json = RetrofitClient.getClassObjectToJson(userNetwork);
                prefsEditor.putString(FLD_USER_NETWORK, json.toString()).commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            prefsEditor.putString(FLD_USER_NETWORK, null).commit();
        }
    }

    /**
     * Returns null when no network has been cached or after setUserNetwork(null).
     */
    public UserNetwork getUserNetwork() {
        String json = appSharedPrefs.getString(FLD_USER_NETWORK, null);
        if (json != null) {
            return (UserNetwork) RetrofitClient.getJsonToClassObject(json, UserNetwork.class);
        }
        return null;
    }

    public void setMyBalance(MyBalance myBalance) {
        if (myBalance != null) {
            try {
                JSONObject json = RetrofitClient.getClassObjectToJson(myBalance);
                prefsEditor.putString(FLD_MY_BALANCE, json.toString()).commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            prefsEditor.putString(FLD_MY_BALANCE, null).commit();
        }
    }

    /**
     * Returns null until setMyBalance has stored a balance.
     */
    public MyBalance getMyBalance() {
        String json = appSharedPrefs.getString(FLD_MY_BALANCE, null);
        if (json != null) {
            return (MyBalance) RetrofitClient.getJsonToClassObject(json, MyBalance.class);
        }
        return null;
    }

}
