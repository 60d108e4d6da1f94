/*
 * Holds the signup answer as Gson maps it: a status in st, a message and a userId. All three are
 * strings and null when missing.
 */
package com.example.kkspc.tiptopad.Responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignupResponce {

    @SerializedName("st")
    @Expose
    private String st;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("userId")
    @Expose
    private String userId;

    public String getSt() {
        return st;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserId() {
        return userId;
    }
}
