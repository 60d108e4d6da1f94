package com.example.kkspc.tiptopad.retrofit.retrofitnew;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientnew {

    /**
     * The one server setting of both API clients. It defaults to the backend stand-in on this
     * machine; a test points it at its own server.
     */
    public static String BASE_URL = "http://localhost:8080/";
    private static Retrofit retrofit = null;

    /**
     * Built again only when BASE_URL has changed since the last call.
     */
    public static Retrofit getClient() {
        // Compares the built client's base URL text with BASE_URL. Retrofit needs a trailing slash
        // on the base URL and throws without one.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
