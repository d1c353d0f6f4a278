/*
 * Builds a themed dialog from one layout, with a title, content text and three text buttons. The
 * constructor wires each button once to a lambda that reads its listener field at click time, so
 * listeners set at any point before the click apply. The setters only change text, visibility or a
 * listener field.
 */
package com.elvaza.framelibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elvaza.framelibrary.R;

/**
 * 通用对话框：标题（设置后才显示）、内容和三个按钮。"确定"(yes)、"取消"(cure) 默认显示，中间按钮默认隐藏。
 * A button's listener gets this dialog and decides whether to dismiss it; a button without a
 * listener dismisses the dialog.
 */
public class GeneralDialog extends Dialog {

    private final TextView mTitleTv;
    private final TextView mContentTv;
    private final TextView mYesTv;
    private final TextView mCenterTv;
    private final TextView mCureTv;
    /**
     * While null, the matching button dismisses the dialog.
     */
    private OnSureButtonClickListener mOnSureButtonClickListener;
    private OnCenterButtonClickListener mOnCenterButtonClickListener;
    private OnCureButtonClickListener mOnCureButtonClickListener;

    public GeneralDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_general);
        mTitleTv = findViewById(R.id.general_title);
        mContentTv = findViewById(R.id.general_content);
        mYesTv = findViewById(R.id.general_yes);
        mCenterTv = findViewById(R.id.general_center);
        mCureTv = findViewById(R.id.general_cure);
        // When a listener is set, the dialog stays open unless the listener calls dismiss() on the
        // dialog it is given, for example after checking input.
        mYesTv.setOnClickListener(v -> {
            if (mOnSureButtonClickListener != null) {
                mOnSureButtonClickListener.OnSureButtonClickListener(this);
            } else {
                dismiss();
            }
        });
        mCenterTv.setOnClickListener(v -> {
            if (mOnCenterButtonClickListener != null) {
                mOnCenterButtonClickListener.OnCenterButtonClickListener(this);
            } else {
                dismiss();
            }
        });
        mCureTv.setOnClickListener(v -> {
            if (mOnCureButtonClickListener != null) {
                mOnCureButtonClickListener.OnCureButtonClickListener(this);
            } else {
                dismiss();
            }
        });
    }

    public void setTitleTxt(String title) {
        mTitleTv.setText(title);
        // This shows the title even for an empty string.
        mTitleTv.setVisibility(View.VISIBLE);
    }

    public void setContentTxt(String content) {
        // Content has no visibility setter and always stays in the layout.
        mContentTv.setText(content);
    }

    public void setYesTxt(String text) {
        mYesTv.setText(text);
    }

    public void setCenterTxt(String text) {
        mCenterTv.setText(text);
    }

    public void setCureTxt(String text) {
        mCureTv.setText(text);
    }

    /**
     * View.VISIBLE or View.GONE
     */
    public void setCenter(int visibility) {
        // The middle button starts hidden, so it needs setCenter(View.VISIBLE) to appear.
        mCenterTv.setVisibility(visibility);
    }

    public void setCure(int visibility) {
        mCureTv.setVisibility(visibility);
    }

    /**
     * Passing null brings back the default of dismissing on click.
     */
    public void setOnSureButtonClickListener(OnSureButtonClickListener listener) {
        mOnSureButtonClickListener = listener;
    }

    public void setOnCenterButtonClickListener(OnCenterButtonClickListener listener) {
        mOnCenterButtonClickListener = listener;
    }

    public void setOnCureButtonClickListener(OnCureButtonClickListener listener) {
        mOnCureButtonClickListener = listener;
    }

    public interface OnSureButtonClickListener {
        void OnSureButtonClickListener(GeneralDialog dialog);
    }

    public interface OnCenterButtonClickListener {
        void OnCenterButtonClickListener(GeneralDialog dialog);
    }

    public interface OnCureButtonClickListener {
        void OnCureButtonClickListener(GeneralDialog dialog);
    }
}
