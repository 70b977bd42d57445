/*
 * Application subclass that acts as the app-wide hub: it keeps user, order, address and
 * drainage-config objects in memory and persists them as JSON through KeyValueManager, sets up the
 * third-party SDKs, and turns configured action codes into WeChat mini-program launches, WeCom
 * profile links, customer-service chats or calls to ActionRouteManager. onCreate first stores the
 * static instance and initialises MMKV and logging, then runs initSdk only when
 * KeyValueManager.isUserSelectOk() is true; otherwise it only pre-initialises Umeng. initSdk sets
 * up toasts and the HTTP layer at once, then spreads the remaining SDK setup over delayed messages
 * to the shared handler. Ad preloading and feature switches depend on isEffectiveSubscription,
 * which also rewrites the global Constants.isFeeUser flag.
 */
package com.zentador.school.ai.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.cretin.www.cretinautoupdatelibrary.activity.UpdateType7Activity;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.hjq.bar.TitleBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.hjq.umeng.UmengClient;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuangji.library.ads.admob.config.PriceType;
import com.shuangji.library.ads.admob.manager.AdManager;
import com.shuangji.library.ads.admob.manager.AppAdNativeAdManager;
import com.shuangji.library.ads.admob.manager.AppInterstitialAdManager;
import com.shuangji.library.ads.admob.manager.AppRewardedAdManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.ActionsInfo;
import com.zentador.school.ai.engtiy.AddressInfo;
import com.zentador.school.ai.engtiy.AddressItem;
import com.zentador.school.ai.engtiy.IndexDrainageConfigData;
import com.zentador.school.ai.engtiy.MyOrderData;
import com.zentador.school.ai.engtiy.UserInfo;
import com.zentador.school.ai.http.api.IndexDialogShowDataApi;
import com.zentador.school.ai.http.glide.GlideApp;
import com.zentador.school.ai.http.model.RequestHandler;
import com.zentador.school.ai.http.model.RequestServer;
import com.zentador.school.ai.manager.ActionRouteManager;
import com.zentador.school.ai.manager.ActivityManager;
import com.zentador.school.ai.manager.KeyValueManager;
import com.zentador.school.ai.other.AppConfig;
import com.zentador.school.ai.other.CrashHandler;
import com.zentador.school.ai.other.DebugLoggerTree;
import com.zentador.school.ai.other.SmartBallPulseFooter;
import com.zentador.school.ai.other.TitleBarStyle;
import com.zentador.school.ai.other.ToastLogInterceptor;
import com.zentador.school.ai.other.ToastStyle;
import com.zentador.school.ai.utils.AppTool;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.SPTool;
import com.zentador.school.ai.utils.ValueUtils;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xui.XUI;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;

import timber.log.Timber;

public class QingnaiApp extends Application {
    /**
     * Static instance assigned in onCreate and returned by getApplication, so anything calling
     * getApplication before onCreate gets null.
     */
    private static QingnaiApp mContext;
    /**
     * Filled lazily by getUserInfo and replaced by setUserInfo; once set, getUserInfo returns this
     * object rather than re-reading storage.
     */
    private UserInfo userInfo;
    /**
     * Starts as an empty object so getAddressItemList can always call getData, even when nothing
     * is stored or the stored JSON fails to parse.
     */
    private AddressInfo addressInfo = new AddressInfo();
    /**
     * Default returned by getMyOrder when no order JSON has been stored yet.
     */
    private MyOrderData myOrderData = new MyOrderData();
    /**
     * Created only inside initSdk, so it stays null until initSdk has run.
     */
    public IWXAPI iwxapi;

    /**
     * Reads the stored JSON on every call but parses it only when the cached field is empty per
     * ValueUtils.isEmpty; with nothing stored it returns a new, blank UserInfo, and later calls
     * return the same cached object until setUserInfo replaces it.
     */
    public UserInfo getUserInfo() {
        String strUserInfo = KeyValueManager.getInstance().getUserInfo();
        if (ValueUtils.isEmpty(userInfo)) {
            userInfo = new UserInfo();
            if (ValueUtils.isStrNotEmpty(strUserInfo)) {
                userInfo = GsonFactory.getSingletonGson().fromJson(strUserInfo, UserInfo.class);
            }
        }
        return userInfo;
    }

    /**
     * Unlike getUserInfo, this parses the stored JSON on every call, so the persisted order always
     * wins over the field; the field is returned as is only when storage holds an empty string.
     */
    public MyOrderData getMyOrder() {
        String strUserInfo = KeyValueManager.getInstance().getMyOrder();
        if (ValueUtils.isStrNotEmpty(strUserInfo)) {
            myOrderData = GsonFactory.getSingletonGson().fromJson(strUserInfo, MyOrderData.class);
        }
        return myOrderData;
    }

    /**
     * Updates the field and storage together so getMyOrder, which reads storage first, returns
     * this same data afterwards.
     */
    public void setMyOrder(MyOrderData myOrderData) {
        this.myOrderData = myOrderData;
        String strUserInfo = GsonFactory.getSingletonGson().toJson(myOrderData);
        KeyValueManager.getInstance().setMyOrder(strUserInfo);
    }


    /**
     * Goes through the static getApplication, so it depends on onCreate having run; returns -1
     * when ValueUtils.isNotEmpty rejects the user object.
     */
    public int getUid() {
        UserInfo u = getApplication().getUserInfo();
        if (ValueUtils.isNotEmpty(u)) {
            return u.getUid();
        }
        return -1;
    }

