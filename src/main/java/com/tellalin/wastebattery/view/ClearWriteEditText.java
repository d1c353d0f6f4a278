/*
 * An edit text that shows a clear icon as its right drawable only while it has focus and holds
 * text, and empties itself when that icon area is tapped. Focus changes and text changes both call
 * updateClearIcon. That method keeps the left, top and bottom drawables and swaps only the right
 * one.
 */
package com.tellalin.wastebattery.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.tellalin.wastebattery.R;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容
 */
public class ClearWriteEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearWriteEditText(Context context) {
        this(context, null);
    }

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearWriteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
        // draws the drawable using its existing bounds.
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_clear);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is everything right of the text area, that is width minus the total right
        // padding, which includes the icon. It is judged on finger up and only while the icon is
        // shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            // The event is consumed and not passed to the normal text handling.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        // 构造父类时 onTextChanged 已被调用，此时图标尚未创建
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        // Example: focused with "abc" shows the icon; focused but empty, or unfocused with text,
        // hides it.
        boolean visible = hasFocus() && length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
