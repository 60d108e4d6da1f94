/*
 * Declares the Retrofit service for the app's JSON backend: each method maps to one relative
 * .xhtml path and returns an unexecuted Call whose body the configured converter turns into an
 * ArrayList of the named response type. GET methods put their arguments in the query string, while
 * @FormUrlEncoded POST methods send them as form fields in the request body. Every argument is a
 * String, so callers format numbers and ids themselves before calling.
 */
package com.example.kkspc.tiptopad.retrofit.retrofitnew;

import com.example.kkspc.tiptopad.Responce.DashboardResponce;
import com.example.kkspc.tiptopad.Responce.GameSpinGetSartdataResponce;
import com.example.kkspc.tiptopad.Responce.GameSpinResponce;
import com.example.kkspc.tiptopad.Responce.MybalanceResponce;
import com.example.kkspc.tiptopad.Responce.NetworkResponce;
import com.example.kkspc.tiptopad.Responce.NetworknextlevelResponce;
import com.example.kkspc.tiptopad.Responce.NotificationResponce;
import com.example.kkspc.tiptopad.Responce.ProfileResponce;
import com.example.kkspc.tiptopad.Responce.ReferCodesResponce;
import com.example.kkspc.tiptopad.Responce.SignupResponce;
import com.example.kkspc.tiptopad.Responce.ValuesResponce;
import com.example.kkspc.tiptopad.Responce.YoutubeResponce;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit.create builds the implementation; each returned Call runs once, through execute or
 * enqueue, and must be cloned to repeat the request.
 */
public interface ApiInterfacenew {
    @FormUrlEncoded
    @POST("myPhoneVerifyJson.xhtml")
    Call<ArrayList<SignupResponce>> getotp(@Field("val1") String val1, @Field("val2") String val2, @Field("val3") String val3, @Field("val4") String val4);

    /**
     * A null field value is left out of the body, so the server gets no referralCode key at all
     * rather than an empty one.
     */
    @FormUrlEncoded
    @POST("myUserRegistrationJson.xhtml")
    Call<ArrayList<SignupResponce>> getsignup(@Field("mobile") String mobile, @Field("name") String name, @Field("email") String email, @Field("password") String password, @Field("referralCode") String referralCode, @Field("imeiNo") String imeiNo, @Field("deviceId") String deviceId, @Field("val1") String val1, @Field("otp") String otp);

    /**
     * Posts two form fields, val1 and val2, in the body.
     */
    @FormUrlEncoded
    @POST("myUserMobileOtpVerificationJson.xhtml")
    Call<ArrayList<SignupResponce>> getotpResponse(@Field("val1") String val1, @Field("val2") String val2);

    /**
     * Both values are URL-encoded into the query string, for example ?userId=7&todayDate=... built
     * from the strings passed in.
     */
    @GET("myDashboardDetailsJson.xhtml")
    Call<ArrayList<DashboardResponce>> getdashboard(@Query("userId") String userId, @Query("todayDate") String todayDate);

    /**
     * Takes no arguments, so every caller gets the same request.
     */
    @GET("myNotificationJson.xhtml")
    Call<ArrayList<NotificationResponce>> getnotification();

    @GET("myVideoUrlJson.xhtml")
    Call<ArrayList<YoutubeResponce>> getyoutube(@Query("userId") String userId);

