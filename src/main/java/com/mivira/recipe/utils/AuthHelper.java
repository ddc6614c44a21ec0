/*
 * Posts a login with the app's package name. When the reply carries a token, saves the whole reply
 * as JSON under AuthResponse.PREFS_KEY, where AuthResponse.getAuthResponse reads it for later
 * calls.
 */
package com.mivira.recipe.utils;

import android.content.Context;

import com.app.util.PrefsStore;
import com.google.gson.Gson;
import com.mivira.recipe.models.AuthResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in again when the server refuses the stored token, and stores the new login.
 */
public final class AuthHelper {

    public interface AuthCallback {
        void onSuccess();

        void onFailure(String message);
    }

    public static void authenticate(Context context, final AuthCallback callback) {
        ApiClient.with(context).create(ApiService.class).login(context.getPackageName()).enqueue(new Callback<AuthResponse>() {
            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                // A reply without a body or a token counts as a failure and passes on the HTTP
                // reason phrase; a network failure passes on the exception's message.
                if (response.body() != null && response.body().getToken() != null) {
                    // Saved before onSuccess, so a caller that reloads at once already sends the
                    // new token.
                    PrefsStore.putString(AuthResponse.PREFS_KEY, new Gson().toJson(response.body()));
                    callback.onSuccess();
                } else {
                    callback.onFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }
}
