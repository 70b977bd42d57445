/* Stand-in for Pangle's MediationSplashManager (SDK not served here; part of a stand-in that loads no ad). */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationSplashManager {
    void destroy();
}
