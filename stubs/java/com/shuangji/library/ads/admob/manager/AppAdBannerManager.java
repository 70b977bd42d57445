/* Stand-in for the ad wrapper's banner ad manager (library not served here): a stand-in that loads no
   ad; loadAd leaves the container as it is and reports fetchAdError on the main thread. */
package com.shuangji.library.ads.admob.manager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class AppAdBannerManager {

    private AppBannerAdListener mListener;

    public void setAppBannerAdListener(AppBannerAdListener listener) {
        mListener = listener;
    }

    public void loadAd(FrameLayout container, Activity activity, String adUnitId, int widthDp, int heightDp) {
        AdManager.postMain(() -> {
            if (mListener != null) {
                mListener.fetchAdError(adUnitId, "-1", AdManager.NO_AD_SDK);
            }
        });
    }

    public interface AppBannerAdListener {
        void fetchAdSuccess(String adUnitId, String from);

        void fetchAdError(String adUnitId, String from, String msg);

        void userOnClickAd(String adUnitId, String from);

        void showAdMobError(String adUnitId, String from);

        void showAdMobSuccess(String adUnitId, String from);

        void closeAd(String adUnitId, String from);

        void onPaidEvent(String adUnitId, String adCode, Bundle extras, String from);
    }
}
