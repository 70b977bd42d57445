/*
 * A WebView built on NoScrollWebView that tears itself down when a bound lifecycle owner is
 * destroyed, with typed setters for its own client subclasses. setLifecycleOwner registers an
 * observer that, on ON_DESTROY, unregisters itself and then runs onDestroy.
 */
package com.zentador.school.ai.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * desc   : 基于生命周期的 WebView
 */
public class BrowserView extends NoScrollWebView {

    public BrowserView(@NonNull Context context) {
        super(context);
    }

    public BrowserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 绑定生命周期：宿主销毁时释放 WebView
     */
    public void setLifecycleOwner(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Removed first so the owner keeps no reference to this view after teardown
                    // and the observer cannot fire again.
                    source.getLifecycle().removeObserver(this);
                    onDestroy();
                }
            }
        });
    }

    /**
     * 设置 WebView 的客户端
     */
    public void setBrowserViewClient(@NonNull BrowserViewClient client) {
        setWebViewClient(client);
    }

    /**
     * 设置 WebView 的浏览器客户端
     */
    public void setBrowserChromeClient(@NonNull BrowserChromeClient client) {
        setWebChromeClient(client);
    }

    /**
     * Order matters: loading stops, the view is detached from its parent, its children are
     * cleared, and destroy() comes last because a destroyed WebView may not be used again.
     */
    private void onDestroy() {
        stopLoading();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }

    /**
     * WebView 的客户端；页面里的链接仍在本 WebView 中打开
     */
    public static class BrowserViewClient extends WebViewClient {
    }

    /**
     * WebView 的浏览器客户端
     */
    public static class BrowserChromeClient extends WebChromeClient {

        /** 所服务的 WebView */
        protected final BrowserView mWebView;

        /**
         * Kept so subclasses can act on the view they serve.
         */
        public BrowserChromeClient(@NonNull BrowserView view) {
            mWebView = view;
        }
    }
}
