/*
 * Drives SplashActivity from a launcher intent through the helpers inherited from AppTestCase,
 * with KeyValueManager's consent flag deciding between a first start and a later one. The first
 * three tests leave the flag unset and check the privacy panel: agreeing stores consent and starts
 * MainActivity, its two links start BrowserActivity with the user and privacy URLs, and
 * disagreeing finishes the splash without storing consent. The last test stores consent before
 * opening, so no panel shows, and it waits for the app config before the countdown starts
 * MainActivity.
 */
package com.zentador.school.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.manager.KeyValueManager;
import com.zentador.school.ai.ui.activity.BrowserActivity;
import com.zentador.school.ai.ui.activity.MainActivity;
import com.zentador.school.ai.ui.activity.SplashActivity;

import org.junit.Test;

/** First start with the privacy panel, and a later start with its countdown. */
public class StartTest extends AppTestCase {

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void firstStartAgreeStoresConsentAndOpensMain() {
        SplashActivity splash = open(SplashActivity.class, launcher());
        idleFor(1100);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_user_select_dailog).getVisibility());
        assertFalse(KeyValueManager.getInstance().isUserSelectOk());

        click(splash, R.id.btn_ok_go);
        idleFor(1100);

        assertTrue(KeyValueManager.getInstance().isUserSelectOk());
        started(splash, MainActivity.class);
    }

    @Test
    public void privacyPanelLinksOpenTheAgreements() {
        SplashActivity splash = open(SplashActivity.class, launcher());
        idleFor(1100);
        TextView msg = splash.findViewById(R.id.atv_msg);
        ClickableSpan[] links = ((Spanned) msg.getText()).getSpans(0, msg.length(), ClickableSpan.class);
        // Exactly two links are expected, and their order matters: the first must carry the user
        // agreement URL and the second the privacy URL.
        assertEquals(2, links.length);

        links[0].onClick(msg);
        assertEquals(Constants.SP_USER_URL, started(splash, BrowserActivity.class).getStringExtra("url"));
        links[1].onClick(msg);
        assertEquals(Constants.SP_PRIVACY_URL, started(splash, BrowserActivity.class).getStringExtra("url"));
    }

    @Test
    public void disagreeClosesTheApp() {
        SplashActivity splash = open(SplashActivity.class, launcher());
        idleFor(1100);
        click(splash, R.id.tv_on_out);
        assertTrue(splash.isFinishing());
        // Disagreeing must leave the flag unset, so the panel is still due on the next start.
        assertFalse(KeyValueManager.getInstance().isUserSelectOk());
    }

    @Test
    public void laterStartFetchesConfigThenCountsDownToMain() {
        // Consent has to be stored before open, because the splash reads it while starting.
        KeyValueManager.getInstance().userSelectOk();
        SplashActivity splash = open(SplashActivity.class, launcher());
        // Both config entries must be non-empty before the panel check, so the splash has finished
        // its config step.
        waitUntil(() -> !KeyValueManager.getInstance().getAppConfig("drainage_config").isEmpty()
                && !KeyValueManager.getInstance().getAppConfig("drainage_btn_url").isEmpty());
        assertNotEquals(View.VISIBLE, splash.findViewById(R.id.ll_user_select_dailog).getVisibility());
        // Runs the looper long enough for the countdown to end and MainActivity to be started.
        idleFor(3500);
        started(splash, MainActivity.class);
    }
}
