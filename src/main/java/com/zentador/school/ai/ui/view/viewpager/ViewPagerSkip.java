/*
 * Extends ViewPager with only its two constructors, so paging, swiping and adapters behave exactly
 * as in ViewPager.
 */
package com.zentador.school.ai.ui.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * desc   : 首页使用的 ViewPager（viewPager04）
 */
public class ViewPagerSkip extends ViewPager {

    public ViewPagerSkip(@NonNull Context context) {
        super(context);
    }

    public ViewPagerSkip(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
