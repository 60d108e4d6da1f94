/*
 * One entry of the balance history as Gson maps it from JSON: what it was, when, its type, how
 * much and its status. Every value, the amount included, is kept as a string and is null when its
 * key is missing.
 */
package com.example.kkspc.tiptopad.Responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MybalanceResponce {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("status")
    @Expose
    private String status;

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }
}
