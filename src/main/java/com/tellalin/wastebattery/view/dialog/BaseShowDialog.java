/*
 * Creates a RadishDialog with the given message, shows it at once and returns it, so the caller
 * can dismiss it when its work ends.
 */
package com.tellalin.wastebattery.view.dialog;

import android.content.Context;

import com.elvaza.framelibrary.dialog.RadishDialog;

/**
 * 常用弹框
 */
public class BaseShowDialog {

    /**
     * 显示等待对话框，调用方在请求结束时 dismiss
     */
    public static RadishDialog showWaitForDialog(Context context, String message) {
        RadishDialog dialog = new RadishDialog(context, message);
        dialog.show();
        return dialog;
    }
}
