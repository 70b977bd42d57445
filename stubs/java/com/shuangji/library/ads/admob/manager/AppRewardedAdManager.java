/* Stand-in for the ad wrapper's rewarded ad manager (library not served here): a stand-in that loads
   no ad; a load reports fetchAdError on the main thread and showRewardedVideo shows nothing. */
package com.shuangji.library.ads.admob.manager;

import android.app.Activity;
import android.os.Bundle;

import com.shuangji.library.ads.admob.config.PriceType;

public class AppRewardedAdManager {

    private AppRewardedAdListener mListener;
    private boolean mIsPreloading;

    public void setRewardedAdListener(AppRewardedAdListener listener) {
        mListener = listener;
    }

    public void setmIsPreloading(boolean preloading) {
        mIsPreloading = preloading;
    }

    public void showRewardedVideo(Activity activity) {
    }

    public void loadRewardedAd(PriceType priceType, int retryCount, boolean reTry) {
        reportLoadFail(mIsPreloading);
    }

    void reportLoadFail(boolean preloading) {
        AdManager.postMain(() -> {
            if (mListener != null) {
                mListener.fetchAdError("rewarded", "", preloading, AdManager.NO_AD_SDK);
            }
        });
    }

    public interface AppRewardedAdListener {
        void closeAd(String adPageName, boolean preloading, String msg);

        void fetchAdSuccess(String adPageName, boolean isNew, boolean preloading, String msg);

        void fetchAdError(String adPageName, String adUnitId, boolean preloading, String msg);

        void onAdClicked(String adPageName, boolean preloading, String msg);

        void onRewardedVideoCompleted(String adPageName, boolean preloading, String msg);

        void onRewardedVideoStarted(String adPageName, boolean preloading, String msg);

        void showAdMobError(String adPageName, boolean preloading, String msg);

        void showAdMobSuccess(String adPageName, boolean preloading, String msg);

        void onPaidEvent(String adPageName, String adUnitId, Bundle extras, boolean preloading, String msg);

        void onUserEarnedReward(String adPageName, String msg, boolean preloading, String adUnitId);
    }
}
