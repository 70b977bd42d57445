/* Stand-in for the app template's com.hjq.umeng.UmengClient (module not served here): hands on to the UMeng
   common SDK; the app key is read by the SDK from the manifest's UMENG_APPKEY meta-data. */
package com.hjq.umeng;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public final class UmengClient {

    private UmengClient() {
    }

    /** Before the user has agreed to the privacy policy: no data is collected yet. */
    public static void preInit(Context context, boolean logEnable, String channel) {
        try {
            UMConfigure.setLogEnabled(logEnable);
            UMConfigure.preInit(context, null, channel);
        } catch (LinkageError e) {
            // The SDK's classes carry no stack map frames, so a verifying JVM (e.g. under Robolectric) refuses them.
            Log.w("UmengClient", "UMeng SDK not loadable here: " + e);
        }
    }

    public static void init(Context context, boolean logEnable, String channel) {
        try {
            UMConfigure.setLogEnabled(logEnable);
            UMConfigure.init(context, null, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        } catch (LinkageError e) {
            Log.w("UmengClient", "UMeng SDK not loadable here: " + e);
        }
    }
}
