package com.zentador.school.ai.other;

import android.os.SystemClock;

/**
 * desc   : 防双击判断工具类
 */
public final class DoubleClickHelper {

    /** 两次点击的最大间隔 */
    private static final long DOUBLE_CLICK_TIME = 1500;

    /** 上一次（未配对的）点击时间 */
    private static long sLastClickTime;
    /** 是否有一次未配对的点击 */
    private static boolean sHasLastClick;

    private DoubleClickHelper() {
    }

    /**
     * 是否在 1.5 秒内点击了两次。A true result uses up both clicks, so the next call starts again.
     */
    public static synchronized boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        if (sHasLastClick && now - sLastClickTime < DOUBLE_CLICK_TIME) {
            sHasLastClick = false;
            return true;
        }
        sLastClickTime = now;
        sHasLastClick = true;
        return false;
    }
}
