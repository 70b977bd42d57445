package com.zentador.school.ai.other;

import com.hjq.toast.config.IToastInterceptor;

import timber.log.Timber;

/**
 * desc   : 自定义 Toast 拦截器（用于追踪 Toast 调用的位置）
 * Logs every toast text and never blocks it.
 */
public final class ToastLogInterceptor implements IToastInterceptor {

    @Override
    public boolean intercept(CharSequence text) {
        Timber.i("toast: %s", text);
        return false;
    }
}
