/*
 * Keeps an ordered list of the app's live activities by registering itself for Application
 * lifecycle callbacks. Creating or resuming an activity moves it to the end of the list, and
 * destroying it removes it, so the last entry is the top activity. One shared instance from
 * getInstance holds this state. init must be called with the Application before the list fills or
 * getApplication returns anything but null. The same instance also closes every tracked activity
 * and starts the main screen with a custom enter animation.
 */
package com.zentador.school.ai.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.zentador.school.ai.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * desc   : Activity 管理类
 * Tracks the live activities of the app through the lifecycle callbacks of the Application.
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    /** Extra that tells the main screen which screen opened it (e.g. Constants.MAIN_SPLASH_PAGE_FROM_CODE). */
    private static final String INTENT_KEY_IN_FROM = "from";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ActivityManager sInstance;

    /** Live activities, the most recently created or resumed one last */
    private final List<Activity> mActivities = new ArrayList<>();

    private Application mApplication;

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // stops two threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化，注册 Activity 生命周期监听（重复调用只注册一次）
     */
    public void init(Application application) {
        // Passing the same Application again does nothing, so the callbacks are not registered
        // twice for it; a different one takes over after the old registration is removed.
        if (mApplication == application) {
            return;
        }
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        mApplication.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 获取 Application 对象（init 之前为 null）
     */
    public Application getApplication() {
        return mApplication;
    }

    /**
     * 获取栈顶的 Activity，没有时返回 null
     */
    @Nullable
    public Activity getTopActivity() {
        if (mActivities.isEmpty()) {
            return null;
        }
        return mActivities.get(mActivities.size() - 1);
    }

    /**
     * 销毁所有的 Activity
     */
    public void finishAllActivities() {
        // A copy is walked, because finishing can change the list through the callbacks.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 跳转到首页，from 表示来源页面（放在 "from" 里）
     */
    public void startMainActivity(Activity activity, Class<? extends Activity> clazz, int from) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtra(INTENT_KEY_IN_FROM, from);
        try {
            ActivityCompat.startActivity(activity, intent,
                    ActivityOptionsCompat.makeCustomAnimation(activity,
                            R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable throwable) {
            Timber.e(throwable, "startMainActivity with animation failed");
            // Any failure with the animated start falls back to a plain start with the same
            // intent, so the from extra still arrives.
            activity.startActivity(intent);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        moveToTop(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        moveToTop(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Removes before adding so an activity appears once: with [A, B], resuming A gives [B, A], and
     * getTopActivity then returns A.
     */
    private void moveToTop(Activity activity) {
        mActivities.remove(activity);
        mActivities.add(activity);
    }
}
