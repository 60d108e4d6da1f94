/*
 * Gson model of a user's game stats: score, play count, last-played value and point totals, each
 * bound to the JSON key in its @SerializedName.
 */
package com.example.kkspc.tiptopad.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserGameInfo {

    /**
     * int fields default to 0 when their key is missing from the JSON, while String fields stay
     * null.
     */
    @SerializedName("game_score")
    @Expose
    private int gameScore;
    @SerializedName("game_count")
    @Expose
    private int gameCount;
    @SerializedName("game_last_playing")
    @Expose
    private String gameLastPlaying;
    /**
     * The two point totals arrive as Strings but today_points is an int, so code combining them
     * must parse the totals first.
     */
    @SerializedName("total_earn_point")
    @Expose
    private String totalEarnPoint;
    @SerializedName("total_redeem")
    @Expose
    private String totalRedeemPoint;

    @SerializedName("today_points")
    @Expose
    private int todayPoints;

    public int getGameScore() {
        return gameScore;
    }

    public void setGameScore(int gameScore) {
        this.gameScore = gameScore;
    }

    public int getGameCount() {
        return gameCount;
    }

    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }

    public String getGameLastPlaying() {
        return gameLastPlaying;
    }

    public void setGameLastPlaying(String gameLastPlaying) {
        this.gameLastPlaying = gameLastPlaying;
    }

    public String getTotalEarnPoint() {
        return totalEarnPoint;
    }

    public void setTotalEarnPoint(String totalEarnPoint) {
        this.totalEarnPoint = totalEarnPoint;
    }

    public String getTotalRedeemPoint() {
        return totalRedeemPoint;
    }

    public void setTotalRedeemPoint(String totalRedeemPoint) {
        this.totalRedeemPoint = totalRedeemPoint;
    }

    public int getTodayPoints() {
        return todayPoints;
    }

    public void setTodayPoints(int todayPoints) {
        this.todayPoints = todayPoints;
    }
}
