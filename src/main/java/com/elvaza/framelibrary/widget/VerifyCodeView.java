/*
 * Shows a random numeric code as a noisy picture. The code changes only in refreshCode(), which
 * runs from the constructor and on each click and then asks for a redraw. onDraw picks new line
 * positions, colours and digit offsets on every pass, so any redraw changes the look while
 * getCode() stays the same.
 */
package com.elvaza.framelibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 图形验证码：画出随机的 4 位数字，getCode() 取得当前的码，点击或 refreshCode() 换一个。
 */
public class VerifyCodeView extends View {

    /**
     * Sets both how many digits are generated and how the width is divided when drawing.
     */
    private static final int LENGTH = 4;
    private final Random mRandom = new Random();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set in the constructor, so it is never null when read or drawn.
     */
    private String mCode;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshCode();
        setOnClickListener(v -> refreshCode());
    }

    public String getCode() {
        return mCode;
    }

    public void refreshCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            // Each digit is 0 to 9 and leading zeros are kept, for example "0472", because the
            // code is a string.
            code.append(mRandom.nextInt(10));
        }
        mCode = code.toString();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 90 × 40 dp; resolveSize keeps an exact size and caps at an at-most limit, so at
        // density 2 it asks for 180 × 80 px, and an at-most width of 150 gives 150.
        setMeasuredDimension(resolveSize((int) (90 * density), widthMeasureSpec), resolveSize((int) (40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(Color.rgb(235, 235, 235));
        mPaint.setStrokeWidth(2);
        for (int i = 0; i < 3; i++) {
            mPaint.setColor(randomColor());
            // nextInt(width + 1) lets endpoints reach the edge and avoids nextInt(0), which throws
            // on a zero width.
            canvas.drawLine(mRandom.nextInt(width + 1), mRandom.nextInt(height + 1), mRandom.nextInt(width + 1), mRandom.nextInt(height + 1), mPaint);
        }
        mPaint.setTextSize(height * 0.6f);
        mPaint.setFakeBoldText(true);
        // Splits the width into LENGTH + 1 slots; at width 180 the step is 36, and the digits
        // start at x = 21.6, 57.6, 93.6 and 129.6.
        float step = width / (float) (LENGTH + 1);
        for (int i = 0; i < LENGTH; i++) {
            mPaint.setColor(randomColor());
            // The baseline jitters around 65% of the height; at height 80 it is 52 + (0..16) − 8,
            // so 44 to 60.
            float y = height * 0.65f + mRandom.nextInt(height / 5 + 1) - height / 10f;
            canvas.drawText(String.valueOf(mCode.charAt(i)), step * (i + 0.6f), y, mPaint);
        }
    }

    /**
     * A dark colour, so the code reads on the light background.
     */
    private int randomColor() {
        // Each channel stays below 120.
        return Color.rgb(mRandom.nextInt(120), mRandom.nextInt(120), mRandom.nextInt(120));
    }
}
