package com.example.kkspc.tiptopad.retrofit;

import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiClientnew;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * Client of the older API, which the same server answers, and Gson helpers for stored models.
 */
public class RetrofitClient {

    /**
     * Shares ApiClientnew's instance, so changing BASE_URL moves both APIs.
     */
    public static Retrofit getClient() {
        return ApiClientnew.getClient();
    }

    /**
     * Goes through Gson's JSON, so keys follow SerializedName. A null object gives the text
     * "null", which JSONObject rejects with JSONException.
     */
    public static JSONObject getClassObjectToJson(Object object) throws JSONException {
        return new JSONObject(new Gson().toJson(object));
    }

    public static Object getJsonToClassObject(String json, Class<?> type) {
        return new Gson().fromJson(json, type);
    }
}
