package com.mivira.recipe.models;

import com.app.util.PrefsStore;
import com.google.gson.Gson;

/**
 * The login reply: a JWT token and the user id. The last one is kept in PrefsStore as JSON.
 */
public class AuthResponse {

    public static final String PREFS_KEY = "authResponse";

    private String token;
    private String userId;

    /**
     * The stored login, or an empty one before any login, whose calls the server refuses.
     */
    public static AuthResponse getAuthResponse() {
        // Without a stored login the token is null, so callers send "JWT null" and the server
        // answers 401.
        return PrefsStore.contains(PREFS_KEY)
                ? new Gson().fromJson(PrefsStore.getString(PREFS_KEY), AuthResponse.class)
                : new AuthResponse();
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
