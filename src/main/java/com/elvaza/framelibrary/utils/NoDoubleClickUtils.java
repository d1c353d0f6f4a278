package com.elvaza.framelibrary.utils;

import android.os.SystemClock;

public class NoDoubleClickUtils {

    /**
     * 两次点击的最小间隔（毫秒）
     */
    private static final long SPACE_TIME = 500;
    private static long lastClickTime = -SPACE_TIME;

    /**
     * True when this tap comes less than SPACE_TIME after the previous one. A clock that has not
     * moved on since the previous tap (or was set back) does not count as a repeat.
     */
    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean repeat = now > lastClickTime && now - lastClickTime < SPACE_TIME;
        lastClickTime = now;
        return repeat;
    }
}
