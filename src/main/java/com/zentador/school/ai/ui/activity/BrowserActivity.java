/*
 * Starts and runs a screen holding a BrowserView, with a progress bar and a status layout for
 * loading, error and done. start checks the URL and puts it and the optional title in the intent;
 * initData reads them back, hooks two clients into the view and loads the page. The view client
 * drives the status layout and progress bar from page start, error and finish, sharing mLoadError
 * between them. The chrome client feeds progress, the page title and the favicon to the title bar.
 */
package com.zentador.school.ai.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.zentador.school.ai.R;
import com.zentador.school.ai.action.StatusAction;
import com.zentador.school.ai.aop.CheckNet;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.ui.view.BrowserView;
import com.zentador.school.ai.ui.view.StatusLayout;
import com.zentador.school.ai.utils.ValueUtils;

/**
 * Loads a web page by URL (agreements, privacy policy, article links). A title passed by the
 * caller takes priority over the page's own title.
 */
public final class BrowserActivity extends AppActivity implements StatusAction {

    /**
     * Extra keys written by start and read back by initData; both sides must use the same strings.
     */
    private static final String INTENT_KEY_IN_URL = "url";
    private static final String INTENT_KEY_IN_TITLE = "title";

    private BrowserView mBrowserView;
    private ProgressBar mProgressBar;
    private StatusLayout mStatusLayout;
    private String mTitle;
    /** Set when the page failed, so its finish does not hide the error view. */
    private boolean mLoadError;

    @CheckNet
    @Log
    public static void start(Context context, String url) {
        // A null title leaves the title bar to the page's own title once it arrives.
        start(context, url, null);
    }

    @CheckNet
    @Log
    public static void start(Context context, String url, String title) {
        // An empty or null URL starts nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_IN_URL, url);
        intent.putExtra(INTENT_KEY_IN_TITLE, title);
        // Starting an activity from a non-Activity context requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any failure with the custom enter animation falls back to a plain start.
        try {
            ActivityCompat.startActivity(context, intent,
                    ActivityOptionsCompat.makeCustomAnimation(context,
                            R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable ignored) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.hl_browser_hint);
        mProgressBar = findViewById(R.id.pb_browser_progress);
        mBrowserView = findViewById(R.id.wv_browser_view);
        mBrowserView.setLifecycleOwner(this);
    }

    @Override
    protected void initData() {
        // Loading shows until the view client reports the page finished or failed.
        showLoading();
        mBrowserView.setBrowserViewClient(new AppBrowserViewClient());
        mBrowserView.setBrowserChromeClient(new AppBrowserChromeClient(mBrowserView));

        mTitle = getString(INTENT_KEY_IN_TITLE);
        // Only a non-empty title passed in is shown now; otherwise onReceivedTitle fills it later.
        if (ValueUtils.isStrNotEmpty(mTitle)) {
            setTitle(mTitle);
        }
        mBrowserView.loadUrl(getString(INTENT_KEY_IN_URL));
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history; the activity closes only when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBrowserView.canGoBack()) {
            mBrowserView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @CheckNet
    private void reload() {
        mBrowserView.reload();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }

    private class AppBrowserViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Set before the error view is shown, because onPageFinished still runs after a failed
            // load and would otherwise replace it with the content.
            mLoadError = true;
            // The retry action of the error view reloads the page.
            post(() -> showError(listener -> reload()));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Cleared on every start, so a retry that then loads fine ends with showComplete: the
            // error sets it true, reload starts and clears it, finish shows the page.
            mLoadError = false;
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
            if (!mLoadError) {
                showComplete();
            }
        }
    }

    private class AppBrowserChromeClient extends BrowserView.BrowserChromeClient {

        private AppBrowserChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A page without a title leaves the current title as it is.
            if (title == null) {
                return;
            }
            // The caller's title, when given, stays.
            if (ValueUtils.isStrEmpty(mTitle)) {
                setTitle(title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (icon == null) {
                return;
            }
            // The favicon, wrapped as a drawable with the activity's resources, becomes the title
            // bar's right icon.
            setRightIcon(new BitmapDrawable(getResources(), icon));
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress arrives as 0 to 100 from the WebView and is passed straight to the bar; the
            // bar is hidden again on page finish.
            mProgressBar.setProgress(newProgress);
        }
    }
}
