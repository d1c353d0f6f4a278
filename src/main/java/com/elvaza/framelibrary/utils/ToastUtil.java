package com.elvaza.framelibrary.utils;

import android.content.Context;
import android.widget.Toast;

import com.elvaza.framelibrary.base.BaseApplication;

/**
 * The message is shown as its text, so a number (for example an upload's answer code) shows too.
 */
public class ToastUtil {

    public static void showShort(Context context, Object message) {
        Toast.makeText(context, String.valueOf(message), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shown through the application, for callers that hold no context.
     */
    public static void showShort(Object message) {
        showShort(BaseApplication.getInstance(), message);
    }

    public static void showLong(Context context, Object message) {
        Toast.makeText(context, String.valueOf(message), Toast.LENGTH_LONG).show();
    }
}
