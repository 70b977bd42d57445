/*
 * Answers static questions about the build and the app: fixed debug and build-type values, the
 * version name and code read from the package manager through the Application held by
 * ActivityManager, and the server host URL.
 */
package com.zentador.school.ai.other;

import android.app.Application;
import android.content.pm.PackageInfo;

import androidx.core.content.pm.PackageInfoCompat;

import com.zentador.school.ai.manager.ActivityManager;

/**
 * desc   : App 配置管理类
 */
public final class AppConfig {

    private AppConfig() {
    }

    /**
     * 当前是否为调试模式
     */
    public static boolean isDebug() {
        return true;
    }

    /**
     * 获取当前构建的模式
     */
    public static String getBuildType() {
        return "debug";
    }

    /**
     * 当前是否要开启日志打印功能
     */
    public static boolean isLogEnable() {
        return isDebug();
    }

    /**
     * 获取当前应用的版本名（取自包信息，读不到时为 ""）
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 获取当前应用的版本码（取自包信息，读不到时为 0）
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // The long version code from PackageInfoCompat is narrowed to int by the cast.
        return info == null ? 0 : (int) PackageInfoCompat.getLongVersionCode(info);
    }

    /**
     * 获取 Bugly Id
     */
    public static String getBuglyId() {
        return "YOUR_BUGLY_ID";
    }

    /**
     * 获取服务器主机地址（以 "/" 结尾），可用系统属性 app.host 替换
     */
    public static String getHostUrl() {
        return System.getProperty("app.host", "http://127.0.0.1:18089/");
    }

    private static PackageInfo getPackageInfo() {
        // Before ActivityManager.init has run there is no Application, so version name and code
        // fall back to empty and zero; any failure of the lookup does the same.
        Application application = ActivityManager.getInstance().getApplication();
        if (application == null) {
            return null;
        }
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (Throwable throwable) {
            return null;
        }
    }
}
