/* Stand-in for the ad wrapper's AdManager (library not served here): a stand-in that loads no ad.
   Initialising reports at once that there is no ad SDK; every manager it hands out reports load
   failures through its listener, so the app's own no-ad paths run. */
package com.shuangji.library.ads.admob.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.shuangji.library.ads.admob.config.PriceType;

import java.util.HashMap;
import java.util.Map;

public final class AdManager {

    public static final String NO_AD_SDK = "no ad SDK in this build";

    private static final AdManager INSTANCE = new AdManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, AppAdNativeAdManager> mNativeAdManagers = new HashMap<>();
    private final AppAdBannerManager mBannerManager = new AppAdBannerManager();
    private final AppInterstitialAdManager mInterstitialAdManager = new AppInterstitialAdManager();
    private final AppRewardedAdManager mRewardedAdManager = new AppRewardedAdManager();
    private final AppOpenAdManager mOpenManager = new AppOpenAdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Runs the callback on the main thread, after the current call returns. */
    static void postMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    public AdManager initAll(Context context, Activity activity, boolean debug, String appId, String appName,
                             String[] openAdIds, String[] interstitialAdIds, String[] bannerAdIds,
                             String[] mrecAdIds, String[] rewardedAdIds, String[] inRewardedAdIds) {
        return this;
    }

    /** Tells the listener (on the main thread) that initialising is over, with a message that no ad SDK is here. */
    public void setAdManagerListener(AdManagerListener listener) {
        postMain(() -> listener.onAppLovinSdInitialized(NO_AD_SDK));
    }

    public void preloadingInterstitialAd(PriceType priceType, int retryCount, boolean reTry) {
        mInterstitialAdManager.reportLoadFail(true);
    }

    public void preloadingRewardedAd(PriceType priceType, int retryCount, boolean reTry) {
        mRewardedAdManager.reportLoadFail(true);
    }

    /** The native ad manager stored under this key, or null. */
    public AppAdNativeAdManager getNativeAdManagerByKek(String key) {
        return mNativeAdManagers.get(key);
    }

    public void setNativeAdManagerByKek(String key, AppAdNativeAdManager manager) {
        mNativeAdManagers.put(key, manager);
    }

    public AppAdNativeAdManager getNewNativeAdManager(Activity activity) {
        return new AppAdNativeAdManager();
    }

    public AppAdBannerManager getBannerManager() {
        return mBannerManager;
    }

    public AppInterstitialAdManager getInterstitialAdManager() {
        return mInterstitialAdManager;
    }

    public AppRewardedAdManager getRewardedAdManager() {
        return mRewardedAdManager;
    }

    public AppOpenAdManager getOpenManager() {
        return mOpenManager;
    }

    public interface AdManagerListener {
        void onAppLovinSdInitialized(String message);
    }
}
