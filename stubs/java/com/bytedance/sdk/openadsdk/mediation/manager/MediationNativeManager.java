/* Stand-in for Pangle's MediationNativeManager (SDK not served here; part of a stand-in that loads no ad). */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager {
    boolean isExpress();
}
