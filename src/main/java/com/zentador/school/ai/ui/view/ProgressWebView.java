/*
 * A WebView that owns a thin ProgressBar and installs its own WebViewClient and WebChromeClient in
 * the constructor. Both clients forward to one optional WebViewClientListener held in mListener.
 * Each callback checks mListener at the moment it fires, so the listener may be set, swapped or
 * cleared at any time.
 */
package com.zentador.school.ai.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * desc   : 带加载进度条的 WebView
 * A thin progress bar runs along the top while a page loads. Its own clients report the page
 * events to a WebViewClientListener; a WebViewClient set later by the caller replaces the page
 * events (start, finish, URL override), while the progress still comes from the chrome client.
 */
public class ProgressWebView extends WebView {

    private final ProgressBar mProgressBar;
    private WebViewClientListener mListener;

    public ProgressWebView(@NonNull Context context) {
        this(context, null);
    }

    @SuppressWarnings("deprecation")
    public ProgressWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The horizontal style gives a determinate bar, and a max of 100 matches the 0 to 100
        // progress that WebChromeClient reports.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // Hidden until the first progress callback.
        mProgressBar.setVisibility(View.GONE);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        // WebView lays out its children as an AbsoluteLayout, so x 0 and y 0 pin the bar to the
        // top-left, full width and 3dp tall.
        addView(mProgressBar, new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mListener != null) {
                    mListener.onStart(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mListener != null) {
                    String title = view.getTitle();
                    mListener.onFinished(url, title == null ? "" : title);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Without a listener this returns false, so the WebView loads the link itself.
                return mListener != null && mListener.onOverrideUrlLoad(view, url);
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Visible from 0 to 99 and gone at 100 or more; for example, 45 shows the bar at
                // 45 percent and 100 hides it.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                if (mListener != null) {
                    mListener.onProgressChanged(view, newProgress);
                }
            }
        });
    }

    /**
     * 设置页面事件监听
     */
    public void setWebViewClientListener(@Nullable WebViewClientListener listener) {
        mListener = listener;
    }

    /**
     * 页面事件监听
     */
    public interface WebViewClientListener {

        /** 页面开始加载 */
        void onStart(String url);

        /** 页面加载完成，title 没有时为 "" */
        void onFinished(String url, String title);

        /** 加载进度变化（0 - 100） */
        void onProgressChanged(WebView webView, int newProgress);

        /** 是否拦截这个链接（返回 true 则不在本 WebView 中打开） */
        boolean onOverrideUrlLoad(WebView webView, String url);
    }
}
