/*
 * Writes error-level log lines. String.valueOf turns a null message into "null", and p adds the
 * throwable's stack trace under tag xsj.
 */
package com.lorridor.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "xsj";

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void p(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
