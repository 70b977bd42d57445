/* Stand-in for the cretin auto-update library's AppUpdateUtils (library not served here): keeps the
   config and listeners and opens the update screen for a DownloadInfo newer than the installed app. */
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.cretin.www.cretinautoupdatelibrary.activity.UpdateType7Activity;
import com.cretin.www.cretinautoupdatelibrary.interfaces.AppDownloadListener;
import com.cretin.www.cretinautoupdatelibrary.interfaces.AppUpdateInfoListener;
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;

import java.util.ArrayList;
import java.util.List;

public final class AppUpdateUtils {

    private static final AppUpdateUtils INSTANCE = new AppUpdateUtils();
    private static Context sContext;
    private static UpdateConfig sConfig = new UpdateConfig();

    private final List<AppUpdateInfoListener> mUpdateInfoListeners = new ArrayList<>();
    private final List<AppDownloadListener> mDownloadListeners = new ArrayList<>();

    private AppUpdateUtils() {
    }

    public static void init(Context context, UpdateConfig config) {
        sContext = context.getApplicationContext();
        sConfig = config;
    }

    public static AppUpdateUtils getInstance() {
        return INSTANCE;
    }

    public UpdateConfig getUpdateConfig() {
        return sConfig;
    }

    public AppUpdateUtils addAppUpdateInfoListener(AppUpdateInfoListener listener) {
        mUpdateInfoListeners.add(listener);
        return this;
    }

    public AppUpdateUtils addAppDownloadListener(AppDownloadListener listener) {
        mDownloadListeners.add(listener);
        return this;
    }

    /** The listeners the update screen reports download progress to. */
    public List<AppDownloadListener> getAppDownloadListeners() {
        return mDownloadListeners;
    }

    /** Reports whether the installed version is the latest (version code not below info's) and, if not,
        opens the update screen (the configured activity, or UpdateType7Activity). */
    public void checkUpdate(DownloadInfo info) {
        if (sContext == null) {
            throw new IllegalStateException("AppUpdateUtils.init was not called");
        }
        boolean latest = info.getProdVersionCode() <= installedVersionCode();
        for (AppUpdateInfoListener listener : mUpdateInfoListeners) {
            listener.isLatestVersion(latest);
        }
        if (latest) {
            return;
        }
        Class<?> activity = sConfig.getCustomActivityClass() != null ? sConfig.getCustomActivityClass() : UpdateType7Activity.class;
        Intent intent = new Intent(sContext, activity);
        intent.putExtra(UpdateType7Activity.EXTRA_DOWNLOAD_INFO, info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    private static long installedVersionCode() {
        try {
            return PackageInfoCompat.getLongVersionCode(sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
