/*
 * Keeps static references to the Application and to the most recently active Activity, for code
 * that has no Context of its own. CoreUtils.init calls init with the Application. init stores the
 * Application's base and application contexts and registers lifecycle callbacks. Those callbacks
 * refresh the current activity on create, start and resume, and pass every lifecycle event on to
 * lifecycleCallbacks when one is set.
 */
package com.app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public final class AppContextHolder {

    private static Activity currentActivity;
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    private static Context currentContext;
    private static Context appContext;

    private static Context baseContext;
    private static Application application;

    /**
     * Returns null until an activity is created after init. Pause, stop and destroy never clear
     * it, so it stays the window context of the last activity that was created, started or
     * resumed.
     */
    public static Context getCurrentContext() {
        return currentContext;
    }

    /**
     * Package-private; within this package CoreUtils.init calls it. Each call registers a further
     * set of callbacks, and every set writes the same static fields.
     */
    static void init(Application application) {
        AppContextHolder.application = application;
        baseContext = application.getBaseContext();
        appContext = application.getApplicationContext();

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (lifecycleCallbacks != null) lifecycleCallbacks.onActivityCreated(activity, savedInstanceState);
                currentContext = activity.getWindow().getContext();
                currentActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (lifecycleCallbacks != null) lifecycleCallbacks.onActivityDestroyed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (lifecycleCallbacks != null) lifecycleCallbacks.onActivityPaused(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (lifecycleCallbacks != null) lifecycleCallbacks.onActivityResumed(activity);
                // Resume is the last of these events before an activity is shown, so the fields
                // end up holding the foreground activity.
                currentContext = activity.getWindow().getContext();
                currentActivity = activity;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (lifecycleCallbacks != null) lifecycleCallbacks.onActivitySaveInstanceState(activity, outState);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (lifecycleCallbacks != null) lifecycleCallbacks.onActivityStarted(activity);
                currentContext = activity.getWindow().getContext();
                currentActivity = activity;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (lifecycleCallbacks != null) lifecycleCallbacks.onActivityStopped(activity);
            }
        });
    }

    public static Application getApplication() {
        return application;
    }

}
