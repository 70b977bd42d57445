/*
 * A ball-pulse loading footer for the refresh library whose animating balls take the app's accent
 * color, set once in the constructor.
 */
package com.zentador.school.ai.other;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.zentador.school.ai.R;

/**
 * desc   : 球脉冲加载底部（使用主题强调色）
 */
public final class SmartBallPulseFooter extends BallPulseFooter {

    public SmartBallPulseFooter(Context context) {
        super(context);
        setAnimatingColor(ContextCompat.getColor(context, R.color.common_accent_color));
    }
}
