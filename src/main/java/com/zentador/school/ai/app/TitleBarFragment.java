/*
 * Base fragment that ties a title bar and an optional immersive status bar into the fragment
 * lifecycle. onViewCreated registers the fragment as the title bar's listener. When
 * isStatusBarEnabled is overridden to return true, it also builds the lazily cached ImmersionBar
 * and applies it, and onResume applies it again. getDrainageConfig fetches app config, stores it
 * and then notifies an optional listener. isFastClick keeps its state in an instance field, so
 * each fragment debounces its own clicks.
 */
package com.zentador.school.ai.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.HttpCallback;
import com.zentador.school.ai.R;
import com.zentador.school.ai.action.TitleBarAction;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.http.api.AppConfigApi;
import com.zentador.school.ai.http.model.HttpData;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.manager.KeyValueManager;
import com.zentador.school.ai.utils.AppTool;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;

import okhttp3.Call;

import timber.log.Timber;

/**
 *    desc   : 带标题栏协议的 Fragment 基类
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A> implements TitleBarAction {

    /** 标题栏对象 */
    private TitleBar mTitleBar;

    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getTitleBar can return null for layouts without one, so both the listener registration
        // and setTitleBar below are guarded.
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
            // 设置共同沉浸的布局
            if(getTitleBar() != null)
            {
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Applying the settings on every resume, not only once in onViewCreated, makes them take
        // effect each time the fragment returns to the foreground.
        if (isStatusBarEnabled()) {
            // 重新初始化状态栏
           getStatusBarConfig().init();
        }
    }

    /**
     * 是否使用沉浸式状态栏
     */
    public boolean isStatusBarEnabled() {
        // Defaults to false, so no status bar setup runs unless a subclass overrides this.
        return false;
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    @NonNull
    protected ImmersionBar getStatusBarConfig() {
        // Created on first use and then reused, so later changes to isStatusBarDarkFont are not
        // picked up by this instance.
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    /**
     * 初始化沉浸式状态栏
     */
    @NonNull
    protected ImmersionBar createStatusBarConfig() {
        // Font darkness comes from the attached activity, so fragments follow their host unless
        // they override isStatusBarDarkFont.
        return ImmersionBar.with(this)
                // 状态栏字体颜色
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                // 状态栏字体和导航栏内容自动变色，必须指定状态栏颜色和导航栏颜色才可以自动变色
                .autoDarkModeEnable(true, 0.2f);
    }

    /**
     * 状态栏字体深色模式
     */
    protected boolean isStatusBarDarkFont() {
        // 返回真表示黑色字体
        return getAttachActivity().isStatusBarDarkFont();
    }

    /**
     * {@link TitleBarAction}
     */

    @Override
    public TitleBar getTitleBar() {
        // The cached bar is returned only while isLoading() is true; otherwise it is looked up
        // again from getView() on every call and the field is overwritten.
        if (mTitleBar != null && isLoading()) {
            return mTitleBar;
        }
        mTitleBar = obtainTitleBar((ViewGroup) getView());
        return mTitleBar;
    }

    public void getDrainageConfig(IndexDialogShowListener indexDialogShowListener) throws Throwable {
        String version =  AppTool.getAppVersionName();
        String key = Constants.SP_DRAINAGE_CONFIG;
        EasyHttpApiManager.getInstance().getAppConfig(this, new HttpCallback<HttpData<AppConfigApi.Bean>>(this) {
            @Override
            public void onFail(Exception e) {
                // Failures are only logged; no config is stored and the listener is not called.
                Timber.e("getDrainageConfig %s - onFail", ExceptionTool.getExceptionDetail(e));
            }
            @Override
            public void onStart(Call call) {
                Timber.i("getDrainageConfig onStart");
            }
            @Override
            public void onSucceed(HttpData<AppConfigApi.Bean> result) {
                Timber.d("getDrainageConfig  onSucceed"+result.getData());
                String msg = result.getMsg();
                if(ValueUtils.isNotEmpty(result.getData()))
                {
                    // key is both the request key and the storage key. Nothing is stored when
                    // data is empty, but the listener below still fires on any success.
                    KeyValueManager.getInstance().setAppConfig(result.getData().getValue(), key);
                }
                if(ValueUtils.isNotEmpty(indexDialogShowListener))
                {
                    // new Handler() uses the looper of the thread running this callback, so
                    // onSucceed runs later as a separate message, after the store above has
                    // finished.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            indexDialogShowListener.onSucceed();
                        }
                    });
                }
            }
        },key,version,"school");
    }

    private long lastClickTime;
    private final int MIN_CLICK_DELAY_TIME = 700;

    /**
     * Returns true when called less than 700 ms after the previous call. lastClickTime is updated
     * on every call, including rejected ones, so taps at 1000, 1500, 2100 and 2900 ms give false,
     * true, true (600 ms gap) and false (800 ms gap).
     */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = false;
        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            isFastClick = true;
        }
        lastClickTime = currentTime;
        return isFastClick;
    }

    /**
     * Callback for getDrainageConfig, fired only after a successful response.
     */
    public interface IndexDialogShowListener
    {
        void onSucceed();
    }
}
