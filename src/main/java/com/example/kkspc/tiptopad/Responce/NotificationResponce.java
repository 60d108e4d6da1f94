/*
 * Holds a notification row that also carries amount limits, mapped by Gson from one JSON object.
 * Every field is a string, so the limits must be parsed before an amount is compared with them. A
 * missing key leaves null.
 */
package com.example.kkspc.tiptopad.Responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationResponce {

    @SerializedName("st")
    @Expose
    private String st;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Minimum and maximum amounts, one pair for Paytm and one for bank, come from the same object
     * as the title and description.
     */
    @SerializedName("minPaytmAmt")
    @Expose
    private String minPaytmAmt;
    @SerializedName("minBankAmt")
    @Expose
    private String minBankAmt;
    @SerializedName("maxPaytmAmt")
    @Expose
    private String maxPaytmAmt;
    @SerializedName("maxBankAmt")
    @Expose
    private String maxBankAmt;

    public String getSt() {
        return st;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMinPaytmAmt() {
        return minPaytmAmt;
    }

    public String getMinBankAmt() {
        return minBankAmt;
    }

    public String getMaxPaytmAmt() {
        return maxPaytmAmt;
    }

    public String getMaxBankAmt() {
        return maxBankAmt;
    }
}
