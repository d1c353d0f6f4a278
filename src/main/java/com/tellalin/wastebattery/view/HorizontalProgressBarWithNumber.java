/*
 * Draws horizontal progress as a thin line split by its percentage text: the reached part in the
 * main colour, then the text, then the rest in grey. onMeasure sets the height to fit the taller
 * of the text and the line. onDraw shrinks the track by the text width plus two gaps, so the text
 * can move all the way to the end without leaving the view.
 */
package com.tellalin.wastebattery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.tellalin.wastebattery.R;

/**
 * 水平进度条，已完成部分后面显示百分比
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;
    private final float mTextOffset;
    private final int mReachedColor;
    private final int mUnreachedColor;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // The 2dp line height and the 6dp gap on each side of the text are converted to pixels for
        // this screen.
        mBarHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mTextOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mPaint.setStrokeWidth(mBarHeight);
        mReachedColor = getResources().getColor(R.color.main_color);
        mUnreachedColor = getResources().getColor(R.color.divider_gray);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the larger of the text height (descent minus ascent) and the bar height, plus
        // vertical padding. The width takes whatever size the parent offers.
        int height = (int) Math.ceil(Math.max(mPaint.descent() - mPaint.ascent(), mBarHeight))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Integer math truncates, so progress 333 of 1000 shows 33%.
        String text = getProgress() * 100 / getMax() + "%";
        float textWidth = mPaint.measureText(text);
        float centerY = getHeight() / 2f;
        float start = getPaddingLeft();
        float end = getWidth() - getPaddingRight();
        // Example: usable width 500, text 40 and gaps of 12 each leave 436; at 50% the reached
        // line ends at start + 218.
        float reachedEnd = start + (end - start - textWidth - 2 * mTextOffset) * getProgress() / getMax();
        mPaint.setColor(mReachedColor);
        if (reachedEnd > start) {
            canvas.drawLine(start, centerY, reachedEnd, centerY, mPaint);
        }
        float textStart = reachedEnd + mTextOffset;
        // Subtracting half of descent plus ascent centres the text vertically on the line.
        canvas.drawText(text, textStart, centerY - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        float unreachedStart = textStart + textWidth + mTextOffset;
        // At 100%, unreachedStart equals end, so no grey line is drawn.
        if (unreachedStart < end) {
            mPaint.setColor(mUnreachedColor);
            canvas.drawLine(unreachedStart, centerY, end, centerY, mPaint);
        }
    }
}
