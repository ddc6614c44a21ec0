// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Serves no ad: the failure is posted to the main thread, so a listener set after the load
     * call still hears it.
     */
    static void failLater(Runnable failure) {
        new Handler(Looper.getMainLooper()).post(failure);
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
