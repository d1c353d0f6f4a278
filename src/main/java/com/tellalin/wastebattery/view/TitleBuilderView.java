/*
 * Looks up the three views of a title bar already inflated in an activity's layout and lets
 * callers set them through chained setters, each returning this. The left image and right text
 * hide themselves when given nothing to show, while the middle text only changes its text.
 */
package com.tellalin.wastebattery.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellalin.wastebattery.R;

/**
 * 标题栏构建器：操作页面布局中 include 的 layout_title_bar
 */
public class TitleBuilderView {

    private final ImageView left_imageview;
    private final TextView middle_textview;
    private final TextView right_textview;

    /**
     * Must run after the activity's setContentView has inflated a layout holding these ids;
     * otherwise findViewById returns null and every setter fails.
     */
    public TitleBuilderView(Activity context) {
        left_imageview = context.findViewById(R.id.title_left_imageview);
        middle_textview = context.findViewById(R.id.title_middle_textview);
        right_textview = context.findViewById(R.id.title_right_textview);
    }

    public TitleBuilderView setLeftImageRes(int resId) {
        // Only a positive id shows the image, so setLeftImageRes(0) leaves it GONE.
        left_imageview.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        left_imageview.setImageResource(resId);
        return this;
    }

    public TitleBuilderView setMiddleTitleText(String text) {
        middle_textview.setText(text);
        return this;
    }

    public TitleBuilderView setRightText(String text) {
        // Null or "" hides the view, e.g. setRightText("") gives GONE, while "发布" makes it
        // VISIBLE.
        right_textview.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        right_textview.setText(text);
        return this;
    }

    public TitleBuilderView setLeftTextOrImageListener(View.OnClickListener listener) {
        left_imageview.setOnClickListener(listener);
        return this;
    }

    public TitleBuilderView setRightTextListener(View.OnClickListener listener) {
        right_textview.setOnClickListener(listener);
        return this;
    }

    /**
     * Hands out the view itself for callers that need more than text and a click listener.
     */
    public TextView getRight_textview() {
        return right_textview;
    }
}
