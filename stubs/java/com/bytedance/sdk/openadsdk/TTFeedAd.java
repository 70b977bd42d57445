/* Stand-in for Pangle's TTFeedAd (SDK not served here; part of a stand-in that loads no ad, so none is ever made). */
package com.bytedance.sdk.openadsdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public interface TTFeedAd {

    View getAdView();

    int getImageMode();

    MediationNativeManager getMediationManager();
}
