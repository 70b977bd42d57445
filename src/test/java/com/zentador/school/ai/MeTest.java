/*
 * Covers the Me tab of MainActivity for a signed-in user: the user's id and name, the banner, the
 * function rows and the about, share, agreement, contact, settings and complaint entries.
 * signedInMain stores the user and token, opens MainActivity, waits for the server's version and
 * drains the activities started so far. After that drain, startedAmong and getNextStartedActivity
 * see only intents from a test's own taps. selectMe then moves the home pager to page 3, which
 * holds the Me tab. Tests that use a dialog take ShadowDialog's latest dialog right after the tap
 * that shows it.
 */
package com.zentador.school.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cretin.www.cretinautoupdatelibrary.activity.UpdateType7Activity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.AppUpdateEvent;
import com.zentador.school.ai.engtiy.UserInfo;
import com.zentador.school.ai.manager.KeyValueManager;
import com.zentador.school.ai.ui.activity.AboutActivity;
import com.zentador.school.ai.ui.activity.BrowserActivity;
import com.zentador.school.ai.ui.activity.MainActivity;
import com.zentador.school.ai.ui.activity.ShowPosterActivity2;
import com.zentador.school.ai.ui.activity.UserInfoActivity;
import com.zentador.school.ai.ui.activity.VideoPlayActivity;
import com.zentador.school.ai.ui.fragment.MeFragment;
import com.zentador.school.ai.ui.jp.MyOrderListActivity;
import com.zentador.school.ai.ui.jp.UserVideoPlayerActivity;
import com.zentador.school.ai.ui.shop.ShopActivity;
import com.zentador.school.ai.ui.view.RadiusImageBanner;
import com.zentador.school.ai.utils.DeviceIdUtil;
import com.zentador.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The Me tab, my courses and the user's info, signed in as the demo user. */
public class MeTest extends AppTestCase {

