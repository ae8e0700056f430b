/*
 * Logs under the single MCSocial tag; v leaves the text untouched when no arguments are given, so
 * a stray percent sign in a plain message prints as is.
 */
package com.my.mcsocial;

import android.util.Log;

public final class MCSLog {
    private static final String TAG = "MCSocial";

    private MCSLog() {
    }

    /** Formats with String.format only when arguments are given. */
    public static void v(String format, Object... args) {
        Log.v(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }
}
