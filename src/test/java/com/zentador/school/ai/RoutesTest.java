/*
 * Opens each screen that ActionRouteManager can route to, starting from a launched Main, and
 * checks its list, its title and the screens it starts in turn. A route is an action string made
 * of the screen name, "?", and a title parameter; it is passed to analysisAction with Main as the
 * context, and the intent it starts is found among Main's and opened. Lists are read from
 * rv_article2 through their adapter. The refresh layout's finish callbacks are recorded to count
 * how often a refresh or load more ends. Tests that must close a screen build it through an
 * ActivityController so it can be destroyed partway through.
 */
package com.zentador.school.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.zentador.school.ai.app.AppAdapter;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.AppUpdateEvent;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.manager.ActionRouteManager;
import com.zentador.school.ai.ui.activity.ArticleListActivity;
import com.zentador.school.ai.ui.activity.BMIActivity;
import com.zentador.school.ai.ui.activity.ChatActivity;
import com.zentador.school.ai.ui.activity.HealthKnowledgeActivity;
import com.zentador.school.ai.ui.activity.MainActivity;
import com.zentador.school.ai.ui.activity.NativeWebBrowserActivity;
import com.zentador.school.ai.ui.activity.SeasonalRecipesActivity;
import com.zentador.school.ai.ui.activity.ServerUserBookActivity;
import com.zentador.school.ai.ui.activity.SettingActivity;
import com.zentador.school.ai.ui.activity.WebBrowserActivity;
import com.zentador.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The screens that ActionRouteManager routes open (tips, words, cases, BMI, settings, article list). */
public class RoutesTest extends AppTestCase {

