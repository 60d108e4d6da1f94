/*
 * Holds one user's dashboard figures as Gson reads them from a JSON object, each field taken from
 * the key in its @SerializedName. There are no setters, so values come only from parsing. A key
 * missing from the JSON leaves its field null, and its getter then returns null.
 */
package com.example.kkspc.tiptopad.Responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardResponce {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("password")
    @Expose
    private String password;
    /**
     * Money values arrive as strings, so callers must parse them before doing arithmetic. A value
     * that is not a number fails only at that point, not here.
     */
    @SerializedName("balance")
    @Expose
    private String balance;
    @SerializedName("totalIncome")
    @Expose
    private String totalIncome;
    @SerializedName("todayIncome")
    @Expose
    private String todayIncome;
    @SerializedName("referralCode")
    @Expose
    private String referralCode;
    @SerializedName("upLine")
    @Expose
    private String upLine;
    @SerializedName("downLine")
    @Expose
    private String downLine;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getBalance() {
        return balance;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public String getTodayIncome() {
        return todayIncome;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getUpLine() {
        return upLine;
    }

    public String getDownLine() {
        return downLine;
    }
}
