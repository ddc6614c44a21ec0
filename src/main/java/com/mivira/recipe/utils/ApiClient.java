package com.mivira.recipe.utils;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the app's server; replies are parsed with Gson.
 */
public final class ApiClient {

    /**
     * Retrofit needs the base URL to end in "/". The paths in ApiService are resolved against it.
     */
    public static final String BASE_URL = "http://api.example/";

    private static Retrofit retrofit;

    public static Retrofit with(Context context) {
        // Built once on first use and shared afterwards. context is not read, so any Context may
        // be passed.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