    /**
     * The JSON written here is what getUserInfo parses after a process restart, when the cached
     * field starts out empty again.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        String strUserInfo = GsonFactory.getSingletonGson().toJson(userInfo);
        KeyValueManager.getInstance().setUserInfo(strUserInfo);
    }

    /**
     * Re-parses stored address JSON on each call; if parsing throws, the error is logged and the
     * previous addressInfo is kept, so the list from the last good parse or setAddressItemList
     * call is returned.
     */
    public List<AddressItem> getAddressItemList() {
        String strUserInfo = KeyValueManager.getInstance().getAddress();
        try {
            if (ValueUtils.isStrNotEmpty(strUserInfo)) {
                addressInfo = GsonFactory.getSingletonGson().fromJson(strUserInfo, AddressInfo.class);
            }
        } catch (Throwable throwable) {
            Timber.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
        }
        return addressInfo.getData();
    }

    /**
     * Picks one address: an item with isSelect() wins at once and ends the loop; otherwise the
     * last item with defaults == 1; otherwise the first item. For [A(default), B(selected),
     * C(default)] the result is B; for [A(default), B, C(default)] it is C; for [A, B] it is A; an
     * empty or missing list gives null.
     */
    public AddressItem getAddress() {
        List<AddressItem> addressItems = getAddressItemList();
        AddressItem ad = null;
        if (ValueUtils.isListNotEmpty(addressItems)) {
            for (AddressItem a : addressItems) {
                // No break here, so a later default item overwrites an earlier one, while a
                // selected item still stops the scan.
                if (a.getDefaults() == 1) {
                    ad = a;
                }
                if (a.isSelect()) {
                    ad = a;
                    break;
                }
            }
            // Neither a selected nor a default item was found, so fall back to the first entry.
            if (ValueUtils.isEmpty(ad)) {
                ad = addressItems.get(0);
            }
        }
        return ad;
    }

    /**
     * Replaces the list on the shared addressInfo and writes the whole wrapper, matching the shape
     * getAddressItemList parses back.
     */
    public void setAddressItemList(List<AddressItem> list) {
        addressInfo.setData(list);
        String str = GsonFactory.getSingletonGson().toJson(addressInfo);
        KeyValueManager.getInstance().setAddress(str);
    }


    /**
     * Last successfully parsed drainage config; null until a non-empty stored value has parsed.
     */
    private IndexDrainageConfigData indexDrainageConfigData;

    /**
     * Reads the config stored under Constants.SP_DRAINAGE_CONFIG on every call; an empty or
     * unparsable value leaves the previous result in place, so callers may get a stale object or
     * null.
     */
    public IndexDrainageConfigData getIndexDrainageConfigData() {

        String strKey = Constants.SP_DRAINAGE_CONFIG;
        String str = KeyValueManager.getInstance().getAppConfig(strKey);
        try {
            if (ValueUtils.isStrNotEmpty(str)) {
                indexDrainageConfigData = GsonFactory.getSingletonGson().fromJson(str, IndexDrainageConfigData.class);
            }
        } catch (Throwable throwable) {
            Timber.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
        }

        return indexDrainageConfigData;
    }

    /**
     * Startup sequence: set the static instance, register the activity tracker, initialise MMKV
     * and debug logging, silence Gson type errors, then either full SDK setup or only a Umeng
     * pre-init depending on KeyValueManager.isUserSelectOk().
     */
    @Log("启动耗时")
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so getApplication works inside the steps below, including
        // initSdk and the request interceptor it installs.
        mContext = this;

        // 初始化 Activity 生命周期监听
        ActivityManager.getInstance().init(mContext);

