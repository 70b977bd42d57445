/*
 * Base activity that sets up the title bar and immersive status bar, manages a shared loading
 * dialog, and wraps the app's server requests. showDialog, showDialogNow, hideDialog and onDestroy
 * share mDialog and mDialogCount: each show adds one to the count, and each hide takes one away
 * and dismisses the dialog. The request helpers store their results in the application object or
 * KeyValueManager, then report back through IndexDialogShowListener or PayStatsListener. It also
 * throttles clicks and plays an MP3 through mMediaPlayer, which subclasses must assign before
 * calling palyMp3.
 */
package com.zentador.school.ai.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zentador.school.ai.R;
import com.zentador.school.ai.action.TitleBarAction;
import com.zentador.school.ai.action.ToastAction;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.IndexDrainageConfigData;
import com.zentador.school.ai.http.api.AppConfigApi;
import com.zentador.school.ai.http.api.IndexDialogShowDataApi;
import com.zentador.school.ai.http.api.LoginOutDataApi;
import com.zentador.school.ai.http.api.LoginUserDataApi;
import com.zentador.school.ai.http.api.UpdateOrderDataApi;
import com.zentador.school.ai.http.model.HttpData;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.manager.KeyValueManager;
import com.zentador.school.ai.ui.dialog.WaitDialog;
import com.zentador.school.ai.utils.AppTool;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

import timber.log.Timber;

/**
 * desc   : 项目中的 Activity 基类
 */
