/*
 * Builds Retrofit clients for a printer base URL: isValidUrl reports whether Retrofit accepts a
 * string as a base URL, and getRetrofitAPI creates a Gson-backed RetrofitAPI for it.
 */
package com.pellador.klipperoid.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public RetrofitClient() {}

    public static boolean isValidUrl(String url) {
        // check valid URL
        try {
            // baseUrl throws for null, unparsable URLs or a path not ending in "/"; catching the
            // exception turns each of these into false.
            new Retrofit.Builder().baseUrl(url).build();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static RetrofitAPI getRetrofitAPI(String baseUrl) {
        // Creates a fresh Retrofit instance per call; a base URL that isValidUrl rejects throws
        // here instead.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit.create(RetrofitAPI.class);
    }
}
