/*
 * Shows a modal wait dialog with a spinner and a message in the library's dialog theme.
 */
package com.elvaza.framelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elvaza.framelibrary.R;

/**
 * 等待对话框：转圈加一行提示，如 "发布供求"；点对话框外不会关闭。
 */
public class RadishDialog extends Dialog {

    public RadishDialog(Context context, String message) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_radish);
        ((TextView) findViewById(R.id.radish_message)).setText(message);
        // Only outside touches are blocked; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
    }
}
