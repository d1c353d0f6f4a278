/*
 * Lays out its children on a half circle centred at the bottom middle, spaced evenly from left to
 * right. onMeasure lets each child take its natural size, and onLayout uses the largest child side
 * to keep the arc inside the view. The centre is raised by half that size, and the radius shrinks
 * so the edge items are not clipped.
 */
package com.tellalin.wastebattery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 弧形菜单：子项沿以底边中点为圆心的半圆弧从左到右均匀排列
 */
public class ArcMenu extends ViewGroup {

    public ArcMenu(Context context) {
        this(context, null);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 添加一个菜单项，触摸事件交给 listener 处理
     */
    public void addItem(View item, OnTouchListener listener) {
        item.setOnTouchListener(listener);
        addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED lets each child measure at its natural size, with no limit from this view.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int itemSize = 0;
        for (int i = 0; i < count; i++) {
            itemSize = Math.max(itemSize, Math.max(getChildAt(i).getMeasuredWidth(), getChildAt(i).getMeasuredHeight()));
        }
        int width = r - l;
        int height = b - t;
        float centerX = width / 2f;
        float centerY = height - itemSize / 2f;
        // Example: width 600, height 400 and largest item 100 give centre (300, 350) and radius
        // min(250, 300) = 250.
        float radius = Math.min((width - itemSize) / 2f, height - itemSize);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Angles run from π for the first child to 0 for the last; with 3 children they are π,
            // π/2 and 0, placing them left, top and right. A single child goes at the top, which
            // also avoids dividing by zero.
            double angle = count == 1 ? Math.PI / 2 : Math.PI * (count - 1 - i) / (count - 1);
            int x = Math.round(centerX + (float) (radius * Math.cos(angle)));
            int y = Math.round(centerY - (float) (radius * Math.sin(angle)));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Each child is centred on its point on the arc.
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }
}
