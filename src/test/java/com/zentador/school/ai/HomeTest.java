/*
 * Tests the Home tab of MainActivity against the local server under Robolectric. openMain opens
 * Main, waits until the articles, the review flag and the update info have arrived, and drains the
 * screens the start opened, so a later started() sees only the test's own taps. homeView finds the
 * HomeFragment's current view, and tapRow scrolls to a row, waits out the click guard, taps the
 * row and returns the started intent. ConstitutionTest reuses openMain, homeView, tapRow and
 * pastFastClick.
 */
package com.zentador.school.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.shuangji.library.ads.admob.manager.AdManager;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.http.api.IndexDialogShowDataApi;
import com.zentador.school.ai.ui.activity.BrowserActivity;
import com.zentador.school.ai.ui.activity.ChatActivity;
import com.zentador.school.ai.ui.activity.MainActivity;
import com.zentador.school.ai.ui.activity.NativeWebBrowserActivity;
import com.zentador.school.ai.ui.activity.ShowPosterActivity2;
import com.zentador.school.ai.ui.activity.VideoPlayerCourseActivity;
import com.zentador.school.ai.ui.activity.WebBrowserActivity;
import com.zentador.school.ai.ui.adapter.ArticleListDataAdapter4;
import com.zentador.school.ai.ui.fragment.HomeFragment;
import com.zentador.school.ai.ui.jp.IndexSearchActivity;
import com.zentador.school.ai.ui.jp.Jp50Activity;
import com.zentador.school.ai.ui.jp.JpStatementActivity;
import com.zentador.school.ai.ui.jp.JpWordsActivity;
import com.zentador.school.ai.ui.jp.WordPractisActivity;
import com.zentador.school.ai.ui.view.MyBannerLayout;
import com.zentador.school.ai.ui.view.RadiusImageBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The Home tab of MainActivity, against the local server. */
public class HomeTest extends AppTestCase {

    private MainActivity main;
    private View home;

    /**
     * Fills main and home for the tests that read them.
     */
    private void openHome() {
        main = openMain();
        home = homeView(main);
    }

