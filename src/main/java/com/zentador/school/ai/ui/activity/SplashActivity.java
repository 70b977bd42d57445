/*
 * Shows the launch screen, asks for consent to the user agreement and privacy policy on first run,
 * and then opens the main screen. When consent is already stored, initData starts a 3-second
 * countdown and, 100 ms later, makes three remote config requests; the last one's callback may
 * start the ad SDK and load a full-screen splash ad into the content container. The move to the
 * main screen always goes through the handler. Message 17 stops the countdown so that a shown ad
 * or the consent panel keeps the screen, and messages 18 to 21 open MainActivity and finish this
 * activity. Without stored consent, the panel appears after one second, and accepting it starts
 * the SDKs and leaves after one second.
 */
package com.zentador.school.ai.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.widget.view.SlantedTextView;
import com.shuangji.library.ads.admob.manager.AdManager;
import com.shuangji.library.ads.admob.util.UIUtils;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.manager.ActivityManager;
import com.zentador.school.ai.manager.KeyValueManager;
import com.zentador.school.ai.other.AppConfig;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xui.utils.ViewUtils;

import timber.log.Timber;

/**
 * The layout holds the loading background, the consent panel and an ad container. Which of them
 * ends up in front depends on the stored consent and on whether an ad renders before the countdown
 * ends.
 */
public final class SplashActivity extends AppActivity {

    private LottieAnimationView mLottieView;
    private SlantedTextView mDebugView;

    private boolean isTimerOnFinish = false;
    private CountDownTimer countDownTimer;
    /**
     * The countdown length in seconds. initData multiplies it by 1000, so by default message 19 is
     * sent about 3000 ms after the timer starts.
     */
    private long GAME_LENGTH_SECONDS = 3;
    private boolean mIsSplashActivity = false;
    private AppCompatImageView aiv_loading_bg;
    private AppCompatButton btn_ok_go;
    private AppCompatTextView tv_on_out;
    private FrameLayout ll_user_select_dailog;
    private AppCompatTextView atv_msg;

    private FrameLayout mSplashContainer;//开屏广告容器

    /**
     * Set only once an ad has rendered while the activity is alive. onDestroy releases its
     * mediation resources through this field.
     */
    private CSJSplashAd mCsjSplashAd;

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initView() {
        mLottieView = findViewById(R.id.lav_splash_lottie);
        mDebugView = findViewById(R.id.iv_splash_debug);
        aiv_loading_bg = findViewById(R.id.aiv_loading_bg);
        btn_ok_go = findViewById(R.id.btn_ok_go);
        tv_on_out = findViewById(R.id.tv_on_out);
        ll_user_select_dailog = findViewById(R.id.ll_user_select_dailog);
        atv_msg = findViewById(R.id.atv_msg);
        mSplashContainer = findViewById(R.id.fl_content);

        // 显示弹窗内容
        KeyValueManager.getInstance().updateShowIndexUpdateDialog(true);


    }

