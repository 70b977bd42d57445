/* Stand-in for XUI's XUI entry class (library not served here): keeps the application context and the debug flag. */
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

public final class XUI {

    private static Application sContext;
    private static boolean sDebug;

    private XUI() {
    }

    public static void init(Application application) {
        sContext = application;
    }

    public static void debug(boolean debug) {
        sDebug = debug;
    }

    public static Context getContext() {
        return sContext;
    }
}
