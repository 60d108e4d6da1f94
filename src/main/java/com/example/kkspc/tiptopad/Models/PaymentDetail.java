/*
 * Gson model of a user's payout details: identifiers, wallet numbers, bank account fields and
 * three int flags, one for each payout kind. It implements Serializable, so a whole object can be
 * put in an Intent extra or a Bundle.
 */
package com.example.kkspc.tiptopad.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentDetail implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("paytm")
    @Expose
    private String paytm;
    @SerializedName("phone_pay")
    @Expose
    private String phonePay;
    @SerializedName("account_number")
    @Expose
    private String accountNumber;
    @SerializedName("account_name")
    @Expose
    private String accountName;
    @SerializedName("bank_ifsc")
    @Expose
    private String bankIfsc;
    /**
     * The flags are ints read straight from the JSON; a missing key leaves 0.
     */
    @SerializedName("ispaytm")
    @Expose
    private int ispaytm;
    @SerializedName("isphonepay")
    @Expose
    private int isphonepay;
    @SerializedName("isbank")
    @Expose
    private int isbank;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPaytm() {
        return paytm;
    }

    public void setPaytm(String paytm) {
        this.paytm = paytm;
    }

    public String getPhonePay() {
        return phonePay;
    }

    public void setPhonePay(String phonePay) {
        this.phonePay = phonePay;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBankIfsc() {
        return bankIfsc;
    }

    public void setBankIfsc(String bankIfsc) {
        this.bankIfsc = bankIfsc;
    }

    /**
     * Despite the is prefix, this returns the raw int flag, so callers must compare it to a value
     * rather than use it as a boolean.
     */
    public int isPaytm() {
        return ispaytm;
    }

    /**
     * Overloads setPaytm(String): the int version sets the ispaytm flag and the String version
     * sets the paytm value, so the argument type decides which field changes.
     */
    public void setPaytm(int paytm) {
        this.ispaytm = paytm;
    }

    public int isPhonepay() {
        return isphonepay;
    }

    public void setPhonepay(int phonepay) {
        this.isphonepay = phonepay;
    }

    public int isBank() {
        return isbank;
    }

    public void setBank(int bank) {
        this.isbank = bank;
    }
}
