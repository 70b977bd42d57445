/* Stand-in for the ad wrapper's open (splash) ad manager (library not served here): a stand-in that
   loads no ad; its TTAdNative reports every splash load as failed, on the main thread. */
package com.shuangji.library.ads.admob.manager;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class AppOpenAdManager {

    public TTAdNative mTTAdNative = (adSlot, listener, timeoutMs) ->
            AdManager.postMain(() -> listener.onSplashLoadFail(new CSJAdError(-1, AdManager.NO_AD_SDK)));
}
