/*
 * Checks what MainActivity does at start and in use. On first start it counts the launch, uploads
 * the device and asks for login. It opens the update screen for a newer server version and loads
 * addresses on a later start. It also covers tab switching and the double back press. Most tests
 * open a new MainActivity and then wait on values in QingnaiApp or KeyValueManager that start-up
 * requests fill in. The tab test registers its LiveEventBus observer with observeForever, so it
 * removes the observer in finally.
 */
package com.zentador.school.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cretin.www.cretinautoupdatelibrary.activity.UpdateType7Activity;
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.TabPageSelectedEvent;
import com.zentador.school.ai.http.model.HttpData;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.manager.KeyValueManager;
import com.zentador.school.ai.ui.activity.MainActivity;
import com.zentador.school.ai.ui.jp.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The main screen - tabs, back, and what it does at start. */
public class MainTest extends AppTestCase {

    @Test
    public void firstStartCountsLaunchUploadsDeviceAndAsksForLogin() {
        MainActivity main = open(MainActivity.class, new Intent());
        // A uid above zero shows the device upload has answered; first start then counts one
        // launch and names the user after the uid.
        waitUntil(() -> QingnaiApp.getApplication().getUid() > 0);

        assertEquals(1, KeyValueManager.getInstance().getUseCount());
        assertEquals("用户" + QingnaiApp.getApplication().getUid(), QingnaiApp.getApplication().getUserInfo().getName());
        startedAmong(main, LoginActivity.class);
    }

    @Test
    public void newerServerVersionOpensTheUpdateScreen() {
        MainActivity main = open(MainActivity.class, new Intent());
        // The server reports 1.3.3, above the app's own 1.3.2, so the update screen gets that
        // version and the APK URL.
        waitUntil(() -> "1.3.3".equals(QingnaiApp.getApplication().getApp_version()));
        idleFor(100);

        DownloadInfo info = (DownloadInfo) startedAmong(main, UpdateType7Activity.class)
                .getSerializableExtra(UpdateType7Activity.EXTRA_DOWNLOAD_INFO);
        assertEquals("1.3.3", info.getProdVersionName());
        assertEquals(Constants.SP_APP_APK_URL, info.getApkUrl());
    }

    @Test
    public void laterStartLoadsTheUsersAddresses() {
        MainActivity first = open(MainActivity.class, new Intent());
        waitUntil(() -> QingnaiApp.getApplication().getUid() > 0);
        boolean[] added = {false};
        // Adds an address for the current uid and waits for its callback, so that the second
        // MainActivity start below finds it.
        EasyHttpApiManager.getInstance().addAddressDataApi(first, new HttpCallback<HttpData<Object>>(first) {
            @Override
            public void onSucceed(HttpData<Object> result) {
                added[0] = true;
            }
        }, "张三", "13800000001", "东京都新宿区1-1", 1, QingnaiApp.getApplication().getUid());
        waitUntil(() -> added[0]);

        // A second start is a later start, and that is when the addresses are loaded.
        open(MainActivity.class, new Intent());
        waitUntil(() -> QingnaiApp.getApplication().getAddress() != null);
        assertEquals("东京都新宿区1-1", QingnaiApp.getApplication().getAddress().getAddress());
    }

    @Test
    public void theChosenAddressWinsOverALaterDefaultOne() {
        // The stored JSON has id 1 chosen through isSelect and a later id 2 marked defaults = 1;
        // getAddress must return id 1.
        KeyValueManager.getInstance().setAddress("{\"data\":[{\"id\":1,\"isSelect\":true},{\"id\":2,\"defaults\":1}]}");
        assertEquals(1, (int) QingnaiApp.getApplication().getAddress().getId());
    }

    /** Whether the dialog was built on this activity. */
    private static boolean builtOn(Dialog dialog, Activity activity) {
        // Walks down the base contexts from the dialog's context, stopping at activity or at the
        // first context that is not a wrapper; true only if activity was reached.
        Context context = dialog.getContext();
        while (context != activity && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity;
    }

    @Test
    public void aClosedMainShowsNoTestResult() {
        // Builds a MainActivity and destroys it fully, then posts a test result; no shown dialog
        // may have been built on the destroyed activity.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        closed.pause().stop().destroy();
        LiveEventBus.get(Constants.SP_TEST_RESULT).post("平和质");
        idleFor(100);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(builtOn(dialog, closed.get()));
        }
    }

    @Test
    public void tabsSwitchFromNavigationAndSwipeAndPostTheirPage() {
        List<Integer> pages = new ArrayList<>();
        Observer<TabPageSelectedEvent> observer = e -> pages.add(e.getPosition());
        LiveEventBus.get(Constants.SP_TAB_PAGE_SELECTED_EVENT, TabPageSelectedEvent.class).observeForever(observer);
        try {
            MainActivity main = open(MainActivity.class, new Intent());
            ViewPager pager = main.findViewById(R.id.vp_home_pager);
            RecyclerView navigation = main.findViewById(R.id.rv_home_navigation);

            // Tapping navigation item 3 moves the pager to page 3 and posts it.
            navigation.findViewHolderForAdapterPosition(3).itemView.performClick();
            idleFor(100);
            assertEquals(3, pager.getCurrentItem());

            pager.setCurrentItem(0, false);
            pager.beginFakeDrag();
            // A negative drag of 60% of the width goes past halfway toward the next page, so the
            // pager settles on page 1.
            pager.fakeDragBy(-pager.getWidth() * 0.6f);
            pager.endFakeDrag();
            idleFor(1000);
            assertEquals(1, pager.getCurrentItem());
            // The pages posted, in order: 0 before the tap, 3 from the tap, 0 from setCurrentItem,
            // and 1 from the drag.
            assertEquals(List.of(0, 3, 0, 1), pages);
        } finally {
            LiveEventBus.get(Constants.SP_TAB_PAGE_SELECTED_EVENT, TabPageSelectedEvent.class).removeObserver(observer);
        }
    }

    @Test
    public void backPressedTwiceClosesTheApp() {
        MainActivity main = open(MainActivity.class, new Intent());
        // The first back press only shows the exit hint; the second, right after it, finishes the
        // activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        idleFor(300);
        assertTrue(main.isFinishing());
    }
}
