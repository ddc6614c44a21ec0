package com.mivira.recipe.util;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

/**
 * Sets up the ad SDK and hands out ad unit ids and requests. It runs before CoreUtils.init, so it
 * uses neither Logger nor PrefsStore.
 */
public final class AdManager {

    private static final String APP_ID = "ca-app-pub-0000000000000000~0000000000";
    private static final String[] AD_UNIT_IDS = {
            "ca-app-pub-0000000000000000/0000000001",
            "ca-app-pub-0000000000000000/0000000002",
            "ca-app-pub-0000000000000000/0000000003"
    };
    private static final Random random = new Random();
    /**
     * Stays false until initialize runs, and nothing here resets it.
     */
    private static boolean adsEnabled;

    public static void initialize(Context context) {
        MobileAds.initialize(context, APP_ID);
        adsEnabled = true;
    }

    public static boolean isAdsEnabled() {
        return adsEnabled;
    }

    public static String getRandomAdUnitId() {
        // Each id is equally likely: with 3 ids, nextInt(3) gives 0, 1 or 2.
        return AD_UNIT_IDS[random.nextInt(AD_UNIT_IDS.length)];
    }

    public static AdRequest buildAdRequest() {
        // Builds a fresh, plain request on each call.
        return new AdRequest.Builder().build();
    }
}