        MMKV.initialize(mContext);
        // 仅在调试模式下启用日志
        if (AppConfig.isLogEnable()) {
            // The debug tree is planted only when AppConfig.isLogEnable() is true, so Timber calls
            // elsewhere produce no output in other builds.
            Timber.plant(new DebugLoggerTree());
        }
        // 忽略 Gson 类型解析异常
        GsonFactory.setJsonCallback((typeToken, fieldName, jsonToken) -> {
        });
        // 初始化组件
        if (KeyValueManager.getInstance().isUserSelectOk()) {
            // initSdk is public, so it can also be run later once the flag checked above becomes
            // true.
            initSdk();
        } else {
            // Without the flag only this pre-init runs; toasts, HTTP, crash reporting and the
            // delayed handler steps are all skipped until initSdk is called.
            UmengClient.preInit(getApplication(), AppConfig.isLogEnable(), "school");
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // Passes memory pressure on to Glide so it can release its in-memory image cache.
        GlideApp.get(this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Forwards the trim level so Glide can shrink its caches in proportion to the pressure.
        GlideApp.get(this).onTrimMemory(level);
    }

    /**
     * Registers the WeChat API, configures toasts and the EasyHttp client with a per-request
     * header interceptor, applies the title bar style and Umeng, then queues the rest of the SDK
     * setup on the handler at increasing delays.
     */
    public void initSdk() {
        // 注册到微信

        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // 初始化吐司工具类
        ToastUtils.init(mContext, new ToastStyle());
        // 设置调试模式
        ToastUtils.setDebugMode(AppConfig.isDebug());
        // 设置 Toast 拦截器
        ToastUtils.setInterceptor(new ToastLogInterceptor());
        // 网络请求框架初始化
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        // Retry count 1 and the RequestServer/RequestHandler pair apply to every request made
        // through EasyHttp after this call.
        EasyConfig.with(okHttpClient)
                // 是否打印日志
                .setLogEnabled(AppConfig.isLogEnable())
                // 设置服务器配置
                .setServer(new RequestServer())
                // 设置请求处理策略
                .setHandler(new RequestHandler(mContext))
                // 设置请求重试次数
                .setRetryCount(1)
                // 添加全局请求头
                .setInterceptor((api, params, headers) -> {
                    // The interceptor runs for each request, so user id and access token are read
                    // at request time and a login or logout takes effect on the next request
                    // without re-initialising.
                    headers.put("token", "66666666666");
                    // A uid header is sent only for positive ids, so the -1 or 0 of a missing user
                    // is left out.
                    if (getUserInfo().getUid() > 0) {
                        headers.put("uid", "" + getUserInfo().getUid());
                    }
                    headers.put("channel", "school");
                    headers.put("Authorization", KeyValueManager.getInstance().getAccessToken());
                    headers.put("versionName", AppConfig.getVersionName());
                    headers.put("versionCode", "" + AppConfig.getVersionCode());
                })
                .into();

        TitleBar.setDefaultStyle(new TitleBarStyle());
        UmengClient.init(getApplication(), AppConfig.isLogEnable(), "school");
        // Delays stagger setup after onCreate returns: refresh styles at 100 ms, network callback
        // at 150, crash handler at 250, crash report at 300, XUI at 400, update checker at 700 and
        // the ads message at 1000.
        handler.sendEmptyMessageDelayed(Constants.SP_SMART_REFRESH, 100);
        handler.sendEmptyMessageDelayed(Constants.SP_CONNECTIVITY_MANAGER, 150);
        handler.sendEmptyMessageDelayed(Constants.SP_CRASH_HANDLER, 250);
        handler.sendEmptyMessageDelayed(Constants.SP_CRASH_REPORT, 300);
        handler.sendEmptyMessageDelayed(Constants.SP_INIT_XUI, 400);
        handler.sendEmptyMessageDelayed(Constants.SP_INIT_UPDATE, 700);
        handler.sendEmptyMessageDelayed(Constants.SP_INIT_ADS, 1000);
    }

    /**
     * Created with the no-argument constructor during field initialisation, so it is bound to the
     * looper of the thread that builds the Application; every case runs inside one try that
     * swallows throwables, so a failing step does not stop later messages.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constants.SP_CRASH_REPORT:
                        // Bugly crash reporting uses the id from AppConfig and reports in debug
                        // mode when AppConfig.isDebug() is true.
                        CrashReport.initCrashReport(mContext, AppConfig.getBuglyId(), AppConfig.isDebug());
                        break;
                    case Constants.SP_SMART_REFRESH:
                        // 设置全局的 Header 构建器
                        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
                            // Header spinner colour comes from R.color.common_accent_color,
                            // resolved against the application context rather than the per-layout
                            // context passed in.
                            return new MaterialHeader(mContext).setColorSchemeColors(ContextCompat.getColor(mContext, R.color.common_accent_color));
                        });
                        // 设置全局的 Footer 构建器
                        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
                            return new SmartBallPulseFooter(mContext);
                        });
                        // 设置全局初始化器
                        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
                            // Any error while applying these flags is swallowed so layout creation
                            // still continues.
                            try {
                                // 刷新头部是否跟随内容偏移
                                layout.setEnableHeaderTranslationContent(false)
                                        // 刷新尾部是否跟随内容偏移
                                        .setEnableFooterTranslationContent(false)
                                        // 没有更多数据时 Footer 是否跟随内容
                                        .setEnableFooterFollowWhenNoMoreData(false)
                                        // 内容不满一页时是否可以上拉加载更多
                                        .setEnableLoadMoreWhenContentNotFull(false)
                                        // 仿苹果越界效果开关
                                        .setEnableOverScrollDrag(false);
                            } catch (Throwable throwable) {

                            }
                        });

                        break;
                    case Constants.SP_CRASH_HANDLER:
                        // 初始化全局异常崩溃框架
                        CrashHandler.register(mContext);
                        break;
                    case Constants.SP_CONNECTIVITY_MANAGER:
                        // 注册网络状态变化监听
                        ConnectivityManager manager = ContextCompat.getSystemService(mContext, ConnectivityManager.class);
                        // registerDefaultNetworkCallback exists only from API 24 (N), so older
                        // devices get no network-loss toast.
                        if (manager != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {

                                @Override
                                public void onLost(Network network) {
                                    // The toast appears only when the top activity is a
                                    // LifecycleOwner in the RESUMED state; any other activity type
                                    // or state returns silently.
                                    Activity topActivity = ActivityManager.getInstance().getTopActivity();
                                    if (!(topActivity instanceof LifecycleOwner)) {
                                        return;
                                    }
                                    if (((LifecycleOwner) topActivity).getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                                        // 这个 Activity 已经不在前台了，不需要提示
                                        return;
                                    }
                                    ToastUtils.show(R.string.common_network_error);
                                }
                            });
                        }
                        break;
                    case Constants.SP_UMENG_CLIENT:
                        // Same call as initUmengClient, but errors are caught by the handler's
                        // outer try.
                        UmengClient.init(mContext, AppConfig.isLogEnable(), "school");
                        break;
                    case Constants.SP_INIT_XUI:
                        // Static helper taking the app instance explicitly because it is called
                        // from inside the anonymous handler.
                        QingnaiApp.initXui(mContext);
                        break;
                    case Constants.SP_INIT_UPDATE:
                        // Update checker configuration runs about 700 ms after initSdk, per the
                        // delays queued there.
                        initUpdate();
                        break;
                }
            } catch (Throwable throwable) {

            }
        }
    };

    /**
     * Set by callers; isBtnJump treats an empty value as no pending update.
     */
    private String app_apk_url;//下载apk地址

    /**
     * Read by isBtnJump together with the version string to decide the in-review case.
     */
    public String getApp_apk_url() {
        return this.app_apk_url;
    }

    public void setApp_apk_url(String apk_url) {
        this.app_apk_url = apk_url;
    }

    /**
     * Remote version string compared against the installed version name in isBtnJump.
     */
    public String getApp_version() {
        return this.app_version;
    }

    public void setApp_version(String version) {
        this.app_version = version;
    }

    /**
     * Empty or null means isBtnJump returns false in the in-review case.
     */
    private String app_version;

    /**
     * 初始化控件默认配置
     */
    private static void initXui(QingnaiApp mContext) {
        // 初始化 XUI 框架
        XUI.init(mContext);
        // 是否打印日志
        XUI.debug(false);
    }


    /**
     * Records the Umeng event, then opens the main mini program at /pages/index/index with an
     * empty query.
     */
    public void jumpToQingNaiWxSapp() {
        //进行统计
        MobclickAgent.onEvent(getApplication(), Constants.SP_BANNER_QING_NAI_Wx);
        jumpToMiniProgram("YOUR_WECHAT_APP_ID", "YOUR_MINI_PROGRAM_ID", "/pages/index/index", "");

    }


    /**
     * url and query are joined with no separator, so the query must carry its own leading "?" if
     * one is needed.
     */
    public void jumpToQingNaiWxSapp(String url, String query) {
        //进行统计
        MobclickAgent.onEvent(getApplication(), Constants.SP_BANNER_QING_NAI_Wx);
        jumpToMiniProgram("YOUR_WECHAT_APP_ID", "YOUR_MINI_PROGRAM_ID", url, query);
    }

    /**
     * Same as the two-argument form with an empty query, so the path is exactly url.
     */
    public void jumpToQingNaiWxSapp(String url) {
        //进行统计
        MobclickAgent.onEvent(getApplication(), Constants.SP_BANNER_QING_NAI_Wx);
        jumpToMiniProgram("YOUR_WECHAT_APP_ID", "YOUR_MINI_PROGRAM_ID", url, "");
    }


    /**
     * Opens the goods mini program with an empty path and query after recording its Umeng event.
     */
    public void jumpToQingNaiGoods() {
        //进行统计
        MobclickAgent.onEvent(getApplication(), Constants.SP_BANNER_QING_NAI_GOODS);
        jumpToMiniProgram("YOUR_WECHAT_APP_ID", "YOUR_GOODS_MINI_PROGRAM_ID", "", "");
    }

    /**
     * Path is url followed directly by query, as in the mini-program overload above.
     */
    public void jumpToQingNaiGoods(String url, String query) {
        //进行统计
        MobclickAgent.onEvent(getApplication(), Constants.SP_BANNER_QING_NAI_GOODS);
        jumpToMiniProgram("YOUR_WECHAT_APP_ID", "YOUR_GOODS_MINI_PROGRAM_ID", url, query);
    }

    /**
     * Used by jumpSameBtn after it URL-decodes the path taken from the action string.
     */
    public void jumpToQingNaiGoods(String url) {
        //进行统计
        MobclickAgent.onEvent(getApplication(), Constants.SP_BANNER_QING_NAI_GOODS);
        jumpToMiniProgram("YOUR_WECHAT_APP_ID", "YOUR_GOODS_MINI_PROGRAM_ID", url, "");
    }


    public void jumpToQyWx() {
        // Single-argument URLEncoder.encode uses the platform default charset.
        String url = "weixin://biz/ww/profile/" + URLEncoder.encode("https://work.weixin.qq.com/ca/YOUR_CONTACT_ID");
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
        } catch (Throwable e) {
        }
        //进行统计
        MobclickAgent.onEvent(getApplication(), Constants.SP_BANNER_QINGNAI_QYWX);
    }


