package com.zentador.school.ai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.zentador.school.ai.ui.activity.MainActivity;
import com.zentador.school.ai.ui.activity.SplashActivity;
import com.zentador.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a first-time user (README: "Start the app"): the local server, then the manifest's
 * launcher under Robolectric; agrees to the privacy panel and shows each of the main screen's four
 * tabs, writing a screenshot of each screen into target/screens/. Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    private static final File SCREENS = new File("target/screens").getAbsoluteFile();

    @Test
    public void start() throws Exception {
        try {
            StubServer.start(StubServer.PORT);
        } catch (IllegalStateException e) {
            if (!(e.getCause() instanceof BindException)) throw e; // else a server runs there already: use it
        }
        SCREENS.mkdirs();
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        run(1500);
        shot(splash, "1-privacy");

        splash.findViewById(R.id.btn_ok_go).performClick();
        run(1500);
        Intent main = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewGroup tabs = home.findViewById(R.id.rv_home_navigation);
        String[] names = {"2-home", "3-activity", "4-service", "5-me"};
        for (int i = 0; i < names.length; i++) {
            tabs.getChildAt(i).performClick();
            run(3000);
            shot(home, names[i]);
        }
        System.out.println("Screenshots: " + SCREENS);
    }

    /** Runs the main looper for this long while the server answers. */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static void shot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
