package com.zentador.school.ai.other;

import android.app.Application;

import androidx.annotation.NonNull;

import timber.log.Timber;

/**
 * desc   : Crash 处理类
 * Logs an uncaught exception with Timber, then hands it on to the handler that was installed
 * before (the system one ends the process as usual).
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * 注册 Crash 监听（重复注册无效）
     */
    public static void register(Application application) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof CrashHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current));
    }

    /** 上一个 Crash 处理 */
    private final Thread.UncaughtExceptionHandler mNextHandler;

    private CrashHandler(Thread.UncaughtExceptionHandler nextHandler) {
        mNextHandler = nextHandler;
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        Timber.e(throwable, "Uncaught exception in thread %s", thread.getName());
        if (mNextHandler != null) {
            mNextHandler.uncaughtException(thread, throwable);
        }
    }
}
