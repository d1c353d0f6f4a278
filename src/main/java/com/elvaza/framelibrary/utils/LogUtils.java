/*
 * Writes info and error messages to the Android log under one fixed tag.
 */
package com.elvaza.framelibrary.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
