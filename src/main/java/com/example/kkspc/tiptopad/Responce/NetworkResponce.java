/*
 * Holds the active and earnings values Gson reads for the user's network, both kept as strings and
 * null when absent.
 */
package com.example.kkspc.tiptopad.Responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NetworkResponce {

    @SerializedName("active")
    @Expose
    private String active;
    @SerializedName("earnings")
    @Expose
    private String earnings;

    public String getActive() {
        return active;
    }

    public String getEarnings() {
        return earnings;
    }
}
