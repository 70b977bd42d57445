/* Stand-in for the ad wrapper's native ad manager (library not served here): a stand-in that loads no
   ad; loadAd reports fetchAdError on the main thread and the ad list stays empty. */
package com.shuangji.library.ads.admob.manager;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.shuangji.library.ads.admob.config.PriceType;

import java.util.ArrayList;
import java.util.List;

public class AppAdNativeAdManager {

    private final List<TTFeedAd> mNativeAdList = new ArrayList<>();
    private AppNativeAdListener mListener;

    public void setAutoReUpdate(boolean autoReUpdate) {
    }

    public void setmIsPreloading(boolean preloading) {
    }

    public void setUpDAteNativeAd(boolean update) {
    }

    public void setLoadAdsNum(int num) {
    }

    public void setAppNativeAdListener(AppNativeAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, int index, Activity activity, PriceType priceType, int retryCount, float mediaAspect) {
        AdManager.postMain(() -> {
            if (mListener != null) {
                mListener.fetchAdError(adUnitId, "-1", AdManager.NO_AD_SDK);
            }
        });
    }

    /** Always empty: no ad is ever loaded. */
    public List<TTFeedAd> getNativeAdList() {
        return mNativeAdList;
    }

    public interface AppNativeAdListener {
        void closeAd(String adUnitId, String msg);

        void fetchAdSuccess(String adUnitId, String from, boolean isCache);

        void fetchAdError(String adUnitId, String errorCode, String msg);

        void userOnClickAd(String adUnitId, String type);

        void showAdMobError(String adUnitId, String msg);

        void showAdMobSuccess(String adUnitId, String msg);

        void onPaidEvent(String adUnitId, String adCode, Bundle extras, String from);
    }
}