    @GET("myShowReferJson.xhtml")
    Call<ArrayList<ReferCodesResponce>> getrefercodes();
    @GET("myNetworkJson.xhtml")
    Call<ArrayList<NetworkResponce>> getnetwork(@Query("userId") String userId);
    @GET("myLevelUserDetailsJson.xhtml")
    Call<ArrayList<NetworknextlevelResponce>> getlevelnetwork(@Query("userId") String userId);
    /**
     * Sent as a POST so the password travels in the body instead of the URL.
     */
    @FormUrlEncoded
    @POST("myLoginPageJson.xhtml")
    Call<ArrayList<SignupResponce>> getlogin(@Field("mobile")String mobile,@Field("password")String password,@Field("imeiNo")String imeiNo,@Field("deviceId")String deviceId);
   @GET("myUserProfileJson.xhtml")
    Call<ArrayList<ProfileResponce>> getprofile(@Query("userId")String userId);
    /**
     * Unlike the other writes this is a GET, so all nine values appear in the query string; a null
     * argument drops that key from the URL.
     */
    @GET("myProfileUpdateJson.xhtml")
    Call<ArrayList<SignupResponce>> updateprofile(@Query("userId")String userId,
                                                  @Query("name")String name,
                                                  @Query("email")String email,
                                                  @Query("mobile")String mobile,
                                                  @Query("gender")String gender,
                                                  @Query("pinCode")String pinCode,
                                                  @Query("dob")String dob,
                                                  @Query("distric")String distric,
                                                  @Query("state")String state);
    /**
     * The old and new passwords are both posted as form fields in the same request.
     */
    @FormUrlEncoded
    @POST("myChangePasswordJson.xhtml")
    Call<ArrayList<SignupResponce>> changepassword(@Field("userId")String userId,
                                                   @Field("oldPassword")String oldPassword,
                                                   @Field("newPassword")String newPassword);
    /**
     * Carries the new password together with the otp in a single form post.
     */
    @FormUrlEncoded
    @POST("myForgotPasswordJson.xhtml")
    Call<ArrayList<SignupResponce>> getforgetpassword(@Field("mobileNo")String mobileNo,
                                                      @Field("password")String password,
                                                      @Field("otp")String otp);
    /**
     * The single mobile field is the whole request body.
     */
    @FormUrlEncoded
    @POST("myOtpVerifyJson.xhtml")
    Call<ArrayList<SignupResponce>> getotpforgotpassword(@Field("mobile")String mobile);
    @GET("myUserBalanceJson.xhtml")
    Call<ArrayList<MybalanceResponce>> getmybalance(@Query("userId")String userId);
    @GET("mySpinValuesJson.xhtml")
    Call<ArrayList<ValuesResponce>> getspingame(@Query("userId")String userId);
    @GET("myUserLuckySpinDataJson.xhtml")
    Call<ArrayList<GameSpinGetSartdataResponce>> getspinpoint(@Query("userId")String userId);
    /**
     * Points and count are Strings, so gamePoint 50 and gameCount 3 must be passed as "50" and "3"
     * and arrive as gamePoint=50&gameCount=3.
     */
    @GET("myLuckySpinJson.xhtml")
    Call<ArrayList<GameSpinResponce>> sendgamedata(@Query("userId")String userId,
                                                   @Query("gamePoint")String gamePoint,
                                                   @Query("gameCount")String gameCount);
    /**
     * The redeem amount is passed as a String query value.
     */
    @GET("mySpinPointRedeemJson.xhtml")
    Call<ArrayList<SignupResponce>> getspinredeempoint(@Query("userId")String userId,
                                                       @Query("redeemPoint")String redeemPoint);
    /**
     * Takes no arguments and reads the reply as SignupResponce items.
     */
    @GET("myServerMaintenanceJson.xhtml")
    Call<ArrayList<SignupResponce>> getchkServerresponse();

    /**
     * Takes no arguments; the reply is read as NotificationResponce items.
     */
    @GET("myBalanceWithdrawAmountJson.xhtml")
    Call<ArrayList<NotificationResponce>> getMinwithdrawresponse();
    /**
     * Seven query values in one GET; any passed as null, such as accNo, is omitted from the URL
     * rather than sent empty.
     */
    @GET("myBalanceWithdrawJson.xhtml")
    Call<ArrayList<SignupResponce>> getwithdrawbalance(@Query("userId")String userId,
                                                       @Query("paytmNo")String paytmNo,
                                                       @Query("amount")String amount,
                                                       @Query("payMode")String payMode,
                                                       @Query("accNo")String accNo,
                                                       @Query("accHolderName")String accHolderName,
                                                       @Query("ifscCode")String ifscCode);
    /**
     * Needs only the user id in the query string.
     */
    @GET("myTodaysBalWithdrawStatusChkJson.xhtml")
    Call<ArrayList<NotificationResponce>> getchkTodaysWithdrawresponse(@Query("userId")String userId);

    /**
     * Sends the user id, paytmNo, amount and transId as query parameters.
     */
    @GET("myPaytmWithdrawJson.xhtml")
    Call<ArrayList<NotificationResponce>> getwithdrawresponse(@Query("userId")String userId,
                                                              @Query("paytmNo")String paytmNo,
                                                              @Query("amount")String amount,
                                                              @Query("transId")String transId);

    /**
     * The upLine and downLine values go into the query string next to userId.
     */
    @GET("myUpLineDownLineJson.xhtml")
    Call<ArrayList<SignupResponce>> senduplinkdownlink(@Query("userId")String userId,
                                                       @Query("upLine")String upLine,
                                                       @Query("downLine")String downLine);








}