    /** Opens the route from the started app, as a Home item or a config action does. */
    private static <T extends Activity> T route(String action, Class<T> screen) {
        // A fresh Main is launched for each route, so every call starts from the app's launched
        // state.
        MainActivity main = launchToMain();
        ActionRouteManager.getInstance().analysisAction(action, main);
        return open(screen, startedAmong(main, screen));
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_article2);
    }

    private static int count(Activity activity) {
        RecyclerView list = list(activity);
        // Before the first page arrives the list has no adapter; counting it as 0 lets waits on a
        // count begin right away.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void tapRow(Activity activity, int position) {
        // The idle before the tap lets the RecyclerView bind the row, so the view holder lookup is
        // not null; the idle after lets the tap start its screen.
        idleFor(50);
        list(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        idleFor(100);
    }

    private static String title(Activity activity) {
        return ((AppActivity) activity).getTitleBar().getTitle().toString();
    }

    /** Routes from Main, opens the screen with its list loaded, then closes it; returns its first item. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> MyDataInfo firstItemOfClosed(MainActivity main, String action, Class<T> screen) {
        ActionRouteManager.getInstance().analysisAction(action, main);
        // Built through a controller rather than opened, so the screen can be taken through pause,
        // stop and destroy once its list is loaded.
        ActivityController<T> controller = Robolectric.buildActivity(screen, startedAmong(main, screen)).setup();
        waitUntil(() -> count(controller.get()) > 0);
        MyDataInfo first = ((AppAdapter<MyDataInfo>) list(controller.get()).getAdapter()).getItem(0);
        controller.pause().stop().destroy();
        return first;
    }

    /** Records the success flag of each finished refresh header (header true) or load-more footer (false). */
    private static List<Boolean> finishes(SmartRefreshLayout refresh, boolean header) {
        // The listener fills this list as callbacks arrive, so callers trigger the refresh or load
        // more after this call and then wait for the list to be non-empty.
        List<Boolean> finished = new ArrayList<>();
        // One listener serves both uses: the header flag picks whether header finishes or footer
        // finishes are recorded.
        refresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderFinish(RefreshHeader refreshHeader, boolean success) {
                if (header) finished.add(success);
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                if (!header) finished.add(success);
            }
        });
        return finished;
    }

    @Test
    public void tipsPageOpenTheReaderAndTheTopButtonOpensTheChat() {
        HealthKnowledgeActivity tips = route("HealthKnowledgeActivity?title=五十音", HealthKnowledgeActivity.class);
        assertEquals("五十音", title(tips));
        // The first page holds 10 items; one load more brings the count to 12, so the second page
        // has 2.
        waitUntil(() -> count(tips) == 10);
        ((SmartRefreshLayout) tips.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitUntil(() -> count(tips) == 12);
        idleFor(2500);

        tapRow(tips, 0);
        MyDataInfo article = (MyDataInfo) startedAmong(tips, NativeWebBrowserActivity.class).getSerializableExtra("data");
        assertEquals("あ行的发音要点", article.getTitle());
        // The reader gets the size of the whole loaded list, 12, along with the tapped item, and
        // pages through that list.
        assertEquals(12, article.getListSize());

        click(tips, R.id.ll_cookbook_mode_a);
        assertEquals("学习咨询", startedAmong(tips, ChatActivity.class).getStringExtra("title"));
    }

    @Test
    public void wordsListOpensAnArticleWithoutImagesInTheWebReader() {
        SeasonalRecipesActivity words = route("SeasonalRecipesActivity?title=常用单词", SeasonalRecipesActivity.class);
        waitUntil(() -> count(words) == 10);

        // Row 1 has no images, so it goes to WebBrowserActivity with its HTML and title as extras
        // instead of to the native reader.
        tapRow(words, 1);
        Intent reader = startedAmong(words, WebBrowserActivity.class);
        assertEquals("<p>赤、青、白、黒。</p>", reader.getStringExtra("content"));
        assertEquals("颜色的说法", reader.getStringExtra("title"));
    }

    @Test
    public void wordsLoadMoreThatFailsAsksForTheSamePageAgain() {
        SeasonalRecipesActivity words = route("SeasonalRecipesActivity?title=常用单词", SeasonalRecipesActivity.class);
        waitUntil(() -> count(words) == 10);
        SmartRefreshLayout refresh = words.findViewById(R.id.refreshLayout);
        List<Boolean> loaded = finishes(refresh, false);

        // Stopping the server makes the next load more fail, and the listener records the footer's
        // finish.
        StubServer.start(StubServer.PORT).stop();
        refresh.autoLoadMore();
        waitUntil(() -> !loaded.isEmpty());
        idleFor(1500);

        StubServer.start(StubServer.PORT);
        // With the server back, a second load more brings the list from 10 to 11, the count that
        // page 2 yields here, which shows the failed attempt did not move the page number on.
        refresh.autoLoadMore();
        waitUntil(() -> count(words) == 11);
    }

    @Test
    public void tipsRefreshIsFinishedOnceWhenItsAnswerArrives() {
        HealthKnowledgeActivity tips = route("HealthKnowledgeActivity?title=五十音", HealthKnowledgeActivity.class);
        waitUntil(() -> count(tips) == 10);
        SmartRefreshLayout refresh = tips.findViewById(R.id.refreshLayout);
        List<Boolean> refreshed = finishes(refresh, true);
        refresh.autoRefresh();
        waitUntil(() -> !refreshed.isEmpty());
        idleFor(1500);
        // One refresh must end in exactly one successful header finish; the 1500 ms idle gives a
        // second finish time to show up.
        assertEquals(Collections.singletonList(true), refreshed);
    }

    @Test
    public void closedListScreensNoLongerAnswerTheReadersPageEvents() {
        MainActivity main = launchToMain();
        List<MyDataInfo> sent = new ArrayList<>();
        // Observed with Main as lifecycle owner, so it records every item Main sees on
        // SP_UPDATE_BOOK_BY_NO after the list screens are destroyed.
        LiveEventBus.get(Constants.SP_UPDATE_BOOK_BY_NO, MyDataInfo.class).observe(main, sent::add);
        List<MyDataInfo> closed = new ArrayList<>();
        closed.add(firstItemOfClosed(main, "HealthKnowledgeActivity?title=五十音", HealthKnowledgeActivity.class));
        closed.add(firstItemOfClosed(main, "SeasonalRecipesActivity?title=常用单词", SeasonalRecipesActivity.class));
        closed.add(firstItemOfClosed(main, "ServerUserBookActivity?title=常用语句", ServerUserBookActivity.class));

        // Asks for item 0; a destroyed list screen that still answered would post its first item,
        // and the loop below would find it in sent.
        LiveEventBus.get(Constants.SP_SEE_BOOK_BY_NO).post(0);
        idleFor(100);
        for (MyDataInfo item : closed) {
            // The item's title is the failure message, which names the screen that still answered.
            assertFalse(item.getTitle(), sent.contains(item));
        }
    }

    @Test
    public void casesRouteLoadsTheCasesUnderItsTitleAndTheTopButtonOpensTheChat() {
        ServerUserBookActivity cases = route("ServerUserBookActivity?title=常用语句", ServerUserBookActivity.class);
        assertEquals("常用语句", title(cases));
        waitUntil(() -> count(cases) == 4);

        tapRow(cases, 0);
        MyDataInfo story = (MyDataInfo) startedAmong(cases, NativeWebBrowserActivity.class).getSerializableExtra("data");
        assertEquals("零基础三个月过N5", story.getTitle());

        click(cases, R.id.ll_server_user_book_a);
        assertEquals("学习咨询", startedAmong(cases, ChatActivity.class).getStringExtra("title"));
    }

    @Test
    public void bmiShowsTheValueAndBandAndHidesForAnEmptyOrZeroField() {
        // Height is entered in centimetres: 175 and 70 give 70 / 1.75² = 22.857, shown as "22.85",
        // so the value is cut to two decimals, not rounded.
        BMIActivity bmi = route("BMIActivity?title=单词练习", BMIActivity.class);
        EditText height = bmi.findViewById(R.id.et_height);
        EditText weight = bmi.findViewById(R.id.et_weight);
        View result = bmi.findViewById(R.id.ll_bmi);
        TextView value = bmi.findViewById(R.id.tv_bmi_num);
        TextView band = bmi.findViewById(R.id.tv_bmi_name);

        height.setText("175");
        weight.setText("70");
        // The result shows as soon as both fields hold numbers, with no button tap.
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("22.85", value.getText().toString());
        assertEquals("正常", band.getText().toString());

        weight.setText("90");
        // 90 / 3.0625 = 29.387, again cut to "29.38", and the band text changes with it.
        assertEquals("29.38", value.getText().toString());
        assertEquals("肥胖", band.getText().toString());

        // An empty field hides the result; 50 kg then gives 50 / 3.0625 = 16.33 and brings the
        // result back with a third band.
        weight.setText("");
        assertEquals(View.GONE, result.getVisibility());
        weight.setText("50");
        assertEquals("偏瘦", band.getText().toString());
        // A zero height hides the result instead of dividing by zero.
        height.setText("0");
        assertEquals(View.GONE, result.getVisibility());
    }

    @Test
    public void settingsShowTheVersionAndTheUpdateDialogPostsTheServersUpdate() {
        SettingActivity setting = route("SettingActivity?title=设置", SettingActivity.class);
        // The installed version reads 1.3.2 while the server offers 1.3.3, so tapping update shows
        // the dialog for the newer version.
        assertEquals("v1.3.2", ((TextView) setting.findViewById(R.id.tv_version)).getText().toString());
        List<AppUpdateEvent> updates = new ArrayList<>();
        // Bound to the settings screen's lifecycle, so only posts made while it is open are
        // counted.
        LiveEventBus.get(Constants.SP_APP_UPDATE_EVENT, AppUpdateEvent.class).observe(setting, updates::add);

        click(setting, R.id.tv_update);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView ok = dialog.findViewById(R.id.btn_dialog_custom_ok);
        assertEquals("立即更新", ok.getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_new_version)).getText().toString().endsWith("1.3.3"));

        // Confirming posts one AppUpdateEvent carrying the server's version and the application's
        // stored apk URL.
        ok.performClick();
        idleFor(100);
        assertEquals(1, updates.size());
        assertEquals("1.3.3", updates.get(0).getNewVersion());
        assertEquals(QingnaiApp.getApplication().getApp_apk_url(), updates.get(0).getUpdateUrl());
    }

    @Test
    public void articleListOpensUnderItsRouteTitle() {
        ArticleListActivity articles = route("ArticleListActivity?title=学习文章", ArticleListActivity.class);
        assertEquals("学习文章", title(articles));
        // The article list opens under the route title with an empty course list.
        assertEquals(0, ((RecyclerView) articles.findViewById(R.id.rv_course)).getAdapter().getItemCount());
    }
}
