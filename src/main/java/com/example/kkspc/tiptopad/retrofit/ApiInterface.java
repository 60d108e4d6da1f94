/*
 * Retrofit turns each method into a form-encoded POST to the named path, resolved against the
 * client's base URL. Each answer is parsed into ApiResponse. The methods only build a Call, and
 * nothing is sent until it is executed or enqueued.
 */
package com.example.kkspc.tiptopad.retrofit;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The older API: payment details and withdrawals, each checked against the user's password.
 */
public interface ApiInterface {
    @FormUrlEncoded
    @POST("myPaymentDetailJson.xhtml")
    Call<ApiResponse> getPaymentDetail(@Field("user_id") String userId, @Field("password") String password);

    /**
     * amount is sent as a string field, so the server receives it exactly as the caller passes it.
     */
    @FormUrlEncoded
    @POST("myWithdrawAmountJson.xhtml")
    Call<ApiResponse> withdrawAmount(@Field("user_id") String userId, @Field("type") String type,
                                     @Field("password") String password, @Field("amount") String amount);

    @FormUrlEncoded
    @POST("mySavePaymentDetailJson.xhtml")
    Call<ApiResponse> savePaymentDetail(@Field("user_id") String userId, @Field("type") String type,
                                        @Field("detail1") String detail1, @Field("detail2") String detail2,
                                        @Field("detail3") String detail3, @Field("password") String password);
}
