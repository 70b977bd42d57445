/*
 * Shows an article or a web page in a WebView, with an optional image carousel built from the
 * article's attachments. The three start overloads put a url, a MyDataInfo or raw HTML into the
 * Intent. initData reads those extras, then an optional "action_bundle", then the MyDataInfo, each
 * later source replacing title and content. It then either fetches the article from the server or
 * loads the content or url. The up and down buttons fetch a neighbouring course from the server or
 * post a wrapped list index on the event bus. Items arriving on SP_UPDATE_BOOK_BY_NO, and every
 * successful fetch, go through getUpdateBookByNoEvent, which redraws the page and the carousel.
 */
package com.zentador.school.ai.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.hjq.base.RecyclerPagerAdapter;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zentador.school.ai.R;
import com.zentador.school.ai.action.StatusAction;
import com.zentador.school.ai.aop.CheckNet;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.Attachments;
import com.zentador.school.ai.engtiy.IndexDrainageConfigData;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.http.model.HttpData;
import com.zentador.school.ai.manager.ActionRouteManager;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.manager.KeyValueManager;
import com.zentador.school.ai.ui.adapter.ImageAdapter;
import com.zentador.school.ai.ui.view.BrowserView;
import com.zentador.school.ai.ui.view.NoScrollWebView;
import com.zentador.school.ai.ui.view.StatusLayout;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 系统自带浏览器
 */
public final class NativeWebBrowserActivity extends AppActivity implements StatusAction {

    /**
     * Intent extra keys read back in initData; "data" carries the whole serialized MyDataInfo, the
     * others plain strings.
     */
    private static final String INTENT_KEY_IN_URL = "url";
    private static final String INTENT_KEY_IN_TITLE = "title";
    private static final String INTENT_KEY_IN_CONTENT = "content";
    private static final String INTENT_KEY_IN_DATA = "data";


    /**
     * An empty url returns without launching anything. A non-Activity context gets
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside an
     * activity task. If building or using the custom enter animation throws, the same Intent is
     * started plainly without it.
     */
    @CheckNet
    @Log
    public static void start(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, NativeWebBrowserActivity.class);
        intent.putExtra(INTENT_KEY_IN_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(context,
                    R.anim.picture_anim_enter,R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable throwable) {
            context.startActivity(intent);
        }
    }

    /**
     * Puts the object plus its content, title and url as separate extras. When the object is
     * present, initData takes content from the object and never loads the url.
     */
    @CheckNet
    @Log
    public static void start(Context context, MyDataInfo myDataInfo) {
        if (ValueUtils.isEmpty(myDataInfo)) {
            return;
        }

        Intent intent = new Intent(context, NativeWebBrowserActivity.class);
        intent.putExtra(INTENT_KEY_IN_DATA, myDataInfo);
        intent.putExtra(INTENT_KEY_IN_CONTENT, myDataInfo.getContent());
        intent.putExtra(INTENT_KEY_IN_TITLE, myDataInfo.getTitle());
        intent.putExtra(INTENT_KEY_IN_URL, myDataInfo.getUrl());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(context,
                    R.anim.picture_anim_enter,R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable throwable) {
            context.startActivity(intent);
        }
    }

