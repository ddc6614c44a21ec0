/*
 * Sets up the process once at application start: it initializes ad support, configures the shared
 * utility library with the package name and debug output off, and installs a default font for
 * Calligraphy to apply.
 */
package com.mivira.recipe.ui;

import android.app.Application;

import com.app.util.CoreUtils;
import com.mivira.recipe.util.AdManager;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class BookOfTaste extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        AdManager.initialize(this);
        CoreUtils.init(new CoreUtils.Config.Builder(this)
                .setAppName(getPackageName())
                .setDebug(false)
                .setUserName("Robin")
                .build());
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Cantarell-Regular.ttf")
                .build()
        );
    }
}
