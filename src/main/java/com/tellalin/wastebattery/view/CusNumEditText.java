/*
 * A vertical layout built in code, holding a multi-line EditText with a counter TextView below it.
 * A TextWatcher refreshes the counter after every edit. setMaxLength installs a length filter and
 * refreshes the counter, so the filter and the counter always use the same limit.
 */
package com.tellalin.wastebattery.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellalin.wastebattery.R;

/**
 * 带字数统计的多行输入框，右下角显示 "已输入/最多"
 */
public class CusNumEditText extends LinearLayout {

    private final EditText mEdText;
    private final TextView mNumText;
    /**
     * Default limit of 150 characters, applied at the end of the constructor.
     */
    private int mMaxLength = 150;

    public CusNumEditText(Context context) {
        this(context, null);
    }

    public CusNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mEdText = new EditText(context);
        mEdText.setGravity(Gravity.TOP | Gravity.START);
        mEdText.setMinLines(4);
        mEdText.setBackground(null);
        mEdText.setTextSize(15);
        mNumText = new TextView(context);
        mNumText.setGravity(Gravity.END);
        mNumText.setTextColor(getResources().getColor(R.color.text_gray));
        addView(mEdText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mNumText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEdText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNum();
            }
        });
        // Called last, once both views exist, so the filter is in place and the counter reads
        // "0/150" from the start.
        setMaxLength(mMaxLength);
    }

    /**
     * 设置最多可输入字数，超出部分不能输入
     */
    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
        // This single length filter replaces all existing filters on the EditText; text already
        // longer than a new, smaller limit is not cut.
        mEdText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        updateNum();
    }

    /**
     * Exposes the inner EditText so callers can read its text or attach listeners.
     */
    public EditText getmEdText() {
        return mEdText;
    }

    private void updateNum() {
        // length() counts chars, so an emoji stored as a surrogate pair counts as 2.
        mNumText.setText(mEdText.length() + "/" + mMaxLength);
    }
}
