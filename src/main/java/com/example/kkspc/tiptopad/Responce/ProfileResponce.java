/*
 * Holds the user's profile details as Gson maps them from one JSON object, each field from the key
 * in its @SerializedName. Every field is kept as the string the server sent, with no parsing or
 * checking here. A missing key leaves null.
 */
package com.example.kkspc.tiptopad.Responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileResponce {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("pinCode")
    @Expose
    private String pinCode;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("distric")
    @Expose
    private String distric;
    @SerializedName("state")
    @Expose
    private String state;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getDob() {
        return dob;
    }

    public String getDistric() {
        return distric;
    }

    public String getState() {
        return state;
    }
}
