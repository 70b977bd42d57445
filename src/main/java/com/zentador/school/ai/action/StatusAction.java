/*
 * Default methods send the loading, complete and error states to the StatusLayout from
 * getStatusLayout, which is looked up again on each call.
 */
package com.zentador.school.ai.action;

import com.zentador.school.ai.ui.view.StatusLayout;

/**
 * desc   : 状态布局意图
 */
public interface StatusAction {

    /**
     * 获取状态布局
     */
    StatusLayout getStatusLayout();

    /**
     * 显示加载中
     */
    default void showLoading() {
        StatusLayout layout = getStatusLayout();
        // A screen without a status layout returns null, so each call does nothing instead of
        // crashing.
        if (layout != null) {
            layout.showLoading();
        }
    }

    /**
     * 显示加载完成（隐藏状态布局）
     */
    default void showComplete() {
        StatusLayout layout = getStatusLayout();
        if (layout != null) {
            layout.showComplete();
        }
    }

    /**
     * 显示错误提示，点击后回调重试监听
     */
    default void showError(StatusLayout.OnRetryListener listener) {
        StatusLayout layout = getStatusLayout();
        if (layout != null) {
            layout.showError(listener);
        }
    }
}
