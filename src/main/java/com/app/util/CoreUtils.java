/*
 * Static helpers for Android apps: casting view lookups, reading a stream into a string,
 * title-casing words and checking connectivity. A Config made with its Builder is passed to init.
 * init stores the Config and starts AppContextHolder and PrefsStore with its Application and
 * appName. Logger reads the Config's userName as its log tag and its debug flag. So init has to
 * run before isNetworkAvailable, before any PrefsStore call and before Logger is first used.
 */
package com.app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public final class CoreUtils {

    /**
     * Null until init runs. Logger's static fields dereference it when that class is first loaded.
     */
    protected static Config config = null;

    /**
     * The unchecked cast lets callers assign the result to any View subtype. A wrong type fails
     * with ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public static <T> T findActivityView(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T> T findChildView(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Joins lines with no separator, so "a\nb" becomes "ab". Read errors are printed and
     * passed on, as are close errors.
     */
    public static String readStream(InputStream inputStream) throws IOException, UnsupportedEncodingException {
        BufferedReader bufferedReader = null;
        StringBuffer stringBuffer = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            stringBuffer = new StringBuffer();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            // Closing the reader also closes the stream it wraps. inputStream is closed directly
            // as well, but only when the reader was created.
            if (bufferedReader != null) {
                bufferedReader.close();
                inputStream.close();
            }
        }
        return stringBuffer != null ? stringBuffer.toString() : null;
    }

    public static String capitalizeWords(String str) {
        return capitalizeWords(str, null);
    }

    /**
     * With null delimiters any whitespace separates words, and an empty array returns the input
     * unchanged. Only the first character of each word is title-cased and the rest keep their
     * case, so "hELLO  wORLD" becomes "HELLO  WORLD".
     */
    private static String capitalizeWords(String str, char[] delimiters) {
        int delimLen = (delimiters == null ? -1 : delimiters.length);
        if (str == null || str.length() == 0 || delimLen == 0) return str;
        int strLen = str.length();
        StringBuffer buffer = new StringBuffer(strLen);
        boolean capitalizeNext = true;
        for (int i = 0; i < strLen; i++) {
            char ch = str.charAt(i);
            if (isDelimiter(ch, delimiters)) {
                buffer.append(ch);
                capitalizeNext = true;
            } else if (capitalizeNext) {
                buffer.append(Character.toTitleCase(ch));
                capitalizeNext = false;
            } else {
                buffer.append(ch);
            }
        }
        return buffer.toString();
    }

    public static void init(Config config) {
        CoreUtils.config = config;
        // AppContextHolder is started before PrefsStore. Both take the Application from the
        // config, so it must be non-null.
        AppContextHolder.init(CoreUtils.config.application);
        PrefsStore.init(CoreUtils.config.application, CoreUtils.config.appName);
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, getActiveNetworkInfo returns null, and that is reported here as
        // false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private static boolean isDelimiter(char ch, char[] delimiters) {
        if (delimiters == null) {
            return Character.isWhitespace(ch);
        }
        for (char delimiter : delimiters) {
            if (ch == delimiter) return true;
        }
        return false;
    }

    public static final class Config {

        /**
         * Shared by every Builder. Each new Builder replaces it with a fresh Config, and build
         * returns that same object, so setters called after build still change it.
         */
        private static Config instance;

        protected Application application = null;
        protected boolean debug = true;
        protected String userName = "Jordan";
        protected String appName = "ToolkitPrefs";

        private Config() {
        }

        public static final class Builder {

            public Builder(Application application) {
                instance = new Config();
                instance.application = application;
            }

            public Builder setUserName(String userName) {
                instance.userName = userName;
                return this;
            }

            public Builder setDebug(boolean debug) {
                instance.debug = debug;
                return this;
            }

            public Config build() {
                return instance;
            }

            public Builder setAppName(String appName) {
                instance.appName = appName;
                return this;
            }
        }
    }
}
