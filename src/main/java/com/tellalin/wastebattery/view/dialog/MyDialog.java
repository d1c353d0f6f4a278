/*
 * Wraps a given view in a centred dialog of the given style. Width and height are pixel sizes, and
 * any value of zero or below becomes WRAP_CONTENT, so (600, 0) gives a 600 px wide window as tall
 * as its content.
 */
package com.tellalin.wastebattery.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 以给定布局为内容的居中对话框；宽高为 0 时按内容自适应
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
