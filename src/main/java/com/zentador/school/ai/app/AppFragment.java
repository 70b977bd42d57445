/*
 * Base fragment that passes dialog show, hide and query calls to its attached AppActivity, doing
 * nothing, or returning false, when detached. Its default HTTP listener hooks show the dialog when
 * a request starts and hide it when it ends, so they share the activity's dialog count.
 */
package com.zentador.school.ai.app;

import com.hjq.base.BaseFragment;
import com.hjq.http.listener.OnHttpListener;
import com.zentador.school.ai.action.ToastAction;
import com.zentador.school.ai.http.model.HttpData;

import okhttp3.Call;

/**
 * desc   : 项目中的 Fragment 基类
 */
public abstract class AppFragment<A extends AppActivity> extends BaseFragment<A>
        implements ToastAction, OnHttpListener<Object> {

    /**
     * 是否显示对话框
     */
    public boolean isShowDialog() {
        // A detached fragment reports no dialog, even if its last activity still shows one.
        AppActivity activity = getAttachActivity();
        if (activity == null) {
            return false;
        }
        return activity.isShowDialog();
    }

    /**
     * 显示加载对话框
     */
    public void showDialog() {
        AppActivity activity = getAttachActivity();
        if (activity == null) {
            return;
        }
        activity.showDialog();
    }

    /**
     * 隐藏等待对话框
     */
    public void hideDialog() {
        AppActivity activity = getAttachActivity();
        if (activity == null) {
            return;
        }
        activity.hideDialog();
    }

    /**
     * {@link OnHttpListener}
     */
    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
        if (!(result instanceof HttpData)) {
            return;
        }
        toast(((HttpData<?>) result).getMessage());
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }
}
