package com.zentador.school.ai.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * desc   : 不自己滚动的 WebView（JavaScript 已开启）
 * Inside a scrolling parent (which measures its child without a height limit) it takes the full
 * height of its page, so the parent does the scrolling. With a fixed or bounded height it
 * behaves like a plain WebView.
 */
public class NoScrollWebView extends WebView {

    public NoScrollWebView(@NonNull Context context) {
        super(context);
        initSettings();
    }

    public NoScrollWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
