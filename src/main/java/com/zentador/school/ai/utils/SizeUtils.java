package com.zentador.school.ai.utils;

import android.content.Context;

/**
 * Unit conversion for sizes set from code.
 */
public class SizeUtils {

    /**
     * dp to pixels on this screen, rounded to the nearest pixel.
     */
    public static int dp2Px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
