package com.example.kkspc.tiptopad.retrofit;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands each answer on to the given callback. An unsuccessful HTTP answer goes to onFailure, so
 * onResponse always has a body to read.
 */
public class ApiCallback<T> implements Callback<T> {

    private final Callback<T> callback;

    public ApiCallback(Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            callback.onResponse(call, response);
        } else {
            // The HTTP code and message go into the exception text, so onFailure can show or log
            // them. The error body is not read.
            callback.onFailure(call, new IOException("HTTP " + response.code() + " " + response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        callback.onFailure(call, t);
    }
}
