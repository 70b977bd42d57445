/*
 * Holds one process-wide WebView that loads pages, stops the page from navigating on its own, and
 * after each page finishes injects scripts that pause videos, count verification blocks and pass
 * the body HTML to window.java_obj. Callers first call init with a context
 * (getInstance().init(...)), then showWebVidew to place the view in a container, then loadUrl or
 * getInsVideoInfo. setSettings must run on each newly created view, because the client, the
 * scripts and the user agent are attached there. Control then flows through WebViewClient
 * callbacks: onPageFinished calls setWebViewJs, which runs injectPageJs and sets the music-stream
 * volume. Fields such as url, taskType and the error and link-check flags are shared state that
 * each load resets, while helper methods turn HTML into a video-URL event on LiveEventBus and test
 * links with regexes.
 */
package com.zentador.school.ai.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.http.SslError;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zentador.school.ai.R;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.MyTtVideoInfoEvent;
import com.zentador.school.ai.ui.view.ProgressWebView;
import com.zentador.school.ai.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import timber.log.Timber;

/**
 * 网络webView
 * */
public class WebViewManager {


    /**
     * Sent as the entire User-Agent header by setUserAgentStringAndroid, replacing the WebView's
     * default string rather than appending to it.
     */
    public static final String USER_AGENT = "Android";
    /**
     * Shared singleton created lazily by getInstance; init and showWebVidew return this field, so
     * chained calls only work once getInstance has set it.
     */
    private static WebViewManager webViewManager;
     /**
      * Set only by init; createWebView, the SSL dialog, the debuggable-flag check and
      * setStreamVolume all dereference it, so init must come first.
      */
     private Context mContext;
     /**
      * Replaced by each createWebView or setWebView call; the previous instance is not destroyed
      * here.
      */
     private ProgressWebView webView;
     private String url;
     /**
      * Set by onReceivedError and cleared at the start of each loadUrl, so it reflects only the
      * latest load.
      */
     private boolean isError = false;
    private String orderId = "";
    private int maxRetryCount = 12;
    private int retryCount = 0;
    private int maxTimeout = 60*1000;
    private boolean isCheckLinkSuccess = false;
    private boolean isSendCheckLinkRes = false;
    boolean fastLoadPage = false;
    boolean isLinkInfo = false;
    public boolean isShowLoginDialog = false;
    String from = "";
    private FrameLayout mAdContainerView;


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Creates and configures a view only when ValueUtils.isEmpty reports none; a settings failure
     * is printed and the view is still returned.
     */
    public ProgressWebView getWebView() {
        if (ValueUtils.isEmpty(webView)){
            createWebView();
            try {
                setSettings();
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        return webView;
    }


    CountDownTimer countDownTimer;
    int taskType;

    /**
     * Builds a fresh WebView on every call, clears the container and adds the new view on a black
     * background, then applies setSettings. Requires init first, because mContext supplies both
     * the WebView and the color resource.
     */
    public WebViewManager showWebVidew(FrameLayout container, int taskType){
        this.taskType = taskType;
        this.mAdContainerView = container;
        createWebView();
        this.mAdContainerView.removeAllViews();
        webView.setBackgroundColor(mContext.getResources()
                .getColor(R.color.black));
        this.mAdContainerView.addView(webView);
        try {
            setSettings();
        }catch (Throwable e){
            e.printStackTrace();
        }


        return webViewManager;
    }

    /**
     * Swaps in an externally built view without running setSettings, so that view gets none of
     * this class's client, scripts or user agent.
     */
    public void setWebView(ProgressWebView webView) {
        this.webView = webView;
    }

    /**
     * Double-checked creation under the class lock returns the same instance on every call; it
     * does not set a context.
     */
    public static WebViewManager getInstance() {

        if (webViewManager == null) {
            synchronized (WebViewManager.class) {
                if (webViewManager == null) {
                    webViewManager = new WebViewManager();
                }
            }
        }
        return webViewManager;
    }


    /**
     * Stores the context and builds a first configured view; any failure is only printed, which
     * can leave webView unset.
     */
    public WebViewManager init(Context context) {
        this.mContext = context;
        try {
            createWebView();
            setSettings();
        }catch (Throwable e){
            e.printStackTrace();
        }


        return webViewManager;
    }

    /**
     * Only constructs the view; each caller in this class pairs it with setSettings.
     */
    private void createWebView(){
        webView = new ProgressWebView(mContext);
        Timber.d("WebViewManager "+"初始化");
    }

    private void setUserAgentString(String userAgent){
        if (ValueUtils.isNotEmpty(webView)){
            webView.getSettings().setUserAgentString(userAgent);
        }
    }

    /***
     * 请求url
     * **/
    public void loadUrl(String url,int taskType) throws Throwable {
        this.taskType = taskType;
        this.url = url;
        retryCount = 0;
        isError = false;
        isCheckLinkSuccess = false;
        isSendCheckLinkRes = false;
        Timber.i("url"+url);
        if (url != null
                && (url.startsWith("http") || url.startsWith("www."))) {
            webView.loadUrl(url);
        }

    }
    /**
     * Same reset and prefix check as the two-argument overload.
     */
    public void loadUrl(String url, Activity activity,int taskType) throws Throwable {
        this.taskType = taskType;
        this.url = url;
        isError = false;
        isCheckLinkSuccess = false;
        retryCount = 0;
        isSendCheckLinkRes = false;
        Timber.i("url"+url);
        if (url != null
                && (url.startsWith("http") || url.startsWith("www."))) {
            webView.loadUrl(url);
        }
    }

    /**
     * Acts only when a view exists. Installs the WebViewClient that drives per-page script
     * injection and the ProgressWebView listener, and forces the user agent last.
     */
    private void setSettings() throws Throwable {
        if (ValueUtils.isNotEmpty(webView)){
            Timber.d("WebViewManager "+"设置参数");
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);


            webView.getSettings().setSupportZoom(true);


            // This static switch applies to every WebView in the process, not just this one, and is
            // on only in a debuggable build.
            WebView.setWebContentsDebuggingEnabled((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            webView.getSettings().setJavaScriptEnabled(true);

            webView.setWebViewClient(new WebViewClient() {


                /**
                 * 处理SSL证书错误，由用户选择是否继续
                 */
                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler mHandler, SslError error) {
                    // The handler must receive one decision: the positive button proceeds, while
                    // the negative button or a released back key cancels. An AppCompat dialog
                    // needs an AppCompat-themed context; if building or showing it throws, the
                    // exception is swallowed.
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage(R.string.webview_ssl_error_title);
                        builder.setPositiveButton(R.string.continue_btn_title,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mHandler.proceed();
                                    }
                                });
                        builder.setNegativeButton(R.string.cancel_str,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mHandler.cancel();
                                    }
                                });
                        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Acting on ACTION_UP and returning true consumes the back key, so
                                // the dialog's default back handling does not also run.
                                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                    mHandler.cancel();
                                    dialog.dismiss();
                                    return true;
                                }
                                return false;
                            }
                        });
                        builder.create().show();
                    } catch (Throwable e) {

                    }

                }

                @Override
                public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {

                    Timber.d(" WebViewManager"+
                            "  shouldOverrideKeyEvent " +
                            " url "+view.getUrl()+
                            " getProgress " +
                            " "+view.getProgress()

                    );
                    return super.shouldOverrideKeyEvent(view, event);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Timber.d(" WebViewManager" +
                            "  onPageStarted " +
                            " url "+url
                    );
                    super.onPageStarted(view, url, favicon);
                    try {
                        // querySelector returns only the first img, and at page start the document
                        // may not contain one yet; the same pair runs again in onPageFinished,
                        // when an img is more likely present.
                        view.loadUrl("javascript:document.querySelector('img').style.setProperty('width', 'auto', 'important');");
                        view.loadUrl("javascript:document.querySelector('img').style.setProperty('height', 'auto', 'important');");
                    }catch (Throwable e){

                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // 页面加载完成后注入JS
                    Timber.d(" WebViewManager" +
                            "  onPageFinished " +
                            " url "+url+
                            " getProgress  "+view.getProgress()
                    );
                    try {
                        view.loadUrl("javascript:document.querySelector('img').style.setProperty('width', 'auto', 'important');");
                        view.loadUrl("javascript:document.querySelector('img').style.setProperty('height', 'auto', 'important');");
                    }catch (Throwable e){

                    }
                    try {
                        // setWebViewJs acts only once progress reaches 20, and its failures are
                        // swallowed so that super.onPageFinished still runs.
                        setWebViewJs(view);
                    }catch (Throwable e){

                    }


                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    isError = true;
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onScaleChanged(WebView view, float oldScale, float newScale) {
                    super.onScaleChanged(view, oldScale, newScale);

                    //缩放后重新获取焦点

                    try {
                        webView.requestFocus();
                        webView.requestFocusFromTouch();
                    } catch (Throwable e) {

                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true tells WebView not to follow navigations the page starts, such
                    // as link taps, so new pages arrive only through loadUrl calls.
                    return true;
                }

            });


            webView.setWebViewClientListener(new ProgressWebView.WebViewClientListener() {

                @Override
                public void onStart(String url) {
                    if (url.startsWith("http") || url.startsWith("www.")) {
                    }
                }

                @Override
                public void onFinished(String url, String title) {
                    if (title.startsWith("http") || title.startsWith("www.")) {

                    }
                }

                @Override
                public void onProgressChanged(WebView webView, int newProgress) {

                }

                @Override
                public boolean onOverrideUrlLoad(WebView webView, String s) {
                    return true;
                }

            });


            // Runs last so the fixed user agent replaces whatever the view had before.
            setUserAgentStringAndroid();
        }
    }

    private void setWebViewJs(WebView view) throws Throwable {

        // Reads progress from the webView field, not from the view argument; these are the same
        // object when the callback comes from the managed view. For example, progress 15 skips
        // both injection and the volume change.
        if (webView.getProgress()>=20){
            injectPageJs();
            String url1 = view.getUrl();


            String title = view.getTitle();


            Timber.d(" WebViewManager" +
                    "  url1 " +url1
            );

            Timber.d(" WebViewManager" +
                    "  title " +title
            );

            try {
                // Sets the volume after each qualifying page finish; a failure here is printed and
                // does not undo the scripts already injected.
                setStreamVolume();
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }


    /**
     * 注入JS到当前的WebView
     */
    private void injectPageJs() {
        // First defines f5 to f8 as page-global functions, then sends the body HTML through
        // window.java_obj.onHtml, then calls f8 and f7. The definitions must load before the
        // calls, or the calls find nothing to run.
        Timber.d(" WebViewManager" +
                "  injectPageJs "
        );

        //js
        String jsDisablePreload = "javascript: function f7() { document.getElementsByTagName('video')[0].getAttributeNode('preload').value=''; }";
        String jsCountVerifyWrap = "javascript: function f8() {var verify_wrap= document.getElementsByClassName('verify-wrap').length;  window.java_obj.verifyWrapNum(verify_wrap);   }";
        String jsPauseFirstVideo = "javascript: function f6() {  document.getElementsByTagName('video')[0].pause(); }";
        String jsPauseSecondVideo = "javascript: function f5() {  document.getElementsByTagName('video')[1].pause(); }";

        Timber.d(" WebViewManager" +
                "  禁止自动播放 "
        );
        // A javascript: URL that only declares a function defines it without calling it; f7
        // actually runs at the end.
        webView.loadUrl(jsDisablePreload);

        Timber.d(" WebViewManager" +
                "  暂停播放 "
        );

        // f6 and f5 are only defined here; pauseVideo calls them later.
        webView.loadUrl(jsPauseFirstVideo);
        webView.loadUrl(jsPauseSecondVideo);


        Timber.d(" WebViewManager" +
                "  检查是否出现账号安全验证 "
        );


        // f8 counts elements with class verify-wrap and reports the number through
        // window.java_obj.verifyWrapNum; this and onHtml reach Java only if the page has a
        // window.java_obj object.
        webView.loadUrl(jsCountVerifyWrap);
        // Passes document.body.innerHTML as a string argument to onHtml.
        webView.loadUrl("javascript:window.java_obj.onHtml("
                + "document.body.innerHTML" + ");");
        Timber.d("WebViewManager "+"先执行账号安全检查 f8() ");
            webView.loadUrl("javascript: f8();");

        Timber.d("WebViewManager "+"先禁止自动播放 f7() ");
        // Each javascript: load is evaluated separately, so f7 throwing on a page with no video,
        // or on a video without a preload attribute, does not affect f8.
        webView.loadUrl("javascript: f7();");
    }

    /**
     * Collects the src of every video element inside the elements matched by the selector and
     * announces the result on LiveEventBus under SP_MY_TT_VIDEO_INFO_EVENT.
     */
    private void getTtVideoUrl(String html) {

        String select = "";
        Document doc = Jsoup.parse(html);
        Elements elements = doc.select(select);
        List<String> videoUrlList = new ArrayList<>();
        if (elements != null
                && elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                Elements videos = elements.get(i).getElementsByTag("video");

                for (Element video : videos) {
                    //取出视频的路径
                    String videoUrl = video.attr("src");
                    videoUrlList.add(videoUrl);
                    Timber.d("WebViewManager" +
                            " getWorksUserInfo videoUrl  " + videoUrl
                    );
                }
            }
        }
        if (ValueUtils.isListNotEmpty(videoUrlList)) {
            // A non-empty list, for example two src values, is posted after 1500 ms with success
            // true. new Handler() binds to the calling thread's Looper, so this must be called on
            // a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LiveEventBus.get(Constants.SP_MY_TT_VIDEO_INFO_EVENT)
                            .post(new MyTtVideoInfoEvent(
                                    true,
                                    videoUrlList,
                                    "",
                                    "",
                                    ""
                            ));

                }
            }, 1500);

        } else {
            // An empty list is posted at once with success false.
            LiveEventBus.get(Constants.SP_MY_TT_VIDEO_INFO_EVENT)
                    .post(new MyTtVideoInfoEvent(
                            false,
                            videoUrlList,
                            "",
                            "",
                            ""
                    ));
        }

    }

    /**
     * Returns the first whole match of re in content, or null when nothing matches; for example,
     * re id=\d+ on id=42;id=7 yields id=42.
     */
    public String getJsonTag(String content, String tag, String re) {

        Matcher m = Pattern.compile(re).matcher(content);
        String video_url = null;
        if (m.find()) {
            Timber.d("video_url" + m.group(0));
            video_url = m.group(0);
        }
        return video_url;
    }

    /**
     * 调整媒体播放音量
     **/
    private void setStreamVolume() throws Throwable {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Flag 0 changes the level without showing the system volume UI; 5 is an absolute step
        // index whose loudness depends on the device's maximum for the stream.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

    }


    /**
     * True when /video/ appears anywhere in link. For example, a path ending /user/video/9
     * matches, while /videos/9 does not, because the s breaks the pattern. A null link throws from
     * matcher.
     */
    public boolean isVideoLink(String link) {
        String regex = "/video/";
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(link);

        String video_url = null;
        Timber.d("video_url" + link);
        if (m.find()) {
            video_url = m.group();
            Timber.d("video_url_group" + m.group());
        }


        if (ValueUtils.isStrNotEmpty(video_url)) {
            return true;
        } else {
            return false;
        }
    }

    private void setUserAgentStringAndroid() {
        try {
            webView.getSettings().setUserAgentString(USER_AGENT);
        } catch (Throwable e) {

        }
    }


    /**
     * Runs the normal loadUrl reset and load first, then sets the link-info flags; the flags are
     * set even when the url fails the prefix check. Called on the main thread, the page callbacks
     * arrive after these fields are set.
     */
    public void getInsVideoInfo(String url, String from,int taskType) throws Throwable {
        this.url = url;
        this.from = from;


        loadUrl(url,taskType);

        Timber.d("ins== webView url " + this.url);
        fastLoadPage = false;
        isLinkInfo = true;
        isShowLoginDialog = true;
    }

    public void pauseVideo() {
        try {
            // f6 and f5 exist only after injectPageJs has run on the current page; the 1000 ms
            // delay gives it time. The catch covers only the posting, not the body of run().
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // f6 pauses the first video and f5 the second; each is a separate evaluation,
                    // so a page with a single video still pauses it even though f5 throws.
                    webView.loadUrl("javascript: f6();");
                    webView.loadUrl("javascript: f5();");
                    Timber.d(" WebViewManager" +
                            "   执行暂停播放 f6"
                    );

                    Timber.d(" WebViewManager" +
                            "   执行暂停播放 f5"
                    );
                }
            }, 1000);
        } catch (Throwable e) {

        }

    }

    /**
     * Forwards resume to the WebView; the catch also covers webView being null before init.
     */
    public void onResume() {
        try {
            webView.onResume();
        } catch (Throwable e) {

        }
    }


}
