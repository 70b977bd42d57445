/* Stand-in for the ad wrapper's interstitial ad manager (library not served here): a stand-in that
   loads no ad; a preload reports fetchAdError on the main thread and showInterstitial shows nothing. */
package com.shuangji.library.ads.admob.manager;

import android.app.Activity;
import android.os.Bundle;

public class AppInterstitialAdManager {

    private AppInterstitialAdListener mListener;

    public void setInterstitialAdListener(AppInterstitialAdListener listener) {
        mListener = listener;
    }

    public void showInterstitial(Activity activity) {
    }

    void reportLoadFail(boolean preloading) {
        AdManager.postMain(() -> {
            if (mListener != null) {
                mListener.fetchAdError("interstitial", "", preloading, AdManager.NO_AD_SDK);
            }
        });
    }

    public interface AppInterstitialAdListener {
        void closeAd(String adPageName, String msg);

        void fetchAdSuccess(String adPageName, boolean isNew, boolean preloading, String msg);

        void fetchAdError(String adPageName, String adUnitId, boolean preloading, String msg);

        void onAdClicked(String adPageName, String msg);

        void onPaidEvent(String adPageName, String adUnitId, Bundle extras, boolean preloading, String msg);

        void showAdMobError(String adPageName, String msg);

        void showAdMobSuccess(String adPageName, String msg);
    }
}
