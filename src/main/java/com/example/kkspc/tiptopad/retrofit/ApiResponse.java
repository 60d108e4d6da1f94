/*
 * Gson fills status, message and an optional payment detail from the answer's JSON. status is an
 * int, so a missing key reads as 0 rather than null. message and paymentDetail stay null when
 * absent.
 */
package com.example.kkspc.tiptopad.retrofit;

import com.example.kkspc.tiptopad.Models.PaymentDetail;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the older API. Status 1 means done.
 */
public class ApiResponse {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("payment_detail")
    @Expose
    private PaymentDetail paymentDetail;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public PaymentDetail getPaymentDetail() {
        return paymentDetail;
    }
}
