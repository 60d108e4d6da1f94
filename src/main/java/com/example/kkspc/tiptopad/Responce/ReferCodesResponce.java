/*
 * Holds a single code mapped by Gson from the JSON key "referCode". It is null if that key is
 * missing.
 */
package com.example.kkspc.tiptopad.Responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferCodesResponce {

    @SerializedName("referCode")
    @Expose
    private String referCode;

    public String getReferCode() {
        return referCode;
    }
}