    /** Opens MainActivity as the app does (Home is its first tab) and waits for the start's own traffic. */
    static MainActivity openMain() {
        MainActivity main = open(MainActivity.class, new Intent());
        View home = homeView(main);
        // the articles, the review flag, and the update check (which opens its screen)
        waitUntil(() -> count(home, R.id.rv_article4) == 10 && QingnaiApp.getApplication().isBtnJump()
                && QingnaiApp.getApplication().getApp_version() != null);
        // The extra idle lets the start's remaining posted work run before the started intents are
        // drained.
        idleFor(800);
        // Pops every queued started intent, so later started() calls read the test's own taps
        // rather than the login or update screen.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the login and update screens the start opens
        }
        return main;
    }

    static View homeView(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The fragment is found by type at each call, because the Home view can be rebuilt
            // when tabs change.
            if (f instanceof HomeFragment) return f.getView();
        }
        throw new AssertionError("no Home tab");
    }

    private static int count(View home, int recyclerId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) home.findViewById(recyclerId)).getAdapter();
        // A list with no adapter yet counts as 0, so waitUntil can poll before the data arrives.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Waits out the 700 ms fast-click guard of the app's screens and adapters (on the wall clock). */
    static void pastFastClick() {
        try {
            // 710 ms leaves 10 ms over the guard; idling the looper would not help, because the
            // looper clock is not the one the guard checks.
            Thread.sleep(710);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Taps a row of a list and returns what it started. */
    static Intent tapRow(Activity from, RecyclerView list, int position, Class<?> expected) {
        // Scrolling first lays out the row, so its view holder exists for the click.
        list.scrollToPosition(position);
        idleFor(100);
        pastFastClick();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idleFor(100);
        return started(from, expected);
    }

    @Test
    public void bannerShowsTheTitlesAndATapOpensThePoster() {
        openHome();
        RadiusImageBanner banner = home.findViewById(R.id.sib_corner_rectangle);
        assertEquals("http://127.0.0.1:18089/static/banner1.png", banner.getItem(0).imgUrl);
        assertEquals("http://127.0.0.1:18089/static/banner3.png", banner.getItem(2).imgUrl);

        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent poster = started(main, ShowPosterActivity2.class);
        assertEquals(1, (int) ((MyDataInfo) poster.getSerializableExtra("dataInfo")).getId());
        assertEquals("五十音入门课", poster.getStringExtra("title"));
    }

    @Test
    public void articlesOpenTheReaderThatFitsTheItem() {
        openHome();
        RecyclerView articles = home.findViewById(R.id.rv_article4);

        // Article rows pick their reader by content: row 0 opens the native reader with its data,
        // row 4 a browser with a URL, and row 8 a web view with HTML content.
        MyDataInfo withImages = (MyDataInfo) tapRow(main, articles, 0, NativeWebBrowserActivity.class).getSerializableExtra("data");
        assertEquals(501, (int) withImages.getId());
        assertEquals(10, withImages.getListSize());

        Intent link = tapRow(main, articles, 4, BrowserActivity.class);
        assertEquals("https://example.com/articles/jlpt-intro", link.getStringExtra("url"));
        assertEquals("JLPT 考试介绍", link.getStringExtra("title"));

        Intent html = tapRow(main, articles, 8, WebBrowserActivity.class);
        assertEquals("<h3>长音和促音</h3><p>长音把元音拉长一拍，促音写作小っ，停顿一拍。</p>", html.getStringExtra("content"));
        assertEquals("日语的长音和促音", html.getStringExtra("title"));
    }

    @Test
    public void selectingHomeAgainReloadsTheBannerAndArticlesWhileNoAdIsSetUp() {
        openHome();
        RecyclerView articles = home.findViewById(R.id.rv_article4);
        Object shown = ((ArticleListDataAdapter4) articles.getAdapter()).getItem(0);
        ViewPager tabs = main.findViewById(R.id.vp_home_pager);
        // Leaving Home and selecting it again makes it fetch anew. The first article object
        // changes while the count stays 10, because with no ad set up none is inserted.
        tabs.setCurrentItem(1);
        tabs.setCurrentItem(0);
        waitUntil(() -> ((ArticleListDataAdapter4) articles.getAdapter()).getItem(0) != shown);
        assertEquals(10, count(home, R.id.rv_article4));
    }

    @Test
    public void comingBackToHomeFromMeKeepsOneSetOfGridItemsAndSpecials() {
        openHome();
        RecyclerView navigation = main.findViewById(R.id.rv_home_navigation);
        ViewPager tabs = main.findViewById(R.id.vp_home_pager);
        // Goes to tab 3 and back to tab 0, so Home's view may be dropped and rebuilt.
        for (int tab : new int[]{3, 0}) {
            navigation.findViewHolderForAdapterPosition(tab).itemView.performClick();
            idleFor(500);
            // Robolectric draws no frames: two drawn frames end the pager's scroll, and it drops the far pages' views
            tabs.computeScroll();
            tabs.computeScroll();
            idleFor(100);
        }
        View again = homeView(main);
        // After the round trip, the grid still has 4 items and the specials 3, so neither list
        // doubled its items.
        assertEquals(4, count(again, R.id.listview));
        assertEquals(3, count(again, R.id.rv_special));
    }

    @Test
    public void aLoadedNativeAdTakesTheThirdArticleRow() {
        // Starts through the splash, so the config the ad path needs is cached before Main opens.
        main = launchToMain();
        home = homeView(main);
        waitUntil(() -> count(home, R.id.rv_article4) == 10);
        idleFor(1500);
        ArticleListDataAdapter4 articles = (ArticleListDataAdapter4) ((RecyclerView) home.findViewById(R.id.rv_article4)).getAdapter();
        Object shown = articles.getItem(0);
        View adView = new View(main);
        // A feed ad with a blank view, built here so that no network ad is needed.
        TTFeedAd ad = new TTFeedAd() {
            public View getAdView() { return adView; }
            public int getImageMode() { return 0; }
            public MediationNativeManager getMediationManager() { return null; }
        };
        ViewPager tabs = main.findViewById(R.id.vp_home_pager);
        tabs.setCurrentItem(1);
        tabs.setCurrentItem(0); // reloads the articles and asks for the ad
        List<TTFeedAd> loaded = AdManager.getInstance().getNativeAdManagerByKek("entrance1").getNativeAdList();
        // Adding the ad to the entrance1 manager's list lets the reload started above pick it up.
        // The result is 10 articles plus the ad at index 2.
        loaded.add(ad);
        try {
            waitUntil(() -> articles.getItem(0) != shown);
            assertEquals(11, count(home, R.id.rv_article4));
            assertSame(ad, articles.getItem(2).getNativeAd());
        } finally {
            loaded.clear(); // the ad manager outlives this test
        }
    }

    @Test
    public void aClosedMainsHomeNoLongerAnswersTheReader() {
        // Built directly rather than through openMain, so the controller can destroy the activity.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        waitUntil(() -> count(homeView(closed.get()), R.id.rv_article4) == 10);
        Object first = ((ArticleListDataAdapter4) ((RecyclerView) homeView(closed.get()).findViewById(R.id.rv_article4)).getAdapter()).getItem(0);
        closed.pause().stop().destroy();
        List<Object> answers = new ArrayList<>();
        Observer<Object> reader = answers::add;
        // Listens on the reply channel; the post on the request channel that follows must not
        // bring back the destroyed Home's first article.
        LiveEventBus.get(Constants.SP_UPDATE_BOOK_BY_NO).observeForever(reader);
        try {
            LiveEventBus.get(Constants.SP_SEE_BOOK_BY_NO).post(0);
            idleFor(100);
            assertFalse(answers.contains(first));
        } finally {
            LiveEventBus.get(Constants.SP_UPDATE_BOOK_BY_NO).removeObserver(reader);
        }
    }

    @Test
    public void aTappedSpecialIsHighlightedAtOnce() {
        openHome();
        RecyclerView specials = home.findViewById(R.id.rv_special);
        pastFastClick();
        // Selection is checked after a single idle with no reload, so the highlight must be set by
        // the tap itself.
        specials.findViewHolderForAdapterPosition(1).itemView.performClick();
        idleFor(100);
        assertTrue(specials.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_iv).isSelected());
        assertFalse(specials.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_iv).isSelected());
    }

    @Test
    public void functionGridOpensTheLessonsWithTheirIdsAndTitles() {
        openHome();
        RecyclerView grid = home.findViewById(R.id.listview);
        Class<?>[] screens = {Jp50Activity.class, JpWordsActivity.class, JpStatementActivity.class, WordPractisActivity.class};
        // Expected id extras per grid position; the statement and practice screens both carry id
        // 3.
        int[] ids = {4, 2, 3, 3};
        String[] titles = {"五十音", "常用单词", "常用语句", "单词练习"};
        for (int i = 0; i < 4; i++) {
            Intent lesson = tapRow(main, grid, i, screens[i]);
            assertEquals(ids[i], lesson.getIntExtra("id", 0));
            assertEquals(titles[i], lesson.getStringExtra("title"));
        }
    }

    @Test
    public void openClassBannerLoadsAtStartAndATapOpensTheCourse() {
        openHome();
        // five FAMOUS_CLASS courses, repeated seven times, without selecting the tab again
        waitUntil(() -> ((MyBannerLayout) home.findViewById(R.id.bl_horizontal)).getRecyclerView().getAdapter() != null);
        RecyclerView classes = ((MyBannerLayout) home.findViewById(R.id.bl_horizontal)).getRecyclerView();
        assertEquals(35, classes.getAdapter().getItemCount());

        // Position 1 is the second course, whose id, title and cover are passed as extras.
        Intent course = tapRow(main, classes, 1, VideoPlayerCourseActivity.class);
        assertEquals(702, course.getIntExtra("id", 0));
        assertEquals("日语发音精讲", course.getStringExtra("title"));
        assertEquals("http://127.0.0.1:18089/static/course2.png", course.getStringExtra("cover"));
    }

    @Test
    public void searchAndConsultationEntriesOpenTheirScreens() {
        openHome();
        home.findViewById(R.id.tv_index_search).performClick();
        started(main, IndexSearchActivity.class);

        home.findViewById(R.id.ll_grade).performClick();
        assertEquals("学习咨询", started(main, ChatActivity.class).getStringExtra("title"));
    }

    @Test
    public void consultationOpensThePosterWhenTheReviewFlagIsOff() {
        openHome();
        // Setting the flag value to "0" makes the consultation button open the teacher poster
        // instead of the chat.
        IndexDialogShowDataApi.Bean inReview = new IndexDialogShowDataApi.Bean();
        inReview.setValue("0");
        QingnaiApp.getApplication().setIndexDialogShow(inReview);

        home.findViewById(R.id.btm_home_jyzx).performClick();
        Bundle route = started(main, ShowPosterActivity2.class).getBundleExtra("action_bundle");
        assertEquals("teacher_introduction", route.getString("type"));
    }
}