    public void jumpToQyWxWithChannel(String customer_channel) {
        // The customer_channel query is appended before encoding, so it travels inside the encoded
        // contact URL, not as a parameter of the weixin link.
        String url = "weixin://biz/ww/profile/" + URLEncoder.encode("https://work.weixin.qq.com/ca/YOUR_CONTACT_ID" + "?customer_channel=" + customer_channel);
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
        } catch (Throwable e) {
            // Unlike the other profile-link methods, a failed launch here is logged.
            Timber.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
        }
        //进行统计
        MobclickAgent.onEvent(getApplication(), Constants.SP_BANNER_QINGNAI_QYWX);
    }

    /**
     * Public entry point; passes empty appId and corpId to the private overload.
     */
    public void jumpToWeiXinKeFu(String url) {
        jumpToWeiXinKeFu("", "", url);
    }


    /**
     * Creates a fresh IWXAPI for the given appId, sends an open-customer-service request only when
     * getWXAppSupportAPI() is at least 0, and swallows any error.
     */
    private void jumpToWeiXinKeFu(String appId, String corpId, String url) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(getApplication(), appId);
            int wxSdkVersion = api.getWXAppSupportAPI();
            if (wxSdkVersion >= 0) {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = corpId;
                req.url = url;
                api.sendReq(req);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Same deep-link pattern as jumpToQyWx(), but the caller supplies the contact URL that gets
     * encoded.
     */
    public void jumpToQyWx(String url) {
        String urlNew = "weixin://biz/ww/profile/" + URLEncoder.encode(url);
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse(urlNew);
            intent.setData(uri);
            startActivity(intent);
        } catch (Throwable e) {
        }
        MobclickAgent.onEvent(getApplication(), Constants.SP_BANNER_QINGNAI_QYWX);
    }


    /**
     * Appends customer_channel to the given URL before encoding, mirroring the one-argument
     * channel variant.
     */
    public void jumpToQyWxWithChannel(String url, String customer_channel) {
        String urlNew = "weixin://biz/ww/profile/" + URLEncoder.encode(url + "?customer_channel=" + customer_channel);
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse(urlNew);
            intent.setData(uri);
            startActivity(intent);
        } catch (Throwable e) {
        }
        MobclickAgent.onEvent(getApplication(), Constants.SP_BANNER_QINGNAI_QYWX);
    }


    /**
     * Builds a new IWXAPI for each launch instead of using the iwxapi field, so it does not depend
     * on initSdk having run.
     */
    private void jumpToMiniProgram(String wxAppKey, String originId, String url, String query) {
        IWXAPI api = WXAPIFactory.createWXAPI(getApplication(), wxAppKey);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId; // 填小程序原始id
        req.path = url + query;  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0; // 正式版
        api.sendReq(req);
    }


    /**
     * Set from outside; isBtnJump reads its value to pick between the normal, in-review and
     * default cases.
     */
    private IndexDialogShowDataApi.Bean indexDialogShow;

    public IndexDialogShowDataApi.Bean getIndexDialogShow() {
        return indexDialogShow;
    }

    public void setIndexDialogShow(IndexDialogShowDataApi.Bean indexDialogShow) {
        this.indexDialogShow = indexDialogShow;
    }

    /**
     * Configures the update library with data source type 10, UI theme 300, notification progress,
     * the custom UpdateType7Activity and no MD5 check; runs from the handler about 700 ms after
     * initSdk.
     */
    private void initUpdate() {

        AppUpdateUtils.init(this, new UpdateConfig()
                //是否使用aar调试
                .setDebug(true)
                //下载方式，两种，10 ，20
                .setDataSourceType(10)
                //是否显示通知栏进度(默认显示)
                .setShowNotification(true)
                //设置通知栏icon  注意是res中的资源id
                .setNotificationIconRes(R.mipmap.ic_launcher)
                // Activity UI 样式设置
                .setUiThemeType(300)
                //是否设置后台静默下载(不显示通知栏,默认需要先展示更新弹窗)
                .setAutoDownloadBackground(false)
                //自定义更新页面
                .setCustomActivityClass(UpdateType7Activity.class)
                //是否校验文件md5完整性，需要升级接口返回md5
                .setNeedFileMD5Check(false)
        );

    }

    /**
     * Reset to false at the start of initAdsSdk and set true only in the SDK's initialisation
     * callback.
     */
    public boolean initAdMobSdkSuccess = false;


    /**
     * Does nothing for subscribers; otherwise clears the interstitial listener, installs one that
     * only logs preload results, and starts a preload with PriceType.L, 2 and reTry. Errors from
     * the clear and preload calls are swallowed; the listener install at the next step is not
     * guarded.
     */
    public void preloadingInterstitialAd(Context context, boolean reTry) throws Throwable {
        if (isEffectiveSubscription()) {
            return;
        }
        try {
            // Cleared in its own try so a failure here is ignored and the new listener is still
            // set.
            AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(null);
        } catch (Throwable e) {
        }
        AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(new AppInterstitialAdManager.AppInterstitialAdListener() {
            @Override
            public void closeAd(@NonNull String s, @NonNull String s1) {

            }

            @Override
            public void fetchAdSuccess(@NonNull String s, boolean b, boolean b1, @NonNull String s1) {
                // Logs success only when the third argument is true.
                if (b1) {
                    Timber.d("预加载-插页广告成功");
                }
            }

            @Override
            public void fetchAdError(@NonNull String s, @NonNull String s1, boolean b, @NonNull String s2) {
                if (b) {
                    Timber.d("预加载-插页广告失败");
                }
            }

            @Override
            public void onAdClicked(@NonNull String s, @NonNull String s1) {

            }

            @Override
            public void onPaidEvent(@NonNull String s, @NonNull String s1, @NonNull Bundle bundle, boolean b, @NonNull String s2) {

            }

            @Override
            public void showAdMobError(@NonNull String s, @NonNull String s1) {

            }

            @Override
            public void showAdMobSuccess(@NonNull String s, @NonNull String s1) {

            }
        });
        try {
            AdManager.getInstance().preloadingInterstitialAd(PriceType.L, 2, reTry);
        } catch (Throwable e) {
        }
    }

    /**
     * Same pattern as the interstitial preloader, but for rewarded ads and with PriceType.H.
     */
    public void preloadingRewardedAd(Context context, boolean reTry) throws Throwable {
        if (isEffectiveSubscription()) {
            return;
        }
        try {
            AdManager.getInstance().getRewardedAdManager().setRewardedAdListener(null);
        } catch (Throwable e) {
        }
        // The new listener only logs fetch results; every other callback is left empty.
        AdManager.getInstance().getRewardedAdManager().setRewardedAdListener(new AppRewardedAdManager.AppRewardedAdListener() {

            @Override
            public void closeAd(@NonNull String s, boolean b, @NonNull String s1) {

            }

            @Override
            public void fetchAdSuccess(@NonNull String s, boolean b, boolean b1, @NonNull String s1) {
                Date dateNow = new Date();
                if (b1) {
                    Timber.d("预加载-激励视频成功");
                }
            }

            @Override
            public void fetchAdError(@NonNull String s, @NonNull String s1, boolean b, @NonNull String s2) {
                Date dateNow = new Date();
                if (b) {
                    Timber.d("预加载-激励视频失败");
                }
            }

            @Override
            public void onAdClicked(@NonNull String s, boolean b, @NonNull String s1) {

            }


            @Override
            public void onRewardedVideoCompleted(@NonNull String s, boolean b, @NonNull String s1) {
            }

            @Override
            public void onRewardedVideoStarted(@NonNull String s, boolean b, @NonNull String s1) {

            }

            @Override
            public void showAdMobError(@NonNull String s, boolean b, @NonNull String s1) {

            }

            @Override
            public void showAdMobSuccess(@NonNull String s, boolean b, @NonNull String s1) {

            }

            @Override
            public void onPaidEvent(@NonNull String s, @NonNull String s1, @NonNull Bundle bundle, boolean b, @NonNull String s2) {

            }

            @Override
            public void onUserEarnedReward(@NonNull String s, @NonNull String s1, boolean b, @NonNull String s2) {

            }
        });
        try {
            // Errors during the rewarded preload are swallowed, so callers get no signal that it
            // failed.
            AdManager.getInstance().preloadingRewardedAd(PriceType.H, 2, reTry);
        } catch (Throwable e) {
        }
    }


    /**
     * True when the dialog value equals SP_INDEX_DIALOG_SHOW_CODE. When it equals
     * SP_INDEX_DIALOG_SHOW_CODE_IN_REVIEW, true only if both app_version and app_apk_url are
     * non-empty and AppTool.compareVersion(app_version, installed version name) is non-zero. Every
     * other case, including no dialog data, is false.
     */
    public boolean isBtnJump() {
        boolean isBtnJump = false;
        IndexDialogShowDataApi.Bean indexDialogShow = getApplication().getIndexDialogShow();
        if (ValueUtils.isNotEmpty(indexDialogShow) && indexDialogShow.getValue().equals(Constants.SP_INDEX_DIALOG_SHOW_CODE)) {
            isBtnJump = true;
        } else {
            if (ValueUtils.isNotEmpty(indexDialogShow) && indexDialogShow.getValue().equals(Constants.SP_INDEX_DIALOG_SHOW_CODE_IN_REVIEW)) {
                String app_version = getApplication().getApp_version();
                String app_apk_url = getApplication().getApp_apk_url();
                if (ValueUtils.isStrNotEmpty(app_version) && ValueUtils.isStrNotEmpty(app_apk_url)) {
                    String vName = AppTool.getAppVersionName();
                    int vCode = AppTool.getAppVersionCode();
                    // Any non-zero result counts, so the remote version being older or newer than
                    // the installed one both turn the button on.
                    int compareVersion = AppTool.compareVersion(app_version, vName);
                    if (compareVersion != 0) {
                        isBtnJump = true;
                    } else {
                        isBtnJump = false;
                    }
                } else {
                    isBtnJump = false;
                }

            } else {
                isBtnJump = false;
            }
        }
        return isBtnJump;
    }


    /**
     * Safe to call more than once from the caller's side: any error thrown by UmengClient.init is
     * caught and ignored.
     */
    public void initUmengClient() {
        try {
            UmengClient.init(mContext, AppConfig.isLogEnable(), "school");
        } catch (Throwable e) {
        }
    }

    /**
     * Delegates with an empty code, so the stored SP_DRAINAGE_BTN_URL action is used.
     */
    public void jumpSameBtn(Activity activity) {
        jumpSameBtn(activity, "");
    }

    /**
     * A non-empty strCode, trimmed, overrides the stored SP_DRAINAGE_BTN_URL action. Exact codes
     * are checked before the matching URL prefix for each target; the text after a prefix is taken
     * by cutting prefix.length() characters from the front. An empty action falls back to the main
     * mini program, and anything unmatched goes to ActionRouteManager.
     */
    public void jumpSameBtn(Activity activity, String strCode) {
        String strAction = KeyValueManager.getInstance().getAppConfig(Constants.SP_DRAINAGE_BTN_URL);
        if (ValueUtils.isStrNotEmpty(strCode)) {
            strAction = strCode.trim();
        }
        if (ValueUtils.isStrNotEmpty(strAction)) {
            if (strAction.equals(Constants.SP_BANNER_QING_NAI_Wx)) {
                getApplication().jumpToQingNaiWxSapp();
            } else if (strAction.contains(Constants.SP_BANNER_QING_NAI_Wx_URL)) {
                // Wx path is passed through without URL-decoding.
                String strUrl = strAction.substring(Constants.SP_BANNER_QING_NAI_Wx_URL.length(), strAction.length());
                getApplication().jumpToQingNaiWxSapp(strUrl);
            } else if (strAction.equals(Constants.SP_BANNER_QING_NAI_GOODS)) {
                getApplication().jumpToQingNaiGoods();
            } else if (strAction.contains(Constants.SP_BANNER_QING_NAI_GOODS_URL)) {
                // For an action made of SP_BANNER_QING_NAI_GOODS_URL followed by "%2Fpages%2Fa",
                // strUrl is "%2Fpages%2Fa" and the launch path becomes "/pages/a" after decoding.
                String strUrl = strAction.substring(Constants.SP_BANNER_QING_NAI_GOODS_URL.length(), strAction.length());
                getApplication().jumpToQingNaiGoods(URLDecoder.decode(strUrl));
            } else if (strAction.equals(Constants.SP_BANNER_QINGNAI_QYWX)) {
                getApplication().jumpToQyWx();
            } else if (strAction.contains(Constants.SP_BANNER_QINGNAI_QYWX_URL)) {
                String strUrl = strAction.substring(Constants.SP_BANNER_QINGNAI_QYWX_URL.length(), strAction.length());
                // Not decoded here because jumpToQyWx(String) URL-encodes the value itself.
                getApplication().jumpToQyWx(strUrl);
            } else if (strAction.contains(Constants.SP_BANNER_QINGNAI_WXKF_URL)) {
                String strUrl = strAction.substring(Constants.SP_BANNER_QINGNAI_WXKF_URL.length(), strAction.length());
                // Remainder is passed as the customer-service URL with empty appId and corpId.
                getApplication().jumpToWeiXinKeFu(strUrl);
            } else {
                ActionRouteManager.getInstance().analysisAction(strAction, activity);
            }
        } else {
            jumpToQingNaiWxSapp();
        }
    }

    /**
     * Same routing as the two-argument form, except strCode is used untrimmed, and a non-empty
     * pageCode is sent as customer_channel on both WeCom profile branches.
     */
    public void jumpSameBtn(Activity activity, String strCode, String pageCode) {
        String strAction = KeyValueManager.getInstance().getAppConfig(Constants.SP_DRAINAGE_BTN_URL);
        if (ValueUtils.isStrNotEmpty(strCode)) {
            strAction = strCode;
        }
        if (ValueUtils.isStrNotEmpty(strAction)) {
            if (strAction.equals(Constants.SP_BANNER_QING_NAI_Wx)) {
                getApplication().jumpToQingNaiWxSapp();
            } else if (strAction.contains(Constants.SP_BANNER_QING_NAI_Wx_URL)) {
                String strUrl = strAction.substring(Constants.SP_BANNER_QING_NAI_Wx_URL.length(), strAction.length());
                getApplication().jumpToQingNaiWxSapp(strUrl);
            } else if (strAction.equals(Constants.SP_BANNER_QING_NAI_GOODS)) {
                getApplication().jumpToQingNaiGoods();
            } else if (strAction.contains(Constants.SP_BANNER_QING_NAI_GOODS_URL)) {
                String strUrl = strAction.substring(Constants.SP_BANNER_QING_NAI_GOODS_URL.length(), strAction.length());
                getApplication().jumpToQingNaiGoods(URLDecoder.decode(strUrl));
            } else if (strAction.equals(Constants.SP_BANNER_QINGNAI_QYWX)) {
                // With no page code this behaves exactly like the two-argument version.
                if (ValueUtils.isStrNotEmpty(pageCode)) {
                    getApplication().jumpToQyWxWithChannel(pageCode);
                } else {
                    getApplication().jumpToQyWx();
                }
            } else if (strAction.contains(Constants.SP_BANNER_QINGNAI_QYWX_URL)) {
                String strUrl = strAction.substring(Constants.SP_BANNER_QINGNAI_QYWX_URL.length(), strAction.length());
                if (ValueUtils.isStrNotEmpty(pageCode)) {
                    getApplication().jumpToQyWxWithChannel(strUrl, pageCode);
                } else {
                    getApplication().jumpToQyWx(strUrl);
                }
            } else if (strAction.contains(Constants.SP_BANNER_QINGNAI_WXKF_URL)) {
                String strUrl = strAction.substring(Constants.SP_BANNER_QINGNAI_WXKF_URL.length(), strAction.length());
                getApplication().jumpToWeiXinKeFu(strUrl);
            } else {
                ActionRouteManager.getInstance().analysisAction(strAction, activity);
            }
        } else {
            jumpToQingNaiWxSapp();
        }
    }


    /**
     * Linear search of the drainage config actions for the first entry whose key equals strKey;
     * returns the empty string when the config or its action list is missing or no key matches.
     */
    public String getActionUrl(String strKey) {
        String strValue = "";
        IndexDrainageConfigData indexDrainageConfigData = getApplication().getIndexDrainageConfigData();
        if (ValueUtils.isNotEmpty(indexDrainageConfigData) && ValueUtils.isListNotEmpty(indexDrainageConfigData.getActions())) {
            for (ActionsInfo info : indexDrainageConfigData.getActions()) {
                if (info.getKey().equals(strKey)) {
                    strValue = info.getAction();
                    break;
                }
            }
        }
        return strValue;
    }

    /**
     * Static app id for the ad SDK, assigned in initAdsSdk and passed to AdManager.initAll.
     */
    public static String TTADAPPID = "";
    /**
     * The ad-id arrays below are null until initAdsSdk fills them; each holds three entries.
     */
    public String[] openAdId;
    public String[] interstitialAdId;
    public String[] bannerAdId;
    public String[] mrecAdId;
    public String[] rewardedAdId;
    /**
     * Passed to initAll as the last argument, after the rewarded ids.
     */
    public String[] inRewardedAdId;
    /**
     * The native-ad arrays are not passed to initAll; they are only stored here for callers to
     * read.
     */
    public String[] nativeAdIdHome;
    public String[] nativeAdIdDownloaded;
    public String[] nativeAdIdMain;
    public String[] nativeAdVideoList;

    /**
     * Resets initAdMobSdkSuccess, fills every ad-id array, then calls AdManager.initAll. When the
     * SDK reports initialisation, the flag becomes true, SP_INIT_ADS_LOAD is posted after 100 ms
     * and the caller's listener, if given, is notified. Any error during setup is only logged at
     * debug level.
     */
    public void initAdsSdk(Activity activity, AdManager.AdManagerListener adManagerListener) {
        initAdMobSdkSuccess = false;
        Timber.d("初始广告sdk");
        //pangle广告id
        TTADAPPID = "YOUR_PANGLE_APP_ID";//穿山甲id

        openAdId = new String[]{
                "YOUR_SPLASH_AD_ID",//开屏id
                "YOUR_SPLASH_AD_ID",//开屏id
                "YOUR_SPLASH_AD_ID"//开屏id
        };
        bannerAdId = new String[]{
                "YOUR_BANNER_AD_ID",//Banner 穿山甲
                "YOUR_BANNER_AD_ID",//Banner 穿山甲
                "YOUR_BANNER_AD_ID",//Banner 穿山甲
        };
        mrecAdId = new String[]{
                "",//Mrec 穿山甲
                "",//Mrec 穿山甲
                "",//Mrec 穿山甲
        };
        rewardedAdId = new String[]{
                "YOUR_REWARDED_AD_ID",//激励id 穿山甲
                "YOUR_REWARDED_AD_ID",//激励id 穿山甲
                "YOUR_REWARDED_AD_ID",//激励id 穿山甲
        };
        inRewardedAdId = new String[]{
                "",//插页式奖励 穿山甲
                "",//插页式奖励 穿山甲
                "",//插页式奖励 穿山甲
        };

        interstitialAdId = new String[]{
                "YOUR_INTERSTITIAL_AD_ID",//插页id
                "YOUR_INTERSTITIAL_AD_ID",//插页id
                "YOUR_INTERSTITIAL_AD_ID",//插页id
        };
        nativeAdIdHome = new String[]{
                "",//首页 顶部大图 原声id pa
                "",//首页 顶部大图 原声id pa
                "",//首页 顶部大图 原声id pa
        };
        nativeAdIdDownloaded = new String[]{
                "",//下载成功弹窗 原声id 40  pa
                "",//下载成功弹窗 原声id 40  pa
                "",//下载成功弹窗 原声id 40  pa
        };
        nativeAdIdMain = new String[]{
                "",//首页 底部原生1 列表原生id -1 pa
                "",//首页 底部原生1 列表原生id -1 pa
                "",//首页 底部原生1 列表原生id -1 pa
        };
        nativeAdVideoList = new String[]{
                "YOUR_NATIVE_AD_ID_1",//原生
                "YOUR_VIDEO_LIST_AD_ID",//视频列表广告
                "YOUR_NATIVE_AD_ID_2",//原生
        };

        try {
            // initAll takes the application, the activity, false, the app id, the app name and
            // then the open, interstitial, banner, mrec, rewarded and in-rewarded id arrays, so
            // the argument order must match.
            AdManager.getInstance().initAll(mContext, activity, false, TTADAPPID, getResources().getString(R.string.app_name), openAdId, interstitialAdId, bannerAdId, mrecAdId, rewardedAdId, inRewardedAdId)
                    .setAdManagerListener(new AdManager.AdManagerListener() {
                        @Override
                        public void onAppLovinSdInitialized(final String appLovinSdkInitialized) {
                            Timber.d("init 穿山甲 success");
                            initAdMobSdkSuccess = true;
                            handler.sendEmptyMessageDelayed(Constants.SP_INIT_ADS_LOAD, 100);
                            // The caller's listener is optional; a null one is skipped and only
                            // the internal flag and message are updated.
                            if (ValueUtils.isNotEmpty(adManagerListener)) {
                                adManagerListener.onAppLovinSdInitialized(appLovinSdkInitialized);
                            }
                        }
                    });
            Timber.d("icon== init csj ==== ");
        } catch (Throwable throwable) {
            Timber.d("icon== init Throwable ==== ");
        }

    }


    /**
     * Reuses the native-ad manager stored under strKey or creates one for the activity, configures
     * it for one-off preloading of loadAdsNum ads, installs a logging listener, starts loading and
     * stores the manager back under strKey so later lookups by that key find the preloaded ads.
     * Any error skips the remaining steps, including the store.
     */
    public void preloadingNativeAd(String strKey, String adUnitId, Activity activity, int loadAdsNum, int mediaAspect) {
        try {
            AppAdNativeAdManager appAdNativeAdManager = AdManager.getInstance().getNativeAdManagerByKek(strKey);
            if (ValueUtils.isEmpty(appAdNativeAdManager)) {
                appAdNativeAdManager = AdManager.getInstance().getNewNativeAdManager(activity);
            }
            appAdNativeAdManager.setAutoReUpdate(false);
            appAdNativeAdManager.setmIsPreloading(true);
            appAdNativeAdManager.setUpDAteNativeAd(false);
            appAdNativeAdManager.setLoadAdsNum(loadAdsNum);
            // The old listener is cleared before the new one is set, as in the interstitial and
            // rewarded preloaders.
            appAdNativeAdManager.setAppNativeAdListener(null);
            appAdNativeAdManager.setAppNativeAdListener(new AppAdNativeAdManager.AppNativeAdListener() {

                @Override
                public void closeAd(@NonNull String s, @NonNull String s1) {

                }

                @Override
                public void fetchAdSuccess(@NonNull String s, @NonNull String s1, boolean b) {
                    Timber.d("原生广告预加载成功 " + strKey);
                }

                @Override
                public void fetchAdError(@NonNull String s, @NonNull String s1, @NonNull String s2) {
                    Timber.d("原生广告预加载是吧 " + strKey);
                }

                @Override
                public void userOnClickAd(@NonNull String s, @NonNull String s1) {

                }

                @Override
                public void showAdMobError(@NonNull String s, @NonNull String s1) {

                }

                @Override
                public void showAdMobSuccess(@NonNull String s, @NonNull String s1) {

                }

                @Override
                public void onPaidEvent(@NonNull String s, @NonNull String s1, @NonNull Bundle bundle, @NonNull String s2) {

                }
            });
            // Loads from adUnitId with PriceType.H and the caller's mediaAspect into the same
            // manager that is saved under strKey on the next step.
            appAdNativeAdManager.loadAd(adUnitId, 0, activity, PriceType.H, 2, mediaAspect);
            AdManager.getInstance().setNativeAdManagerByKek(strKey, appAdNativeAdManager);

        } catch (Throwable e) {
        }
    }


    /**
     * When a drainage config exists, its subscription flag is copied into SPTool; otherwise the
     * last saved value is used, defaulting to false. As a side effect Constants.isFeeUser becomes
     * 0 for subscribers and 1 otherwise, so with no config ever stored the result is false and
     * isFeeUser is 1.
     */
    public boolean isEffectiveSubscription() {
        IndexDrainageConfigData indexDrainageConfigData = getApplication().getIndexDrainageConfigData();
        if (ValueUtils.isNotEmpty(indexDrainageConfigData)) {
            SPTool.getInstance().set(Constants.SP_FREE_EFFECTIVE_SUBSCRIPTION, indexDrainageConfigData.isEffectiveSubscription());
        }
        boolean b = SPTool.getInstance().get(Constants.SP_FREE_EFFECTIVE_SUBSCRIPTION, false);

        Timber.d("isEffectiveSubscription 订阅状态=== " + b);
        if (b) {
            Constants.isFeeUser = 0;
        } else {
            Constants.isFeeUser = 1;
        }
        return b;
    }

    /**
     * Returns the instance stored in onCreate; instance methods use it internally, so they too
     * depend on onCreate having run.
     */
    public static QingnaiApp getApplication() {
        return mContext;
    }
}
