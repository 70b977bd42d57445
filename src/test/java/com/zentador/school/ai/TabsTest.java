package com.zentador.school.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zentador.school.ai.ui.activity.BrowserActivity;
import com.zentador.school.ai.ui.activity.MainActivity;
import com.zentador.school.ai.ui.activity.ShowPosterActivity2;
import com.zentador.school.ai.ui.activity.VideoPlayActivity;
import com.zentador.school.ai.ui.activity.VideoPlayerCourseActivity;
import com.zentador.school.ai.ui.fragment.ActivityFragment;
import com.zentador.school.ai.ui.fragment.ServiceFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Activity and Service tabs, the posters and the course videos. */
public class TabsTest extends AppTestCase {

    /**
     * Chapter 1 of course 701 on the local server; both the intent extra and the VideoView's path
     * must equal it.
     */
    private static final String FIRST_CHAPTER = "http://127.0.0.1:18089/static/video/701_1.mp4";

    /** The view of the tab's fragment, after selecting the tab. */
    private static View tab(MainActivity main, int position, Class<? extends Fragment> type) {
        ((ViewPager) main.findViewById(R.id.vp_home_pager)).setCurrentItem(position);
        // Gives the pager time to attach the selected fragment before the fragment manager is
        // searched.
        idleFor(100);
        // The first fragment of the asked type wins; fragments of other tabs may be attached too,
        // so the type alone picks the tab.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static int count(RecyclerView list) {
        // A list with no adapter yet counts as 0, so waitUntil can poll a list before its data has
        // arrived.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void tapRow(RecyclerView list, int position) {
        // Lets the RecyclerView lay out its rows first; a row that is not laid out has no view
        // holder, and the click would throw.
        idleFor(50);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idleFor(100);
    }

    /**
     * Expects firstPage rows, then all rows after one load-more, no change after a second
     * load-more, and firstPage rows again after a refresh; with 10 and 12, the second page adds 2
     * rows and the refresh drops them.
     */
    private static void pageThrough(View tab, RecyclerView list, int firstPage, int all) {
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        waitUntil(() -> count(list) == firstPage);
        refresh.autoLoadMore();
        waitUntil(() -> count(list) == all);
        // Lets the load-more finish before the next one is asked for; otherwise both could
        // overlap.
        idleFor(1500);
        refresh.autoLoadMore(); // past the last page: nothing more is asked for
        idleFor(3000);
        assertEquals(all, count(list));
        refresh.autoRefresh();
        waitUntil(() -> count(list) == firstPage);
        idleFor(1500);
    }

    /** A load-more that fails (nothing listens on port 1), then one that reaches the server, which gets the second page. */
    private static void failThenLoadMore(View tab, RecyclerView list) throws InterruptedException {
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        waitUntil(() -> count(list) == 10);
        Thread.sleep(500); // the reload that selecting the tab asks for
        idleFor(1500);
        // Points requests at port 1 for this load-more only; the finally clears it even when the
        // wait fails, so later steps and tests reach the local server again.
        System.setProperty("app.host", "http://127.0.0.1:1/");
        try {
            refresh.autoLoadMore();
            idleFor(1100);
            // The refresh layout returning to None marks the end of the failed load-more.
            waitUntil(() -> refresh.getState() == RefreshState.None);
        } finally {
            System.clearProperty("app.host");
        }
        // A failed load-more keeps the 10 rows of the first page; the next one must bring the
        // total to 12.
        assertEquals(10, count(list));
        refresh.autoLoadMore();
        waitUntil(() -> count(list) == 12);
    }

    private static VideoPlayerCourseActivity firstCourse(Activity from) {
        // Calls the activity's own start method for course 701, then builds the activity from the
        // intent it started, so the intent's extras are the ones under test.
        VideoPlayerCourseActivity.start(from, 701, "零基础五十音", "http://127.0.0.1:18089/static/course1.png");
        VideoPlayerCourseActivity course = open(VideoPlayerCourseActivity.class,
                startedAmong(from, VideoPlayerCourseActivity.class));
        // Course 701 lists three chapters: rows 0 and 1 are free, and row 2 is paid.
        waitUntil(() -> count(course.findViewById(R.id.rv_videos)) == 3);
        return course;
    }

    private static void tapChapter(VideoPlayerCourseActivity course, int position) {
        tapRow(course.findViewById(R.id.rv_videos), position);
    }

    private static String title(Dialog dialog) {
        TextView title = dialog.findViewById(R.id.tv_title);
        // Dialogs without a tv_title give an empty title, so gates() can scan every shown dialog
        // without failing.
        return title == null ? "" : title.getText().toString();
    }