    /** Signs in as LoginActivity's success path does and starts the app's main screen, which fetches the server's version. */
    private static MainActivity signedInMain() {
        UserInfo user = new UserInfo();
        user.setUid(1);
        user.setName("演示用户");
        QingnaiApp.getApplication().setUserInfo(user);
        // A non-empty token keeps MainActivity from starting the login screen.
        KeyValueManager.getInstance().setAccessToken("demo-token");
        MainActivity main = open(MainActivity.class, new Intent());
        // Seeing 1.3.3 means the version request has answered; the update screen it may start is
        // drained below.
        waitUntil(() -> "1.3.3".equals(QingnaiApp.getApplication().getApp_version()));
        idleFor(100);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    private static MainActivity selectMe(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.vp_home_pager)).setCurrentItem(3);
        idleFor(100);
        return main;
    }

    private static MainActivity meTab() {
        return selectMe(signedInMain());
    }

    /** Taps row i of a list, after the list has that row. */
    private static void tapRow(android.app.Activity activity, int listId, int i) {
        RecyclerView list = activity.findViewById(listId);
        // Waits until row i exists, idles so that it is laid out and bound, clicks it, then idles
        // again so the click's effects run.
        waitUntil(() -> list.getAdapter().getItemCount() > i);
        idleFor(100);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        idleFor(100);
    }

    @Test
    public void showsTheUsersIdAndNameAndCopiesTheId() {
        MainActivity main = meTab();
        // The shown id ends in a hyphen and uid 1, and copying puts the same text on the
        // clipboard.
        assertEquals("20240822-1", ((TextView) main.findViewById(R.id.tv_user_id)).getText().toString());
        assertEquals("演示用户", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());

        click(main, R.id.ll_cop);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("20240822-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerShowsTheMeTitlesAndOpensTheirPoster() {
        MainActivity main = meTab();
        // Home has a banner with the same id; take the Me tab's own
        RadiusImageBanner banner = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment).findFirst().get().requireView().findViewById(R.id.sib_corner_rectangle);
        // The banner's first child is its ViewPager; a count of four means the Me titles have
        // loaded.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
        assertEquals("会员专享课程", banner.getItem(0).getTitle());

        // Clicking page 0 opens the poster screen with that item's title.
        pages.getChildAt(0).performClick();
        assertEquals("会员专享课程", startedAmong(main, ShowPosterActivity2.class).getStringExtra("title"));

        // the third item's url is a route: the shop, which lists the server's goods
        pages.setCurrentItem(2, false);
        idleFor(100);
        // Clicks the child whose left edge equals the pager's scroll offset, which is the page now
        // on screen, since child indices need not match page positions.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) pages.getChildAt(i).performClick();
        }
        ShopActivity shop = open(ShopActivity.class, started(main, ShopActivity.class));
        // Only the shop was started; the route did not also open a poster.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        RecyclerView goods = shop.findViewById(R.id.rv_goods);
        // The shop fills its goods list from the server, so wait for at least one row.
        waitUntil(() -> goods.getAdapter().getItemCount() > 0);
    }

    @Test
    public void profileRowOpensUserInfo() {
        MainActivity main = meTab();
        click(main, R.id.ll_update_user_info);
        startedAmong(main, UserInfoActivity.class);
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheIcpLink() {
        MainActivity main = meTab();
        click(main, R.id.tv_about);
        AboutActivity about = open(AboutActivity.class, startedAmong(main, AboutActivity.class));
        // The about screen shows the app's own version, one below the server's 1.3.3.
        assertEquals("v1.3.2", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        click(about, R.id.app_icp);
        // The ICP row starts a view intent whose data is the ICP URL.
        assertEquals(Constants.APP_ICP_URL, shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareOffersTheDownloadLink() {
        MainActivity main = meTab();
        click(main, R.id.tv_share_app);
        // Share goes through a chooser, and the wrapped share intent's text ends with a space and
        // the download page URL.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + Constants.SP_APP_DOWNLOAD_WEB_URL));
    }

    @Test
    public void agreementAndPrivacyRowsOpenTheirPages() throws InterruptedException {
        MainActivity main = meTab();
        click(main, R.id.tv_user_usr);
        // Both rows open BrowserActivity, told apart only by the url extra.
        assertEquals(Constants.SP_USER_URL, startedAmong(main, BrowserActivity.class).getStringExtra("url"));
        Thread.sleep(700); // the tab ignores taps less than 700 ms (wall clock) apart
        click(main, R.id.tv_privacy);
        assertEquals(Constants.SP_PRIVACY_URL, startedAmong(main, BrowserActivity.class).getStringExtra("url"));
    }

    @Test
    public void myCoursesListsCoursesThenChaptersAndPlaysOne() {
        MainActivity main = meTab();
        tapRow(main, R.id.rv_me_function, 0);
        MyOrderListActivity courses = open(MyOrderListActivity.class, startedAmong(main, MyOrderListActivity.class));

        tapRow(courses, R.id.rv_order_list, 0);
        Intent course = startedAmong(courses, UserVideoPlayerActivity.class);
        // The first course has id 701.
        assertEquals(701, course.getIntExtra("id", 0));
        UserVideoPlayerActivity chapters = open(UserVideoPlayerActivity.class, course);

        tapRow(chapters, R.id.rv_videos, 2);
        // Tapping chapter row 2 plays file 701_3, so chapter numbers in the file name start at 1.
        assertEquals("http://127.0.0.1:18089/static/video/701_3.mp4",
                startedAmong(chapters, VideoPlayActivity.class).getStringExtra("videoSource"));
    }

    @Test
    public void studyPlanStoresAnElevenDigitPhone() {
        MainActivity main = meTab();
        tapRow(main, R.id.rv_me_function, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_msg)).setText("1391234");
        dialog.findViewById(R.id.btn_dialog_custom_ok).performClick();
        assertEquals("亲，手机号长度为11位", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_msg)).setText("13912345678");
        dialog.findViewById(R.id.btn_dialog_custom_ok).performClick();
        // Eleven digits passes the check and is stored as the phone number.
        assertEquals("13912345678", KeyValueManager.getInstance().getPhoneNo());
    }

    @Test
    public void contactRowShowsTheContactDialog() {
        MainActivity main = meTab();
        click(main, R.id.tv_call_me);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The contact dialog shows the contact number as its subtitle.
        assertEquals("400-000-0000", ((TextView) dialog.findViewById(R.id.tv_subtitle)).getText().toString());
    }

    @Test
    public void settingsOffersTheNewerVersionAndUpdateOpensTheUpdateScreen() {
        MainActivity main = meTab();
        click(main, R.id.tv_setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Settings compares the server's 1.3.3 with the app's 1.3.2 and offers an update button.
        assertEquals("最新版本：1.3.3", ((TextView) dialog.findViewById(R.id.tv_new_version)).getText().toString());
        assertEquals("当前版本：1.3.2", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        TextView update = dialog.findViewById(R.id.btn_dialog_custom_ok);
        assertEquals("立即更新", update.getText().toString());

        // Pressing update starts the update screen.
        update.performClick();
        idleFor(100);
        startedAmong(main, UpdateType7Activity.class);
    }

    @Test
    public void settingsWithoutANewerVersionOffersNoUpdate() {
        MainActivity main = signedInMain();
        // Setting the known version to the app's own 1.3.2 before opening the tab leaves settings
        // with nothing newer to offer.
        QingnaiApp.getApplication().setApp_version("1.3.2");
        selectMe(main);
        click(main, R.id.tv_setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("已是最新版本", ((TextView) dialog.findViewById(R.id.tv_subtitle)).getText().toString());

        List<AppUpdateEvent> posted = new ArrayList<>();
        Observer<AppUpdateEvent> observer = posted::add;
        // With nothing newer, pressing ok must not post an update event; the observer is removed
        // before the check.
        LiveEventBus.get(Constants.SP_APP_UPDATE_EVENT, AppUpdateEvent.class).observeForever(observer);
        dialog.findViewById(R.id.btn_dialog_custom_ok).performClick();
        idleFor(100);
        LiveEventBus.get(Constants.SP_APP_UPDATE_EVENT, AppUpdateEvent.class).removeObserver(observer);
        assertTrue(posted.isEmpty());
    }

    @Test
    public void complaintIsSentWithTheDeviceIdButNotWhenEmpty() {
        MainActivity main = meTab();
        tapRow(main, R.id.rv_me_function, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty complaint only shows a toast and leaves the dialog open.
        dialog.findViewById(R.id.btn_dialog_custom_ok).performClick();
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // nanoTime makes the text unique, so the match below finds this run's complaint and not an
        // earlier one.
        String text = "课程太少了 " + System.nanoTime();
        ((EditText) dialog.findViewById(R.id.et_msg)).setText(text);
        dialog.findViewById(R.id.btn_dialog_custom_ok).performClick();
        // Gets the StubServer on its port to read the last complaint it received.
        StubServer server = StubServer.start(StubServer.PORT);
        waitUntil(() -> server.lastComplaint() != null && text.equals(server.lastComplaint().get("content").getAsString()));
        // The complaint must carry the same device id that DeviceIdUtil gives for this activity.
        assertEquals(DeviceIdUtil.getDeviceId(main), server.lastComplaint().get("uuid").getAsString());
    }
}