public abstract class AppActivity extends BaseActivity
        implements ToastAction, TitleBarAction, OnHttpListener<Object> {

    /**
     * verifyStoragePermissions requests this whole array, with request code 1, each time one of
     * its checked permissions is missing.
     */
    private final String[] mPermissions = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.CAMERA,
    };

    /**
     * Never assigned here; if it is still null, palyMp3 throws and the catch only logs it, so
     * nothing plays.
     */
    protected MediaPlayer mMediaPlayer;


    /** 标题栏对象 */
    private TitleBar mTitleBar;

    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;

    /** 加载对话框 */
    private BaseDialog mDialog;

    /** 对话框数量 */
    private int mDialogCount;

    /**
     * 是否在使用沉浸式状态栏
     */
    protected boolean isStatusBarEnabled() {
        // initLayout reads this; a subclass returning false skips status bar setup and title bar
        // adjustment.
        return true;
    }

    /**
     * 是否使用深色状态栏字体
     */
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * 刷新标题栏
     */
    @Override
    protected void initLayout() {
        super.initLayout();

        // getTitleBar can return null when no title bar is found, so every use is guarded.
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }

        if (isStatusBarEnabled()) {
            // getStatusBarConfig builds the ImmersionBar on first access, so any override of
            // createStatusBarConfig takes effect here.
            getStatusBarConfig().init();

            // 设置标题栏沉浸
            if (getTitleBar() != null) {
                // Lets ImmersionBar adjust the title bar for the immersive status bar area.
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }
    }

    /**
     * 初始化沉浸式状态栏
     */
    @NonNull
    public ImmersionBar getStatusBarConfig() {
        // Cached after the first call, so createStatusBarConfig runs at most once per activity
        // instance.
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    /**
     * 状态栏字体深色模式
     */
    @NonNull
    protected ImmersionBar createStatusBarConfig() {
        // Font colour follows isStatusBarDarkFont, so subclasses can change it without overriding
        // this builder.
        return ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(isStatusBarDarkFont())
                // 默认导航栏颜色为白色
                .navigationBarColor(R.color.white)
                // 自动适配深色模式
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    public void setTitle(@StringRes int id) {
        // Resolves the string resource and delegates, so the title bar update lives only in the
        // CharSequence overload.
        setTitle(getString(id));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    /**
     * {@link TitleBarAction}
     */
    @Override
    public TitleBar getTitleBar() {
        // Only a non-null result is cached; while no title bar is found, every call repeats the
        // lookup.
        if (mTitleBar == null) {
            mTitleBar = obtainTitleBar(getContentView());
        }
        return mTitleBar;
    }

    /**
     * {@link Activity}
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity routes plain startActivity calls through this method, so they also get the
        // right-side enter animation.
        super.startActivityForResult(intent, requestCode, options);
        // 设置成从右边跳转过来的动画效果
        overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);
    }

    @Override
    public void finish() {
        super.finish();
        // 设置跳转结束的动画效果
        overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity);
    }

    /**
     * 是否显示对话框
     */
    public boolean isShowDialog() {
        // Checks only the dialog's visibility, not mDialogCount.
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * 显示加载对话框
     */
    public void showDialog() {
        // Adds one to the count now but shows the dialog only after 50 ms, and only if the count
        // is still positive. Example: showDialog sets the count to 1; hideDialog 30 ms later sets
        // it to 0; the posted task then returns, so the dialog never flashes.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        mDialogCount++;

        // Finishing and destruction are checked again because the activity can close during the 50
        // ms wait.
        postDelayed(() -> {
            // 如果对话框还没有取消，就显示一个等待对话框
            if (mDialogCount <= 0 || isFinishing() || isDestroyed()) {
                return;
            }

            // Unlike showDialogNow, this path reuses one lazily built dialog instead of replacing
            // it.
            if (mDialog == null) {
                mDialog = new WaitDialog.Builder(this)
                        .setCancelable(false)
                        .create();
            }

            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }, 50);
    }

    /**
     * onStart shows the dialog at once, and both outcomes hide it. On failure the user sees a
     * toast and a logout request is sent. On success the token is stored in KeyValueManager and in
     * the application's user info, along with the uid. A non-empty listener is called 100 ms
     * later, through a Handler on the current thread's looper.
     */
    public void loginUserDataApi(String account, String password, IndexDialogShowListener listener) {
        EasyHttpApiManager.getInstance().loginUserDataApi(this, new HttpCallback<HttpData<LoginUserDataApi.Bean>>(this) {
            @Override
            public void onFail(Exception e) {
                Timber.e("loginUserDataApi %s - onFail", ExceptionTool.getExceptionDetail(e));
                hideDialog();
                toast("账号或密码错误");
                // loginOutDataApi never calls its listener, so this empty one has no effect.
                loginOutDataApi(new IndexDialogShowListener() {
                    @Override
                    public void onSucceed() {

                    }
                });
            }

            @Override
            public void onStart(Call call) {
                Timber.i("loginUserDataApi onStart");
                showDialogNow();
            }

            @Override
            public void onSucceed(HttpData<LoginUserDataApi.Bean> data) {
                Timber.d("loginUserDataApi  onSucceed" + data.getData());
                hideDialog();
                // The token comes from the top-level HttpData, while the uid comes from the nested
                // bean.
                String token = data.getAccess_token();
                int uid = data.getData().getUid();
                KeyValueManager.getInstance().setAccessToken(token);
                QingnaiApp.getApplication().getUserInfo().setToken(token);
                QingnaiApp.getApplication().getUserInfo().setUid(uid);
                // Passes the same, now updated, instance back so setUserInfo runs with the new
                // token and uid.
                QingnaiApp.getApplication().setUserInfo(QingnaiApp.getApplication().getUserInfo());
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (ValueUtils.isNotEmpty(listener)) {
                            listener.onSucceed();
                        }
                    }
                }, 100);


            }
        }, account, password);
    }

    /**
     * Shows no dialog at start but calls hideDialog on both outcomes, taking one from the count if
     * it is above zero. The listener argument is never used.
     */
    public void loginOutDataApi(IndexDialogShowListener listener) {
        EasyHttpApiManager.getInstance().loginOutDataApi(this, new HttpCallback<HttpData<LoginOutDataApi.Bean>>(this) {
            @Override
            public void onFail(Exception e) {
                Timber.e("loginOutDataApi %s - onFail", ExceptionTool.getExceptionDetail(e));
                hideDialog();
            }

            @Override
            public void onStart(Call call) {
                Timber.i("loginOutDataApi onStart");
            }

            @Override
            public void onSucceed(HttpData<LoginOutDataApi.Bean> data) {
                Timber.d("loginOutDataApi  onSucceed" + data.getData());
                hideDialog();
            }
        });
    }

    /**
     * 显示加载对话框
     */
    public void showDialogNow(CharSequence message) {
        // Any Throwable is swallowed; if one is thrown after the increment, the count stays one
        // higher.
        try {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            // The count still goes up even though the dialog shows at once, so a later hideDialog
            // pairs with this call.
            mDialogCount++;

            // Unlike showDialog, this shows at once and builds a new dialog on every call. An
            // earlier one is dismissed first, since hideDialog dismisses only the newest one.
            if (mDialog != null) {
                mDialog.dismiss();
            }
            mDialog = new WaitDialog.Builder(this)
                    // 消息文本可以不用填写
                    .setMessage(message)
                    .setCancelable(false)
                    .create();

            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Throwable throwable) {
            // ignore
        }
    }

    /**
     * 显示加载对话框
     */
    public void showDialogNow() {
        // Same as the message overload, but without message text; the same count and replacement
        // rules apply.
        try {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            mDialogCount++;

            if (mDialog != null) {
                mDialog.dismiss();
            }
            mDialog = new WaitDialog.Builder(this)
                    .setCancelable(false)
                    .create();

            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Throwable throwable) {
            // ignore
        }
    }

    /**
     * 隐藏等待对话框
     */
    public void hideDialog() {
        try {
            // The count never drops below zero, but the dialog is dismissed whatever the count.
            // Example: two showDialogNow calls make the count 2; the first hideDialog sets it to 1
            // and already hides the dialog. A 50 ms showDialog task still pending with the count
            // above zero can show it again.
            if (mDialogCount > 0) {
                mDialogCount--;
            }

            if (mDialog == null) {
                return;
            }

            mDialog.dismiss();
        } catch (Throwable throwable) {
            // ignore
        }
    }

    /**
     * {@link OnHttpListener}
     */
    @Override
    public void onStart(Call call) {
        // Default listener hooks: a request start goes through the delayed showDialog, and onEnd
        // pairs with it through hideDialog.
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
        if (result instanceof HttpData) {
            // Only HttpData results produce a toast, using the server's message; other result
            // types are ignored.
            toast(((HttpData<?>) result).getMessage());
        }
    }

    @Override
    public void onFail(Exception e) {
        // Shows the exception message as the toast text, whatever it is.
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    /**
     * 销毁 Activity 的时候移除对话框
     */
    @Override
    protected void onDestroy() {
        // After the dialog is dismissed, the reference is cleared and mDialogCount is left as it
        // is. A delayed showDialog task cannot rebuild the dialog because it checks isDestroyed
        // first.
        super.onDestroy();
        if (isShowDialog()) {
            hideDialog();
        }
        mDialog = null;
    }

    /**
     * Three separate checks; each missing permission requests the full array again, so with all
     * three missing, requestPermissions is called three times with code 1. Results come back
     * through onRequestPermissionsResult. Exceptions are swallowed.
     */
    protected void verifyStoragePermissions(Activity activity) {
        try {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 不具有该权限，要申请
                ActivityCompat.requestPermissions(activity, mPermissions, 1);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 不具有写的权限，要申请
                ActivityCompat.requestPermissions(activity, mPermissions, 1);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // 不具有相机权限，要申请
                ActivityCompat.requestPermissions(activity, mPermissions, 1);
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Success-only callback shared by the request helpers; none of them calls it on failure.
     */
    public interface IndexDialogShowListener {
        /**
         * 成功回调
         */
        void onSucceed();
    }

    /**
     * updateOrderDataApi calls onFail when the request fails and paySuccess when it succeeds.
     */
    public interface PayStatsListener {
        /**
         * 成功回调
         */
        void paySuccess();

        void onFail();


    }

    /**
     * 获取首页弹窗接口
     */

    public void getIndexDialogShow(IndexDialogShowListener listener) throws Throwable {
        // The app version name is sent with the fixed key "index_pop" and the value "school".
        String version = AppTool.getAppVersionName();


        EasyHttpApiManager.getInstance().getIndexDialogShow(this, new HttpCallback<HttpData<IndexDialogShowDataApi.Bean>>(this) {
            @Override
            public void onFail(Exception e) {
                Timber.e("getIndexDialogShow %s - onFail", ExceptionTool.getExceptionDetail(e));
            }

            @Override
            public void onStart(Call call) {
                Timber.i("getIndexDialogShow onStart");
            }

            @Override
            public void onSucceed(HttpData<IndexDialogShowDataApi.Bean> data) {
                Timber.d("getIndexDialogShow  onSucceed" + data.getData());
                String message = data.getMsg();

                // When the server message mentions a version mismatch, the server data is replaced
                // by a local bean with id 1, name "index_pop" and value "1"; otherwise the server
                // data is stored as it is.
                if (ValueUtils.isStrNotEmpty(message) && message.contains("版本不一致")) {

                    IndexDialogShowDataApi.Bean bean = new IndexDialogShowDataApi.Bean();
                    bean.setId(1);
                    bean.setName("index_pop");
                    bean.setValue("1");
                    QingnaiApp.getApplication().setIndexDialogShow(bean);

                } else {
                    QingnaiApp.getApplication().setIndexDialogShow(data.getData());
                }
                if (ValueUtils.isNotEmpty(listener)) {
                    // On success the listener is posted in either branch; on failure it is never
                    // called.
                    new Handler().post(new Runnable() {
                        public void run() {
                            listener.onSucceed();
                        }
                    });

                }

            }
        }, "index_pop", version, "school");
    }

    /**
     * 获取底部按钮跳转地址
     *
     * @throws Throwable
     */
    public void getDrainageBtnUrl(IndexDialogShowListener listener) throws Throwable {
        // Fetches the config entry for SP_DRAINAGE_BTN_URL and stores its value in KeyValueManager
        // under the same key. The listener runs on success even when the data is empty, and not at
        // all on failure.
        String version = AppTool.getAppVersionName();
        String key = Constants.SP_DRAINAGE_BTN_URL;

        EasyHttpApiManager.getInstance().getAppConfig(this, new HttpCallback<HttpData<AppConfigApi.Bean>>(this) {
            @Override
            public void onFail(Exception e) {
                Timber.e("getDrainageBtnUrl %s - onFail", ExceptionTool.getExceptionDetail(e));
            }

            @Override
            public void onStart(Call call) {
                Timber.i("getDrainageBtnUrl onStart");
            }

            @Override
            public void onSucceed(HttpData<AppConfigApi.Bean> data) {
                Timber.d("getDrainageBtnUrl  onSucceed" + data.getData());
                data.getMsg();
                // Nothing is stored when the response has no data, so any earlier stored value is
                // kept.
                if (ValueUtils.isNotEmpty(data.getData())) {
                    KeyValueManager.getInstance().setAppConfig(data.getData().getValue(), Constants.SP_DRAINAGE_BTN_URL);
                }

                if (ValueUtils.isNotEmpty(listener)) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            listener.onSucceed();
                        }
                    });

                }
            }
        }, key, version, "school");


    }

    /**
     * 获取引流配置
     *
     * @throws Throwable
     */
    public void getDrainageConfig(IndexDialogShowListener listener) throws Throwable {
        // Same flow as getDrainageBtnUrl, but for the SP_DRAINAGE_CONFIG key.
        String version = AppTool.getAppVersionName();
        String key = Constants.SP_DRAINAGE_CONFIG;
        EasyHttpApiManager.getInstance().getAppConfig(this, new HttpCallback<HttpData<AppConfigApi.Bean>>(this) {
            @Override
            public void onFail(Exception e) {
                Timber.e("getDrainageConfig %s - onFail", ExceptionTool.getExceptionDetail(e));
            }

            @Override
            public void onStart(Call call) {
                Timber.i("getDrainageConfig onStart");
            }

            @Override
            public void onSucceed(HttpData<AppConfigApi.Bean> data) {
                Timber.d("getDrainageConfig  onSucceed" + data.getData());
                data.getMsg();
                if (ValueUtils.isNotEmpty(data.getData())) {
                    KeyValueManager.getInstance().setAppConfig(data.getData().getValue(), key);

                }
                if (ValueUtils.isNotEmpty(listener)) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            listener.onSucceed();
                        }
                    });

                }
            }
        }, key, version, "school");


    }

    /**
     * 支付状态接口
     */
    public void updateOrderDataApi(int orderType, int payType, PayStatsListener listener) throws Throwable {


        // Sends the application's uid with the order and pay types, and shows no dialog. Callbacks
        // reach the listener directly, with no Handler post, and are skipped when the listener is
        // empty.
        EasyHttpApiManager.getInstance().updateOrderDataApi(this, new HttpCallback<HttpData<UpdateOrderDataApi.Bean>>(this) {
            @Override
            public void onFail(Exception e) {
                Timber.e("updateOrderDataApi %s - onFail", ExceptionTool.getExceptionDetail(e));
                if (ValueUtils.isNotEmpty(listener)) {
                    listener.onFail();
                }
            }

            @Override
            public void onStart(Call call) {
                Timber.i("updateOrderDataApi onStart");
            }

            @Override
            public void onSucceed(HttpData<UpdateOrderDataApi.Bean> data) {
                Timber.d("updateOrderDataApi  onSucceed" + data.getData());
                if (ValueUtils.isNotEmpty(listener)) {

                    listener.paySuccess();
                }


            }
        }, QingnaiApp.getApplication().getUid(), orderType, payType);
    }

    /**
     * 判断首页短流程访问挽留页，跳到做题页
     *
     * @param activity
     */
    public void isShowRetainPage(Activity activity, String eventId) {
        // Config values stay null and the batch name stays empty when the application has no
        // drainage config; the jump URL is looked up by eventId only when config is present.
        IndexDrainageConfigData drainageConfigData = QingnaiApp.getApplication().getIndexDrainageConfigData();
        String drainageConfig = null;
        String testOldUser = null;

        String batchName = "";
        String batchJumpUrl = null;
        if (ValueUtils.isNotEmpty(drainageConfigData)) {
            drainageConfig = drainageConfigData.getDrainage_config();
            testOldUser = drainageConfigData.getConstitution_test_old_user();
            batchJumpUrl = QingnaiApp.getApplication().getActionUrl(eventId);
            batchName = drainageConfigData.getBatchName();
        }
        // Read before the config check, but it matters only when the old-user flag is "2".
        // Example: config "7", flag "2", useCount 1 jumps; useCount 2 does not.
        int useCount = KeyValueManager.getInstance().getUseCount();
        boolean easyIntent = false;
        // Jumps only when the drainage config is "5", "7" or "9". It then needs either an old-user
        // flag of "1", or a flag of "2" with getUseCount at most 1. With no config data,
        // drainageConfig stays null and nothing happens.
        if (ValueUtils.isStrNotEmpty(drainageConfig) && (drainageConfig.equals("5") || drainageConfig.equals("7") || drainageConfig.equals("9"))) {
            if ((ValueUtils.isStrNotEmpty(testOldUser) && testOldUser.equals("1"))) {
                easyIntent = true;
            } else if ((ValueUtils.isStrNotEmpty(testOldUser) && testOldUser.equals("2"))) {
                if (useCount <= 1) {
                    easyIntent = true;
                }
            }
        }
        if (easyIntent) {

            // A jump also needs a non-empty URL. The Umeng event records the app version and batch
            // name before jumpSameBtn opens the URL.
            if (ValueUtils.isStrNotEmpty(batchJumpUrl)) {

                MobclickAgent.onEvent(activity, Constants.SP_HOME_SHOW_SHORT, "短流程" + AppTool.getAppVersionName() + batchName);
                QingnaiApp.getApplication().jumpSameBtn(activity, batchJumpUrl);

            }
        }

    }

    // 记录上一次点击时间
    private long lastClickTime;
    // 两次点击按钮之间的点击间隔不能少于700毫秒
    private final int MIN_CLICK_DELAY_TIME = 700;

    /**
     * Returns true when less than 700 ms have passed since the previous call. Every call updates
     * lastClickTime, rejected ones included. Example: calls at 1000, 1500 and 2100 ms give false
     * (first call, measured from 0), then true (500 ms), then true (600 ms since 1500).
     */
    public boolean isFastClick() {

        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (timeD < MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentTime;
        return flag;
    }

    public void palyMp3(String filePath) {

        try {
            // Right after reset the player is idle and not playing, so prepareAsync below runs for
            // each new file.
            mMediaPlayer.reset();//重置为初始状态
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.setVolume((float) 0.5, (float) 0.5);

            if (!mMediaPlayer.isPlaying() && !mMediaPlayer.isPlaying()) {
                mMediaPlayer.prepareAsync();// prepare之后自动播放
            }

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts on the UI thread once preparation finishes; a sound still
                    // playing is stopped first.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (mMediaPlayer.isPlaying()) {
                                mMediaPlayer.stop();
                            }
                            mMediaPlayer.start();
                        }
                    });
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false tells MediaPlayer the error was not handled, so it then
                    // calls the completion listener, which does nothing.
                    return false;
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
        } catch (Throwable throwable) {
            // Any failure, including a null mMediaPlayer or a bad path, is only logged and nothing
            // plays.
            Timber.e("播放异常：" + throwable.getMessage());
        }


    }
}
