package com.zentador.school.ai.other;

import androidx.annotation.NonNull;

import timber.log.Timber;

/**
 * desc   : 自定义日志打印规则
 * Tags each line with "(File.java:line)", which Logcat turns into a link to the source line.
 */
public final class DebugLoggerTree extends Timber.DebugTree {

    @Override
    protected String createStackElementTag(@NonNull StackTraceElement element) {
        return "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
    }
}