    /**
     * Has no empty check, so null content and title go into the Intent as they are. With no
     * content and no url, initData loads nothing into the web view.
     */
    @CheckNet
    @Log
    public static void start(Context context, String content,String title){
        Intent intent = new Intent(context, NativeWebBrowserActivity.class);
        intent.putExtra(INTENT_KEY_IN_CONTENT, content);
        intent.putExtra(INTENT_KEY_IN_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(context,
                    R.anim.picture_anim_enter,R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable throwable) {
            context.startActivity(intent);
        }
    }
    private StatusLayout mStatusLayout;
    private ProgressBar mProgressBar;
    private NoScrollWebView mBrowserView;
    private AppCompatTextView iv_xiaohongshu_bottom,tv_add_community,tv_up,tv_dow;
    private NestedScrollView nestedScrollView;
    /**
     * Item currently on screen; getUpdateBookByNoEvent replaces it each time a new item arrives.
     */
    private MyDataInfo myDataInfo;
    /**
     * position is the current item's index in a list of listSize entries; the up and down buttons
     * derive neighbour indexes from both.
     */
    private int position,listSize;

    @Override
    protected int getLayoutId() {
        return R.layout.nativewebbrowser_activity;
    }

    @Override
    protected void initView() {
        // Registered before the views are looked up; its callback touches views only after a
        // posted delay.
        initLiveEventBus();
        mStatusLayout = findViewById(R.id.hl_browser_hint);
        mProgressBar = findViewById(R.id.pb_browser_progress);
        mBrowserView = findViewById(R.id.wv_browser_view);
        mViewPager = findViewById(R.id.vp_image_preview_pager);
        mCircleIndicatorView = findViewById(R.id.ci_preview_indicator);
        mTextIndicatorView = findViewById(R.id.tv_preview_indicator);
        iv_xiaohongshu_bottom = findViewById(R.id.iv_xiaohongshu_bottom);
        tv_add_community = findViewById(R.id.tv_add_community);
        tv_up = findViewById(R.id.tv_up);
        tv_dow = findViewById(R.id.tv_dow);
        nestedScrollView = findViewById(R.id.mScrollView);


        // 启用 JavaScript
        WebSettings webSettings = mBrowserView.getSettings();
        // JavaScript and DOM storage are on and the database is off. LOAD_NO_CACHE below makes
        // every load skip the cache.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);

        //设置每一行的显示模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //设置WebView的缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Every navigation is loaded in this same WebView, and returning true stops the system
        // from handing the link to another app.
        mBrowserView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());

                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Pairs with onPageFinished: the bar shows for each load and hides when it ends,
                // and showComplete there clears the loading state set in initData.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
            showComplete();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();
                // A failed image or other resource leaves the page as it is.
                if (!request.isForMainFrame()) {
                    return;
                }
                // Only a main-frame error reaches here; it is posted to the UI thread, replaces
                // the page with the error state, and the retry action reloads the page.
                post(() -> showError(layout ->
                        // 重新加载
                        reload()));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时取消加载
                handler.cancel();
            }
        });
        // Guarded against double taps and always logs an analytics event. It acts only when
        // isBtnJump is true, which is also the only case where initData makes this button visible.
        tv_add_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) return;
                MobclickAgent.onEvent(NativeWebBrowserActivity.this, Constants.SP_XIAO_HONG_SHU_TOP);
                if (QingnaiApp.getApplication().isBtnJump()) {
                    toast(getResources().getString(R.string.add_community_str));
                    nextJump(NativeWebBrowserActivity.this, nextJump);
                }
            }
        });
        // With isBtnJump false, the tap is routed through ActionRouteManager to an action string
        // naming another activity with query parameters, instead of nextJump.
        iv_xiaohongshu_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) return;
                MobclickAgent.onEvent(NativeWebBrowserActivity.this, Constants.SP_IV_XIAOHONGSHU_BOTTOM);
                if (QingnaiApp.getApplication().isBtnJump()) {
                    nextJump(NativeWebBrowserActivity.this, nextJump);
                } else {
                    ActionRouteManager.getInstance().analysisAction("com.zentador.school.ai.ui.activity.ShowPosterActivity2?title=\u5b66\u4e60\u6307\u5357&type=teacher_introduction", NativeWebBrowserActivity.this);
                }

            }
        });

        // A home-sourced page with a positive id asks the server for the neighbouring course with
        // state 2. Otherwise it posts the previous index, wrapping at the start: position 0 with
        // listSize 5 posts 4. With listSize 0 the posted index is -1.
        tv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) return;

                if(mId>0&&ValueUtils.isStrNotEmpty(from)&&from.equals("home")){
                    getCourseChangeDataApi(mId,2);
                }else {
                    int previous = position - 1;
                    if (previous < 0) {
                        previous = listSize - 1;
                    }
                    LiveEventBus.get(Constants.SP_SEE_BOOK_BY_NO).post(previous);
                }
            }
        });

        // Mirror of the up button with state 1. The index wraps only when it equals listSize:
        // position 4 with listSize 5 posts 0.
        tv_dow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) return;

                if(mId>0&&ValueUtils.isStrNotEmpty(from)&&from.equals("home")){
                    getCourseChangeDataApi(mId,1);
                }else {
                    int next = position + 1;
                    if (next == listSize) {
                        next = 0;
                    }
                    LiveEventBus.get(Constants.SP_SEE_BOOK_BY_NO).post(next);
                }
            }
        });
    }
    /**
     * from, backJump and nextJump come only from the action bundle; mId comes from it and is then
     * overwritten by every item shown.
     */
    private String from = "";
    private int mId = 0;
    private String backJump="",nextJump="";

    @Override
    protected void initData() {
        //判断bundle
        showLoading();
        // The loading state stays until onPageFinished, a showError or a failed course request
        // ends it.
        myDataInfo = (MyDataInfo) getSerializable(INTENT_KEY_IN_DATA);
        content = getString(INTENT_KEY_IN_CONTENT);
        title = getString(INTENT_KEY_IN_TITLE);
        // Values in the action bundle replace the extras read above, and a missing key sets the
        // field to null. A non-numeric "mid" makes Integer.parseInt throw NumberFormatException.
        Bundle bundle = getIntent().getBundleExtra("action_bundle");
        if(ValueUtils.isNotEmpty(bundle)){
            title = bundle.getString("title");
            content = bundle.getString("content");
            from = bundle.getString("from");
            backJump = bundle.getString("backJump");
            nextJump = bundle.getString("nextJump");
            String mid = bundle.getString("mid");
            if(ValueUtils.isStrNotEmpty(mid)) {
                mId = Integer.parseInt(mid);
            }
        }
        // The object's content replaces any earlier content. sibCornerRectangle iterates the
        // attachments, so they must be non-null here.
        if(ValueUtils.isNotEmpty(myDataInfo)){
            content = myDataInfo.getContent();
            List<Attachments> attachments = myDataInfo.getAttachments();
            position = myDataInfo.getPosition();
            listSize = myDataInfo.getListSize();
            sibCornerRectangle(attachments);
        }

        if(ValueUtils.isStrNotEmpty(title)){
            setTitle(title);
        }
        // Home-sourced pages with a positive id fetch the article from the server. All others
        // render the local content. A screen started with only a url loads that url.
        if(mId>0&&ValueUtils.isStrNotEmpty(from)&&from.equals("home")){
            getArticleDetails(mId);
        }else {
            if (ValueUtils.isStrNotEmpty(content)) {
                // 将内容进行Base64编码
                String encodedContent = Base64.encodeToString(content.getBytes(), Base64.NO_PADDING);
                mBrowserView.loadData(encodedContent, "text/html", "base64");
                try {
                    // Scrolls the outer NestedScrollView to y=2 and makes it non-focusable; any
                    // exception here is ignored.
                    nestedScrollView.smoothScrollTo(0, 2);
                    nestedScrollView.setFocusable(false);
                } catch (Throwable throwable) {
                }
            } else if (ValueUtils.isEmpty(myDataInfo) && ValueUtils.isStrNotEmpty(getString(INTENT_KEY_IN_URL))) {
                mBrowserView.loadUrl(getString(INTENT_KEY_IN_URL));
            }
        }
        if (QingnaiApp.getApplication().isBtnJump()) {
            tv_add_community.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the button but keeps its layout space.
            tv_add_community.setVisibility(View.INVISIBLE);
        }
        getAppConfig();
    }

    /**
     * A failure shows the error state, and its retry repeats the request with the same id. On
     * success the item is applied after 100 ms by a Handler bound to the current thread's looper.
     * A null item leaves the loading state showing.
     */
    private void getArticleDetails(int id){

        EasyHttpApiManager.getInstance().getArticleDetails(this, new HttpCallback<HttpData<MyDataInfo>>(this) {
            @Override
            public void onFail(Exception e) {
                Timber.e("getArticleDetails %s - onFail", ExceptionTool.getExceptionDetail(e));
                showError(layout -> getArticleDetails(id));
            }

            @Override
            public void onStart(Call call) {
                Timber.i("getArticleDetails onStart");
            }

            @Override
            public void onSucceed(HttpData<MyDataInfo> data) {
                Timber.d("getArticleDetails  onSucceed" + data.getData());
                MyDataInfo myDataInfo = data.getData();
                if(ValueUtils.isNotEmpty(myDataInfo)) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getUpdateBookByNoEvent(myDataInfo);
                        }
                    }, 100);

                }
            }
        },id);
    }
    private void getCourseChangeDataApi(int id,int state){
        // Shows the loading state before the request. On success, getUpdateBookByNoEvent replaces
        // the page content; on failure the current page is shown again.
        showLoading();
        EasyHttpApiManager.getInstance().getCourseChangeDataApi(this, new HttpCallback<HttpData<MyDataInfo>>(this) {
            @Override
            public void onFail(Exception e) {
                Timber.e("getCourseChangeDataApi %s - onFail", ExceptionTool.getExceptionDetail(e));
                // Only clears the loading state, so the page already on screen stays.
                showComplete();
            }

            @Override
            public void onStart(Call call) {
                Timber.i("getCourseChangeDataApi onStart");
            }

            @Override
            public void onSucceed(HttpData<MyDataInfo> data) {
                Timber.d("getCourseChangeDataApi  onSucceed" + data.getData());
                MyDataInfo myDataInfo = data.getData();
                if(ValueUtils.isNotEmpty(myDataInfo)) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getUpdateBookByNoEvent(myDataInfo);
                        }
                    }, 100);

                }
            }
        },id,state);
    }

    /**
     * Fetches each app-wide config only while the application has none cached; nextJump later
     * reads the drainage config. The listeners do nothing, and exceptions thrown while starting a
     * request are logged and swallowed.
     */
    private void getAppConfig() {
        // 平台配置
        if (ValueUtils.isEmpty(QingnaiApp.getApplication().getIndexDialogShow())) {
            try {
                getIndexDialogShow(new IndexDialogShowListener() {
                    @Override
                    public void onSucceed() {
                    }
                });
            } catch (Throwable throwable) {
                Timber.e("Pai_Throwable_Error: %s", ExceptionTool.getExceptionDetail(throwable));
            }
        }

        if (ValueUtils.isEmpty(QingnaiApp.getApplication().getIndexDrainageConfigData())) {
            try {
                getDrainageConfig(new IndexDialogShowListener() {
                    @Override
                    public void onSucceed() {
                    }
                });
            } catch (Throwable throwable) {
                Timber.e("Pai_Throwable_Error: %s", ExceptionTool.getExceptionDetail(throwable));
            }
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    public void onRightClick(View view) {
    }

    /**
     * For home-sourced pages isShowRetainPage runs with backJump before the activity finishes;
     * onKeyDown repeats this for the back key.
     */
    @Override
    public void onLeftClick(View view) {
        if(ValueUtils.isStrNotEmpty(from)&&from.equals("home")){
            isShowRetainPage(NativeWebBrowserActivity.this,backJump);
        }
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(ValueUtils.isStrNotEmpty(from)&&from.equals("home")){
                isShowRetainPage(NativeWebBrowserActivity.this,backJump);
            }
            // Returning true consumes the back key, so the superclass never handles it.
            finish();            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTitleClick(View view) {
    }

    @CheckNet
    private void reload() {
        // Reloads whatever the WebView last loaded, including data loaded through loadData.
        mBrowserView.reload();
    }
    private ViewPager mViewPager;
    private CircleIndicator mCircleIndicatorView;
    private TextView mTextIndicatorView;
    private List<BannerItem> mBannerData;
    private ImageAdapter mAdapter;
    /**
     * title and content are static, so their values are shared by every instance of this activity
     * and kept between launches until they are written again.
     */
    private static String title ="";
    private static String content ="";
    /**
     * File urls in attachment order, handed to ImagePreviewActivity with the tapped index.
     */
    private List<String> imgUrls;
    /**
     * 圆角矩形轮播图
     */
    private void sibCornerRectangle(List<Attachments> list) {

        // Rebuilt on every call, together with a new adapter set on the pager, so the carousel
        // always shows the latest attachments.
        imgUrls = new ArrayList<>();


        for (Attachments item : list) {
            imgUrls.add(item.getFile_url());
        }
        mAdapter = new ImageAdapter(this);
        mViewPager.setAdapter(new RecyclerPagerAdapter(mAdapter));
        mAdapter.setData(list);

        // 多张图片时显示指示器并设置页面切换监听
        if (imgUrls.size() != 1) {
            mCircleIndicatorView.setVisibility(View.VISIBLE);
            mCircleIndicatorView.setViewPager(mViewPager);
            mTextIndicatorView.setVisibility(View.VISIBLE);
            // 延时隐藏页码
            unShowPageNum();
            // Each call adds another listener to the same pager.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    mTextIndicatorView.setVisibility(View.VISIBLE);
                    // The page index is zero-based, so position 1 of 5 items shows "2/5"; the text
                    // reappears while scrolling.
                    mTextIndicatorView.setText((position + 1) + "/" + mAdapter.getCount());
                }

                @Override
                public void onPageSelected(int position) {
                    unShowPageNum();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            mAdapter.setOnArticleListener(new ImageAdapter.OnArticleListener() {
                @Override
                public boolean setOnArticleListener(int position) {
                    MobclickAgent.onEvent(NativeWebBrowserActivity.this, Constants.SP_CLICK_ARTICLE_IMG_ITEM);
                    ImagePreviewActivity.start(getActivity(), imgUrls, position);
                    return true;
                }
            });
        }
    }
    public void unShowPageNum(){
            // Hides the page number 6000 ms after each call. Every call posts its own runnable,
            // and earlier ones are not cancelled.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTextIndicatorView.setVisibility(View.INVISIBLE);
                }
            }, 6 * 1000);

    }
    public void initLiveEventBus() {
        // Events arrive even while this screen is in the background; the observer is removed when
        // the activity is destroyed.
        LiveEventBus.get(Constants.SP_UPDATE_BOOK_BY_NO, MyDataInfo.class).observe(this, new Observer<MyDataInfo>() {
            @Override
            public void onChanged(MyDataInfo event) {
                if (ValueUtils.isNotEmpty(event)) {
                    // Shows loading, then applies the item after 640 ms; anything thrown while
                    // applying it is logged and the loading state stays.
                    showLoading();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                            getUpdateBookByNoEvent(event);
                        } catch (Throwable throwable) {
                            Timber.e("Pai_Throwable_Error: %s", ExceptionTool.getExceptionDetail(throwable));
                        }
                        }
                    }, 640);
                }
            }
        });
    }

    /**
     * Replaces the item, content, title and mId, so the next up or down tap queries the server
     * with the new id. position changes only when there are attachments, and listSize is never
     * updated here. Empty content leaves the previous page in the web view.
     */
    private void getUpdateBookByNoEvent(MyDataInfo myDataInfo){
        this.myDataInfo = myDataInfo;
        content = myDataInfo.getContent();
        title = myDataInfo.getTitle();
        mId = myDataInfo.getId();
        List<Attachments> attachments = this.myDataInfo.getAttachments();
        if(ValueUtils.isListNotEmpty(attachments)) {
            position = this.myDataInfo.getPosition();
            sibCornerRectangle(attachments);
        }
        if(ValueUtils.isStrNotEmpty(content)){
            // 将内容进行Base64编码
            String encodedContent = Base64.encodeToString(content.getBytes(), Base64.NO_PADDING);
            mBrowserView.loadData(encodedContent, "text/html", "base64");
        }
        if(ValueUtils.isStrNotEmpty(title)){
            setTitle(title);
        }
        try {
            nestedScrollView.smoothScrollTo(0, 2);
            nestedScrollView.setFocusable(false);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Decides between the configured jump target and the default one, using the cached drainage
     * config and the stored use count.
     */
    public  void nextJump(Activity activity, String nextJump){
        String constitutionTestOldUser=null,drainageConfig=null,jumpUrl=null;
        boolean useConfiguredJump;
        IndexDrainageConfigData indexDrainageConfigData = QingnaiApp.getApplication().getIndexDrainageConfigData();
        if (ValueUtils.isNotEmpty(indexDrainageConfigData)) {
            drainageConfig = indexDrainageConfigData.getDrainage_config();
            constitutionTestOldUser = indexDrainageConfigData.getConstitution_test_old_user();
            // jumpUrl is looked up only when the config exists; otherwise it stays null and the
            // default jump runs.
            jumpUrl = QingnaiApp.getApplication().getActionUrl(nextJump);
            indexDrainageConfigData.getBatchName();
        }
        int defUse = KeyValueManager.getInstance().getUseCount();

        // && binds tighter than ||, so this reads: config is "5", "7" or "9", and either the
        // old-user flag is "1", or it is "2" with getUseCount() at most 1. Config "7", flag "2" and
        // defUse 2 give false, so the default jump runs.
        useConfiguredJump = (ValueUtils.isStrNotEmpty(drainageConfig) && (drainageConfig.equals("5") || drainageConfig.equals("7") || drainageConfig.equals("9")) && (ValueUtils.isStrNotEmpty(constitutionTestOldUser) && constitutionTestOldUser.equals("1") || ValueUtils.isStrNotEmpty(constitutionTestOldUser) && constitutionTestOldUser.equals("2") && defUse <= 1));

        // The configured path still falls back to the no-url jumpSameBtn when getActionUrl gave an
        // empty value, matching the else branch.
        if (useConfiguredJump) {
            if (ValueUtils.isStrNotEmpty(jumpUrl)) {
                QingnaiApp.getApplication().jumpSameBtn(activity, jumpUrl);
            } else {
                QingnaiApp.getApplication().jumpSameBtn(activity);
            }
        } else {
            QingnaiApp.getApplication().jumpSameBtn(activity);
        }
    }

    public class MyWebViewClient extends WebViewClient {
    }

    /**
     * Client for a BrowserView: any load error shows the error state with reload as retry, and the
     * progress bar follows page start and finish.
     */
    private class AppBrowserViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            post(() -> showError(layout ->
                    // 重新加载
                    reload()));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
            showComplete();
        }
    }

    /**
     * Ignores page titles, so the toolbar title set from the article stays. A non-null favicon
     * becomes the right toolbar icon, and load progress drives the progress bar.
     */
    private class AppBrowserChromeClient extends BrowserView.BrowserChromeClient {

        private AppBrowserChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (icon == null) {
                return;
            }
            setRightIcon(new BitmapDrawable(getResources(), icon));
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
        }
    }
}
