/*
 * Shows either a web page or a block of inline HTML in a BrowserView that sits inside a
 * pull-to-refresh layout, with a status layout for the loading and error states. The two static
 * start methods build the launch intent, one with a URL and one with content plus a title.
 * initData reads those extras, lets an optional "action_bundle" bundle replace them, and then
 * loads the content in preference to the URL. The view-client callbacks drive the progress bar,
 * end the pull refresh and switch the status layout. The chrome client fills in the page title and
 * the right-hand icon.
 */
package com.zentador.school.ai.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zentador.school.ai.R;
import com.zentador.school.ai.action.StatusAction;
import com.zentador.school.ai.aop.CheckNet;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.ui.view.BrowserView;
import com.zentador.school.ai.ui.view.StatusLayout;
import com.zentador.school.ai.utils.ValueUtils;

import java.net.URLDecoder;

public final class WebBrowserActivity extends AppActivity implements StatusAction, OnRefreshListener {
    private String from = "";
    private String backJump = "";
    private static final String INTENT_KEY_IN_URL = "url";
    private static final String INTENT_KEY_IN_TITLE = "title";
    private static final String INTENT_KEY_IN_CONTENT = "content";
    private static String content = "";
    private String mTitle = "";
    private String url;

    @CheckNet
    @Log
    public static void start(Context context, String url) {
        // A null or empty URL launches nothing, so the caller gets no feedback.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra(INTENT_KEY_IN_URL, url);
        // Starting an activity from a context that is not an Activity, such as an application or
        // service context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The launch with the custom enter and fade animations comes first; if it throws anything
        // at all, the same intent is started again without animation options.
        try {
            ActivityCompat.startActivity(context, intent,
                    ActivityOptionsCompat.makeCustomAnimation(context,
                            R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable ignored) {
            context.startActivity(intent);
        }
    }

    /**
     * Shows inline HTML content under the given title.
     */
    @CheckNet
    @Log
    public static void start(Context context, String content, String title) {

        // Content is not checked for emptiness here; an empty content string with no URL reaches
        // initData with nothing to load, so the page stays blank under the loading state.
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra(INTENT_KEY_IN_CONTENT, content);
        intent.putExtra(INTENT_KEY_IN_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ActivityCompat.startActivity(context, intent,
                    ActivityOptionsCompat.makeCustomAnimation(context,
                            R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable ignored) {
            context.startActivity(intent);
        }
    }

    private BrowserView mBrowserView;
    private ProgressBar mProgressBar;
    private StatusLayout mStatusLayout;
    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.webbrowser_activity;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.hl_browser_hint);
        mProgressBar = findViewById(R.id.pb_browser_progress);
        mRefreshLayout = findViewById(R.id.sl_browser_refresh);
        mBrowserView = findViewById(R.id.wv_browser_view);
        mBrowserView.setLifecycleOwner(this);

        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The loading state stays up until onPageFinished calls showComplete, or until
        // onReceivedError replaces it with the error view.
        showLoading();
        mBrowserView.setBrowserViewClient(new AppBrowserViewClient());
        mBrowserView.setBrowserChromeClient(new AppBrowserChromeClient(mBrowserView));

        // These read the values under the same keys that start writes; an extra that is absent
        // leaves the field as getString returns it.
        content = getString(INTENT_KEY_IN_CONTENT);
        mTitle = getString(INTENT_KEY_IN_TITLE);

        url = getString(INTENT_KEY_IN_URL);

        Bundle bundle = getIntent().getBundleExtra("action_bundle");
        // When the bundle is present it replaces title, content, from, URL and backJump together,
        // even with null values, so intent extras are ignored in that case.
        if (ValueUtils.isNotEmpty(bundle)) {
            mTitle = bundle.getString("title");
            content = bundle.getString("content");
            from = bundle.getString("from");
            // In the bundle case the URL also comes from the bundle (none there reads as empty),
            // URL-decoded.
            url=URLDecoder.decode(bundle.getString("url", ""));
            backJump = bundle.getString("backJump");
        }
        // Content takes priority over the URL. It is Base64-encoded and loaded with the "base64"
        // encoding so that characters such as '#' or '%' in the HTML are not treated as URL syntax
        // by loadData.
        if (ValueUtils.isStrNotEmpty(content)) {
            String base64 =  Base64.encodeToString(content.getBytes(), Base64.NO_PADDING);
            mBrowserView.loadData(base64,"text/html","base64");
        } else if (ValueUtils.isStrNotEmpty(url)) {
            mBrowserView.loadUrl(url);
        }
        // Without a caller title, the activity title comes later from onReceivedTitle.
        if (ValueUtils.isStrNotEmpty(mTitle)) {
            setTitle(mTitle);
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    public void onLeftClick(View v) {

        // Only when the page was opened with from equal to "home" is isShowRetainPage called with
        // backJump; either way the activity then finishes.
        if (ValueUtils.isStrNotEmpty(from) && from.equals("home")) {

            isShowRetainPage(this, backJump);
        }
        finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed to step through the WebView history, and only leaves the activity once
        // there is no page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBrowserView.canGoBack()) {
            // 后退到上一个页面
            mBrowserView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @CheckNet
    private void reload() {
        // Shared by pull-to-refresh and the retry action of the error view.
        mBrowserView.reload();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        reload();
    }

    private class AppBrowserViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // The error view is shown through post, not directly, and its retry click reloads the
            // current page.
            post(() -> showError(listener -> reload()));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A finished load clears all three indicators: the progress bar, a pull refresh in
            // progress, and the loading or error status.
            mProgressBar.setVisibility(View.GONE);
            mRefreshLayout.finishRefresh();
            showComplete();
        }
    }

    public class MyWebViewClient extends WebViewClient {
    }

    private class AppBrowserChromeClient extends BrowserView.BrowserChromeClient {

        private AppBrowserChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A title passed in by the caller always wins; the page's own title is used only when
            // mTitle is empty.
            if (title == null) {
                return;
            }
            if (ValueUtils.isStrEmpty(mTitle)) {
                setTitle(title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (icon == null) {
                return;
            }
            // The page favicon, when there is one, becomes the title bar's right icon.
            setRightIcon(new BitmapDrawable(getResources(), icon));
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The progress bar takes WebView progress directly, which runs from 0 to 100.
            mProgressBar.setProgress(newProgress);
        }
    }
}