    /** How many rewarded-ad gates were shown. */
    private static int gates() {
        int gates = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Counts every gate shown since the test began, so a second gate anywhere in the test
            // raises the count.
            gates += "观看激励视频解锁".equals(title(dialog)) ? 1 : 0;
        }
        return gates;
    }

    @Test
    public void activityTabPagesAndItsPosterButtonTakesThePostersJump() {
        MainActivity main = launchToMain();
        View tab = tab(main, 1, ActivityFragment.class);
        RecyclerView list = tab.findViewById(R.id.rv_all_activity);
        pageThrough(tab, list, 10, 12);

        tapRow(list, 0);
        ShowPosterActivity2 poster = open(ShowPosterActivity2.class, startedAmong(main, ShowPosterActivity2.class));
        assertEquals("五十音打卡挑战", poster.getTitleBar().getTitle().toString());
        waitUntil(() -> count(poster.findViewById(R.id.rv_img)) == 1);
        assertEquals("立即报名", ((TextView) poster.findViewById(R.id.tv_get_ok)).getText().toString());

        click(poster, R.id.tv_get_ok);
        assertEquals("https://example.com/activities/kana-challenge",
                startedAmong(poster, BrowserActivity.class).getStringExtra("url"));
        assertTrue(poster.isFinishing());
    }

    @Test
    public void serviceTabPagesAndATapOpensThatCourse() {
        MainActivity main = launchToMain();
        View tab = tab(main, 2, ServiceFragment.class);
        RecyclerView list = tab.findViewById(R.id.rv_server_user);
        pageThrough(tab, list, 10, 12);

        tapRow(list, 1);
        Intent course = startedAmong(main, VideoPlayerCourseActivity.class);
        // Row 1 is course 702, checked by its id and title extras.
        assertEquals(702, course.getIntExtra("id", 0));
        assertEquals("日语发音精讲", course.getStringExtra("title"));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgainOnTheActivityAndServiceTabs() throws InterruptedException {
        MainActivity main = launchToMain();
        View activities = tab(main, 1, ActivityFragment.class);
        failThenLoadMore(activities, activities.findViewById(R.id.rv_all_activity));
        View service = tab(main, 2, ServiceFragment.class);
        failThenLoadMore(service, service.findViewById(R.id.rv_server_user));
    }

    @Test
    public void paidChapterOpensTheContactToBuyDialog() {
        VideoPlayerCourseActivity course = firstCourse(launchToMain());
        tapChapter(course, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("付费课程，咨询购买", title(dialog));
        Intent next;
        // Drains every started intent, so a player started at any point, not only the last one,
        // fails the test.
        while ((next = shadowOf(course).getNextStartedActivity()) != null) {
            assertNotEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void freeChapterIsUnlockedWhenNoAdLoadsThenPlaysWithoutTheGate() throws InterruptedException {
        VideoPlayerCourseActivity course = firstCourse(launchToMain());
        // launchToMain fetches the config, so the review flag is on and a free chapter first shows
        // the rewarded-ad gate.
        tapChapter(course, 0);
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals("观看激励视频解锁", title(gate));
        gate.findViewById(R.id.btn_dialog_custom_ok).performClick();
        idleFor(100);
        assertEquals("奖励已经发放，课程已解锁！", ShadowToast.getTextOfLatestToast());
        Intent play = startedAmong(course, VideoPlayActivity.class);
        assertEquals(FIRST_CHAPTER, play.getStringExtra("videoSource"));
        VideoPlayActivity player = open(VideoPlayActivity.class, play);
        assertEquals(FIRST_CHAPTER, shadowOf((VideoView) player.findViewById(R.id.vv_video_play)).getVideoPath());

        idleFor(6000); // past the ad-load timeout
        Thread.sleep(750); // the adapter drops a tap within 700 ms of the last one, by the real clock
        tapChapter(course, 0);
        assertEquals(FIRST_CHAPTER, startedAmong(course, VideoPlayActivity.class).getStringExtra("videoSource"));
        // Exactly one gate, the first one: after unlocking, the same chapter plays without a
        // second gate.
        assertEquals(1, gates());
    }

    @Test
    public void freeChapterPlaysAtOnceWhenTheReviewFlagIsOff() {
        // A plain Activity as host skips MainActivity, so the config stays unfetched.
        Activity host = open(Activity.class, new Intent()); // no index_pop fetched: the review flag is off
        VideoPlayerCourseActivity course = firstCourse(host);
        tapChapter(course, 1);
        assertEquals("http://127.0.0.1:18089/static/video/701_2.mp4",
                startedAmong(course, VideoPlayActivity.class).getStringExtra("videoSource"));
        // No gate may show when the review flag is off.
        assertEquals(0, gates());
    }
}
