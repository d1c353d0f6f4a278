/*
 * Converts between dp and pixels using the screen density.
 */
package com.elvaza.framelibrary.utils;

import android.content.Context;

public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        // Adds 0.5 before truncating, which rounds positive values; at density 1.5, 15 dp gives
        // 22.5 + 0.5 = 23 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
