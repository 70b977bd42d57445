package com.zentador.school.ai.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.zentador.school.ai.R;
import com.zentador.school.ai.ui.activity.BrowserActivity;

import java.net.URLDecoder;

import timber.log.Timber;

/**
 * desc   : 动作路由管理
 * Turns an action string from the server or the code into a screen:
 * "ClassName?k=v&k2=v2" or "com.zentador.school.ai.ui.activity.ClassName?..." starts that activity
 * with the query (URL-decoded values) as the Bundle extra "action_bundle"; an http(s) URL opens
 * BrowserActivity. Anything else is logged and ignored.
 */
public final class ActionRouteManager {

    /** Extra holding the query of the route */
    private static final String INTENT_KEY_IN_ACTION_BUNDLE = "action_bundle";

    /** Packages searched for a short class name, in this order */
    private static final String[] ACTIVITY_PACKAGES = {
            "com.zentador.school.ai.ui.activity.",
            "com.zentador.school.ai.ui.jp.",
            "com.zentador.school.ai.ui.shop.",
    };

    private static volatile ActionRouteManager sInstance;

    private ActionRouteManager() {
    }

    public static ActionRouteManager getInstance() {
        if (sInstance == null) {
            synchronized (ActionRouteManager.class) {
                if (sInstance == null) {
                    sInstance = new ActionRouteManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 解析动作并跳转
     */
    public void analysisAction(String action, Activity activity) {
        if (activity == null || TextUtils.isEmpty(action) || TextUtils.isEmpty(action.trim())) {
            Timber.w("analysisAction skipped: action=%s", action);
            return;
        }
        String route = action.trim();

        if (route.startsWith("http://") || route.startsWith("https://")) {
            BrowserActivity.start(activity, route);
            return;
        }

        int index = route.indexOf('?');
        String name = index >= 0 ? route.substring(0, index) : route;
        String query = index >= 0 ? route.substring(index + 1) : "";

        Class<? extends Activity> clazz = findActivityClass(name);
        if (clazz == null) {
            Timber.w("analysisAction unknown route: %s", action);
            return;
        }

        Intent intent = new Intent(activity, clazz);
        if (!TextUtils.isEmpty(query)) {
            intent.putExtra(INTENT_KEY_IN_ACTION_BUNDLE, parseQuery(query));
        }
        try {
            ActivityCompat.startActivity(activity, intent,
                    ActivityOptionsCompat.makeCustomAnimation(activity,
                            R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable throwable) {
            // e.g. an activity class that exists but is not registered in the manifest
            Timber.e(throwable, "analysisAction could not start: %s", action);
        }
    }

    /**
     * A name containing a dot is taken as a full class name; a short name is looked up in the
     * app's screen packages. Returns null when no activity class matches.
     */
    private Class<? extends Activity> findActivityClass(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (name.contains(".")) {
            return loadActivityClass(name);
        }
        for (String packageName : ACTIVITY_PACKAGES) {
            Class<? extends Activity> clazz = loadActivityClass(packageName + name);
            if (clazz != null) {
                return clazz;
            }
        }
        return null;
    }

    private Class<? extends Activity> loadActivityClass(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            if (Activity.class.isAssignableFrom(clazz)) {
                return clazz.asSubclass(Activity.class);
            }
        } catch (ClassNotFoundException ignored) {
            // not in this package
        }
        return null;
    }

    /**
     * "k=v&k2=v2" to a Bundle of strings; a key without "=" gets "".
     */
    private Bundle parseQuery(String query) {
        Bundle bundle = new Bundle();
        for (String pair : query.split("&")) {
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            int index = pair.indexOf('=');
            String key = index >= 0 ? pair.substring(0, index) : pair;
            String value = index >= 0 ? pair.substring(index + 1) : "";
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            bundle.putString(decode(key), decode(value));
        }
        return bundle;
    }

    private String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Throwable throwable) {
            // A malformed escape (e.g. a lone "%") keeps the raw text.
            return text;
        }
    }
}
