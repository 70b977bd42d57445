/*
 * A FrameLayout whose overlay panel is built by initLayout on the first showLoading or showError
 * and then reused, while showComplete only hides it. The three show methods share mListener:
 * loading and complete clear it and error sets it, so a tap retries only while an error with a
 * listener is shown. Each show call rewrites the spinner visibility and hint text, so the calls
 * may come in any order.
 */
package com.zentador.school.ai.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * desc   : 状态布局（网络错误，加载中）
 * Wraps the page content and lays a full-size hint panel over it: a spinner while loading, a
 * message with a tap-to-retry while in error, nothing once complete. The panel is built in code
 * the first time it is needed.
 */
public final class StatusLayout extends FrameLayout {

    /** 覆盖在内容上的提示布局 */
    private LinearLayout mMainLayout;
    private ProgressBar mProgressView;
    private TextView mHintView;

    /** 重试监听 */
    private OnRetryListener mListener;

    public StatusLayout(@NonNull Context context) {
        super(context);
    }

    public StatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        initLayout();
        // Cleared so a tap during loading cannot start another retry.
        mListener = null;
        mProgressView.setVisibility(VISIBLE);
        mHintView.setText("加载中...");
        mMainLayout.setVisibility(VISIBLE);
    }

    /**
     * 显示加载完成（隐藏提示布局）
     */
    public void showComplete() {
        // Before any loading or error the panel does not exist, so there is nothing to hide.
        if (mMainLayout != null) {
            mMainLayout.setVisibility(GONE);
        }
        mListener = null;
    }

    /**
     * 显示错误提示，点击提示布局时回调重试监听
     */
    public void showError(@Nullable OnRetryListener listener) {
        initLayout();
        mListener = listener;
        mProgressView.setVisibility(GONE);
        // Without a listener the text does not invite a tap, since tapping would do nothing.
        mHintView.setText(listener == null ? "网络错误，请稍后再试" : "网络错误，点击重试");
        mMainLayout.setVisibility(VISIBLE);
    }

    private void initLayout() {
        if (mMainLayout != null) {
            // keep the panel above any content added later
            mMainLayout.bringToFront();
            return;
        }
        Context context = getContext();

        mMainLayout = new LinearLayout(context);
        mMainLayout.setOrientation(LinearLayout.VERTICAL);
        mMainLayout.setGravity(Gravity.CENTER);
        // An opaque white background keeps the content beneath from showing through.
        mMainLayout.setBackgroundColor(Color.WHITE);
        // Clickable, so touches do not reach the content underneath.
        mMainLayout.setClickable(true);
        mMainLayout.setOnClickListener(this::onPanelClick);

        mProgressView = new ProgressBar(context);
        // A 40dp spinner, converted to pixels for this screen's density.
        int size = dp(40);
        mMainLayout.addView(mProgressView, new LinearLayout.LayoutParams(size, size));

        mHintView = new TextView(context);
        mHintView.setTextColor(Color.parseColor("#999999"));
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHintView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.topMargin = dp(12);
        mMainLayout.addView(mHintView, hintParams);

        // Added after the existing children, so it draws over the content, and MATCH_PARENT covers
        // it fully.
        addView(mMainLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void onPanelClick(View view) {
        if (mListener != null) {
            mListener.onRetry(this);
        }
    }

    /**
     * The int cast rounds toward zero; for example, dp(12) at density 2.625 is 31.5, returned as
     * 31.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * 重试监听
     */
    public interface OnRetryListener {

        /**
         * 点击了重试
         */
        void onRetry(StatusLayout layout);
    }
}
