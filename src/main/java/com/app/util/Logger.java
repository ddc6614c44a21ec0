package com.app.util;

import android.util.Log;

public class Logger {

    /**
     * Captured once at class load; later config changes do not affect the tag or debug flag.
     */
    protected static final String tag = CoreUtils.config.userName;
    private static final boolean debugEnabled = CoreUtils.config.debug;

    // Drops the given number of innermost frames so the first element is the logging call site.
    private static CallSite callerInfo(int depth) {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        StackTraceElement[] callers = new StackTraceElement[trace.length - depth];
        System.arraycopy(trace, depth, callers, 0, callers.length);
        return new CallSite(callers);
    }

    public static void debug(Object... message) {
        if (debugEnabled) {
            for (Object object : message)
                Log.d(tag, currentCaller().toString() + " " + (object == null ? "null" : "" + object));
        }
    }

    public static void wtf(Throwable... throwable) {
        if (debugEnabled) {
            for (Throwable e : throwable) {
                // For a null throwable the log line still needs a stack trace, so an anonymous
                // throwable is logged. Its message names the caller found here, as debug and error do.
                final String caller = currentCaller().toString();
                Log.wtf(tag, e == null ? new Throwable() {
                    @Override
                    public String getMessage() {
                        return caller + " null";
                    }
                } : e);
            }
        }
    }

    private static CallSite currentCaller() {
        // Depth 3 skips getStackTrace's own frame, callerInfo and currentCaller, leaving the
        // debug, error or wtf frame. Adding another wrapper layer shifts this by one.
        return callerInfo(3);
    }

    public static void error(Object... message) {
        if (debugEnabled) {
            for (Object object : message)
                Log.e(tag, currentCaller().toString() + " " + (object == null ? "null" : "" + object));
        }
    }

    private static class CallSite {
        public StackTraceElement[] stack;
        public final String fileName;
        public final int lineNumber;

        private CallSite(StackTraceElement[] callers) {
            this.stack = callers;
            // Throws ArrayIndexOutOfBoundsException if the stack is shallower than the skip depth.
            StackTraceElement ste = callers[0];
            this.fileName = ste.getFileName();
            this.lineNumber = ste.getLineNumber();
        }

        @Override
        public String toString() {
            return "(" + fileName + ":" + lineNumber + ") ";
        }

    }

}
