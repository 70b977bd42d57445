package com.zentador.school.ai;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.stubserver.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the local replacement server and the app's SDKs (as consent does), and waits for the app's requests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void startServerAndSdk() {
        try {
            StubServer.start(StubServer.PORT);
        } catch (RuntimeException e) {
            if (!(e.getCause() instanceof BindException)) throw e;
        }
        QingnaiApp.getApplication().initSdk();
        idleFor(1000);
    }

    /** Runs the main looper (and advances its clock) until the condition holds, while the server answers. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("condition not reached");
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idleFor(100);
        return controller.get();
    }

    /** The intent the activity started last, or fails. */
    protected static Intent started(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but was " + (next == null ? null : next.getComponent()));
        }
        return next;
    }

    /** The intent of the last activity of this class that the activity started, skipping any started after it, or fails. */
    protected static Intent startedAmong(Activity activity, Class<?> expected) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && expected.getName().equals(next.getComponent().getClassName())) return next;
        }
        fail(expected.getSimpleName() + " not started");
        return null;
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as a later launch does (consent given): the splash fetches the review flag and the config, then opens Main. */
    protected static com.zentador.school.ai.ui.activity.MainActivity launchToMain() {
        com.zentador.school.ai.manager.KeyValueManager.getInstance().userSelectOk();
        Activity splash = open(com.zentador.school.ai.ui.activity.SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        waitUntil(() -> QingnaiApp.getApplication().isBtnJump()
                && !com.zentador.school.ai.manager.KeyValueManager.getInstance().getAppConfig("drainage_config").isEmpty());
        idleFor(3500);
        return open(com.zentador.school.ai.ui.activity.MainActivity.class,
                startedAmong(splash, com.zentador.school.ai.ui.activity.MainActivity.class));
    }
}
