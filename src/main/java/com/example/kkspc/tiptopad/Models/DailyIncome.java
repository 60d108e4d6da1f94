/*
 * Gson model for an income summary response: three money totals and a list of notifications, each
 * bound to the snake_case JSON key in its @SerializedName.
 */
package com.example.kkspc.tiptopad.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DailyIncome {

    /**
     * Boxed Double rather than double, so a key missing from the JSON leaves the field null;
     * callers must check for null before unboxing.
     */
    @SerializedName("total_income")
    @Expose
    private Double totalIncome;
    @SerializedName("expected_monthly_income")
    @Expose
    private Double expectedMonthlyIncome;
    @SerializedName("total_withdraw_amount")
    @Expose
    private Double totalWithdrawAmount;
    /**
     * Stays null when the response has no notification_list, and the getter returns it as is,
     * unlike the null-safe getters in LevelUserLists.
     */
    @SerializedName("notification_list")
    @Expose
    private ArrayList<MNotification> notificationList = null;

    public Double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(Double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public Double getExpectedMonthlyIncome() {
        return expectedMonthlyIncome;
    }

    public void setExpectedMonthlyIncome(Double expectedMonthlyIncome) {
        this.expectedMonthlyIncome = expectedMonthlyIncome;
    }

    public Double getTotalWithdrawAmount() {
        return totalWithdrawAmount;
    }

    public void setTotalWithdrawAmount(Double totalWithdrawAmount) {
        this.totalWithdrawAmount = totalWithdrawAmount;
    }

    public ArrayList<MNotification> getNotificationList() {
        return notificationList;
    }

    public void setNotificationList(ArrayList<MNotification> notificationList) {
        this.notificationList = notificationList;
    }
}
