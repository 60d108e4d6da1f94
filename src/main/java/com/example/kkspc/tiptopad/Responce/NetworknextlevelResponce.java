/*
 * One member of the next network level as Gson maps it from JSON: name, mobile, an active value
 * and a downline status. All four stay strings as sent, and a missing key leaves null.
 */
package com.example.kkspc.tiptopad.Responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NetworknextlevelResponce {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("active")
    @Expose
    private String active;
    @SerializedName("downLineStatus")
    @Expose
    private String downLineStatus;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getActive() {
        return active;
    }

    public String getDownLineStatus() {
        return downLineStatus;
    }
}
