/*
 * Subclasses XUI's SimpleImageBanner with only its two constructors, so it shows images exactly as
 * the library banner does.
 */
package com.zentador.school.ai.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;

/**
 * desc   : 图片轮播（XUI 的 SimpleImageBanner，用于首页与我的页面的 sib_corner_rectangle）
 */
public class RadiusImageBanner extends SimpleImageBanner {

    public RadiusImageBanner(Context context) {
        super(context);
    }

    public RadiusImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