    /**
     * 显示用户协议隐私政策
     */
    private void userSelectDailog() {

        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.text_user_select_dailog_msg));
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.c0095FF));
        // Two span objects are needed because one span instance can cover only one range of a
        // Spannable. Setting the same object again would move it instead of adding a second range.
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.c0095FF));
        // The string resource must contain the two link phrases at characters 3 to 9 and 10 to 16,
        // end exclusive. If the text changes, these offsets must move with it, and an offset past
        // the end of the text throws.
        builder.setSpan(foregroundColorSpan, 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundColorSpan2, 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each coloured range also gets its own clickable span: the first opens the user agreement
        // URL and the second opens the privacy URL.
        builder.setSpan(new OnPrivacyClick(Constants.SP_USER_URL), 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new OnPrivacyClick(Constants.SP_PRIVACY_URL), 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the text view does not pass taps to the ClickableSpans.
        atv_msg.setMovementMethod(LinkMovementMethod.getInstance());
        atv_msg.setText(builder);

        // On this path no timer has been created yet, so the null check in case 17 makes this a
        // no-op.
        handler.sendEmptyMessage(17);

        // The loading background fades out over 200 ms and the consent panel is shown in its
        // place.
        ViewUtils.fadeOut(aiv_loading_bg, 200, null);
        ll_user_select_dailog.setVisibility(View.VISIBLE);

        btn_ok_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The SDKs start only after the user accepts. The stored choice sends later
                // launches straight to the countdown path in initData.
                QingnaiApp.getApplication().initSdk();

                MobclickAgent.onEvent(SplashActivity.this, Constants.SP_APP_LANCH);
                KeyValueManager.getInstance().userSelectOk();
                // A progress dialog covers the next second. The 100 ms task fetches the dialog
                // setting, then the 1000 ms task hides the dialog and sends 19 to open the main
                // screen. No splash ad is loaded on this path.
                SplashActivity.this.showDialog();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            SplashActivity.this.getIndexDialogShow(new AppActivity.IndexDialogShowListener() {
                                @Override
                                public void onSucceed() {
                                }
                            });


                        } catch (Throwable e) {
                            Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                        }
                    }
                }, 100);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SplashActivity.this.hideDialog();
                        handler.sendEmptyMessage(19);
                    }
                }, 1000);

            }
        });

        tv_on_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining closes every activity that the activity manager tracks. Consent is not
                // stored here.
                ActivityManager.getInstance().finishAllActivities();
            }
        });

    }

    @Override
    protected void initData() {
        // 显示调试标识
        mDebugView.setText(AppConfig.getBuildType().toUpperCase());
        // INVISIBLE, unlike GONE, keeps the label's layout space in release builds.
        if (AppConfig.isDebug()) {
            mDebugView.setVisibility(View.VISIBLE);
        } else {
            mDebugView.setVisibility(View.INVISIBLE);
        }

        // Consent path. The countdown starts at once, and 100 ms later three remote requests run,
        // each in its own try block so that a throw from one does not stop the others.
        if (KeyValueManager.getInstance().isUserSelectOk()) {

            MobclickAgent.onEvent(this, Constants.SP_APP_LANCH);
            Timber.d(Constants.SP_APP_LANCH);

            resumeGame(GAME_LENGTH_SECONDS * 1000);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        SplashActivity.this.getIndexDialogShow(new AppActivity.IndexDialogShowListener() {
                            @Override
                            public void onSucceed() {
                            }
                        });
                    } catch (Throwable e) {
                        Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                    }

                    try {
                        SplashActivity.this.getDrainageBtnUrl(new AppActivity.IndexDialogShowListener() {
                            @Override
                            public void onSucceed() {
                            }
                        });
                    } catch (Throwable e) {
                        Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                    }


                    try {
                        SplashActivity.this.getDrainageConfig(new AppActivity.IndexDialogShowListener() {
                            @Override
                            public void onSucceed() {

                                //调用CSJ广告
                                if (!QingnaiApp.getApplication().isEffectiveSubscription()
                                        && QingnaiApp.getApplication().isBtnJump()
                                ) {
                                    // Ads are started only for users without an effective
                                    // subscription when the jump flag is set. The splash ad loads
                                    // with the first open-ad id once ad initialisation reports
                                    // back. Failures here are swallowed, and the countdown still
                                    // leads to the main screen.
                                    try {
                                        QingnaiApp.getApplication().initAdsSdk(mActivity, new AdManager.AdManagerListener() {
                                            @Override
                                            public void onAppLovinSdInitialized(String reward_msg) {

                                                try {

                                                    SplashActivity.this.loadSplashAd(QingnaiApp.getApplication().openAdId[0]);


                                                } catch (Throwable e) {

                                                }
                                            }

                                        });
                                    } catch (Throwable e) {

                                    }
                                }
                            }
                        });
                    } catch (Throwable e) {
                        Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                    }

                }
            }, 100);

        }

        // First run. The consent panel appears after one second, no countdown runs, and the screen
        // stays until the user picks an option.
        if (!KeyValueManager.getInstance().isUserSelectOk()) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    userSelectDailog();

                }
            }, 1000);
        }
    }

    /**
     * Both listeners are built by initListeners. The render callback attaches the interaction
     * listener to the ad, so it must exist before any render callback runs.
     */
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;

    /**
     * Builds an ad slot for the given code id, sized to the full screen width and height in
     * pixels, and starts an asynchronous load through the loader held by the ad manager singleton.
     */
    private void loadSplashAd(String AD_UNIT_ID) throws Throwable {
        // AdSlot:广告位相关参数如容器宽高，单位 dp。
        int width = UIUtils.getScreenWidthDp(SplashActivity.this);
        // 获取屏幕宽度，单位 px
        int screenWidthPx = UIUtils.getScreenWidthInPx(SplashActivity.this);
        // 获取屏幕高度，单位 px
        int screenHeightPx = UIUtils.getScreenHeight(SplashActivity.this);
        int screenHeightDp = UIUtils.px2dip(SplashActivity.this, screenHeightPx);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AD_UNIT_ID)// 广告代码位ID
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(SplashActivity.this), screenHeightPx)
                .build();
        TTAdNative mTTAdNative = AdManager.getInstance().getOpenManager().mTTAdNative;
        // This must run before the load call, because the load takes the current value of
        // mCSJSplashAdListener.
        initListeners();
        // The 3500 ms load timeout is longer than the 3000 ms countdown. An ad that renders after
        // message 19 has finished this activity is not shown.
        mTTAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);

    }

    private void initListeners() {

        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            public void onSplashLoadSuccess() {
                Timber.d("广告加载监听器 splash load success");

            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Timber.d("广告加载监听器 splash render success");
                // The countdown may already have left the splash screen.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // The ad view is first detached from any previous parent, since a view can have
                // only one parent. It then replaces whatever is in the container, and message 17
                // cancels the countdown, so from then on only closing the ad leaves the screen.
                mCsjSplashAd = csjSplashAd;
                mCsjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);

                View splashView = mCsjSplashAd.getSplashView();
                UIUtils.removeFromParent(splashView);
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(splashView);
                handler.sendEmptyMessage(17);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                Timber.d("广告加载监听器 splash render fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());


            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Timber.d("广告加载监听器 splash load fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
            }
        };
        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {

            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Timber.d("splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Timber.d("splash click");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                // Close types 1 to 3 only change the log text. Any close, whatever its type, sends
                // 21 and opens the main screen.
                if (closeType == 1) {
                    Timber.d("开屏广告点击跳过");
                } else if (closeType == 2) {
                    Timber.d("开屏广告点击倒计时结束");
                } else if (closeType == 3) {
                    Timber.d("点击跳转");
                }
                handler.sendEmptyMessage(21);
            }
        };

    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Both the status bar and the navigation bar are hidden so the splash fills the screen.
        return super.createStatusBarConfig()
                // 隐藏状态栏和导航栏
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    protected void initActivity() {
        // 如果当前 Activity 不是任务栈中的第一个 Activity，则关闭当前页面
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                // Only a launcher relaunch into a task that already has other activities finishes
                // here, leaving those activities in front. Every other intent goes through the
                // normal setup.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                    finish();
                    return;
                }
            }
        }
        super.initActivity();
    }

    @Deprecated
    @Override
    protected void onDestroy() {
        // Releases the ad's mediation resources. Nulling the field means a second destroy does not
        // reach them again. The countdown and the queued messages stop with the activity.
        if (mCsjSplashAd != null && mCsjSplashAd.getMediationManager() != null) {
            mCsjSplashAd.getMediationManager().destroy();
            mCsjSplashAd = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    @SuppressLint("HandlerLeak")
    Handler handler;

    {
        // Created in an instance initializer, so it uses the looper of the thread that constructs
        // the activity. Messages 18 to 21 all open MainActivity with argument 2 and finish, so the
        // result does not depend on which exit code was sent.
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case 17: //停止倒计时

                        // Nothing restarts the timer after this. From then on only a later message
                        // 18 to 21 or the decline button leaves the screen.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        break;
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                        ActivityManager.getInstance().startMainActivity(SplashActivity.this, MainActivity.class, 2);
                        finish();
                        break;
                    default:
                        break;

                }

            }
        };

    }


    /**
     * Replaces any earlier timer with a new one of the given length and starts it.
     */
    private void resumeGame(long milliseconds) {
        //根据传入的毫秒数创建一个计时器
        createTimer(milliseconds);
        if (ValueUtils.isNotEmpty(countDownTimer)) {
            countDownTimer.start();
            isTimerOnFinish = false;
        }
        Timber.d("t3== SplashActivity countDownTimer  开始倒计时");
    }

    /**
     * Cancelling the old timer first keeps two timers from both sending 19.
     */
    private void createTimer(long milliseconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        //创建新的倒计时对象
        countDownTimer = new CountDownTimer(milliseconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {


                // Rounds the time left up to whole seconds for the log. With 2400 ms left, 2400 /
                // 1000 + 1 gives 3, and an exact multiple counts one extra: 2000 ms also gives 3.
                long remainingSeconds = millisUntilFinished / 1000 + 1;
                Timber.d("t3== SplashActivity countDownTimer  seconds remaining: " + remainingSeconds);
                Message message = new Message();
                message.what = 25;
                message.obj = remainingSeconds;
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                mIsSplashActivity = false;

                Timber.d("t3== SplashActivity countDownTimer  seconds onFinish:  倒计时结束");
                isTimerOnFinish = true;
                handler.sendEmptyMessageDelayed(19, 1);


            }
        };
    }


    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {

    }

    /**
     * The empty body means Back does not leave the splash screen or the consent panel.
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * 跳转浏览器
     */
    private class OnPrivacyClick extends ClickableSpan {

        /**
         * Set once by the constructor. It holds the URL constant for one of the two link ranges.
         */
        String url = "";

        public OnPrivacyClick(String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Opens this span's URL in the app's browser activity.
            BrowserActivity.start(SplashActivity.this, url);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Uses the same colour as the foreground spans and turns off the underline, so the
            // links look like the coloured text around them rather than default blue underlined
            // links.
            ds.setColor(getResources().getColor(R.color.c0095FF));
            ds.setUnderlineText(false);
        }
    }

}
