/*
 * Drives the Japanese-study screens reached from the Home grid: the kana chart and its tabs, the
 * paged word and sentence lists, and the multiple-choice word practice. Each test opens its screen
 * through openFromHome. It then reads rows through list, count and row, which all look up the same
 * rv_list RecyclerView. The create listener set in recordPlayers records every MediaPlayer made
 * during a test, so assertPlaying can check afterwards which source was started. Two tests send
 * some requests to a local socket through the app.host system property, and they clear that
 * property again in a finally block.
 */
package com.zentador.school.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sun.net.httpserver.HttpServer;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.ui.activity.MainActivity;
import com.zentador.school.ai.ui.adapter.WordPractisDataAdapter;
import com.zentador.school.ai.ui.adapter.Yin50ListDataAdapter;
import com.zentador.school.ai.ui.jp.Jp50Activity;
import com.zentador.school.ai.ui.jp.JpStatementActivity;
import com.zentador.school.ai.ui.jp.JpWordsActivity;
import com.zentador.school.ai.ui.jp.WordPractisActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The kana chart, words, sentences and word practice, opened from the Home grid. */
public class JapaneseTest extends AppTestCase {

    /**
     * Filled by the create listener set in recordPlayers; JUnit makes a new instance for each
     * test, so assertPlaying only sees players created during the current test.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void recordPlayers() {
        // Gives every data source a media info with a 1000 ms duration and no preparation delay,
        // so any URL the app sets on a shadow player can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The shadow listener is static, so it is set again before each test to add into this
        // instance's list rather than an earlier test's.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Taps the Home grid tile with this name and opens the screen it starts. */
    private static <T extends Activity> T openFromHome(String name, Class<T> screen) {
        MainActivity main = launchToMain();
        RecyclerView grid = main.findViewById(R.id.listview);
        // The loop below reads exactly four children, so wait until the adapter holds all four
        // tiles.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        // A short idle lets the grid lay out the children that getChildAt reads; before layout
        // they may be absent.
        idleFor(50);
        // Clicks every tile whose label equals name; if no label matches, nothing is clicked.
        for (int i = 0; i < 4; i++) {
            View tile = grid.getChildAt(i);
            if (name.equals(((TextView) tile.findViewById(R.id.item_name)).getText().toString())) {
                tile.performClick();
            }
        }
        return open(screen, startedAmong(main, screen));
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_list);
    }

    private static int count(Activity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    private static View row(Activity activity, int position) {
        RecyclerView rv = list(activity);
        // findViewHolderForAdapterPosition returns null for a row that is not bound, which a far
        // row such as 24 would be without scrolling to it first.
        rv.scrollToPosition(position);
        idleFor(50);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(Activity activity, int position) {
        row(activity, position).performClick();
        idleFor(500); // the rebind after 100 ms
    }

    /**
     * Passes if any recorded player has url as its data source and is in the STARTED state; a
     * player that was stopped or reset no longer counts.
     */
    private void assertPlaying(String url) {
        for (MediaPlayer player : players) {
            ShadowMediaPlayer shadow = shadowOf(player);
            // Converting url with DataSource.toDataSource compares it in the same form the shadow
            // stores for a string source.
            if (DataSource.toDataSource(url).equals(shadow.getDataSource())
                    && shadow.getState() == ShadowMediaPlayer.State.STARTED) {
                return;
            }
        }
        fail("not playing " + url);
    }

    /**
     * Triggers load-more, waits for the row count to reach expected, then idles 1500 ms so the
     * layout can leave its loading state before the next call.
     */
    private static void loadMore(Activity activity, int expected) {
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitUntil(() -> count(activity) == expected);
        idleFor(1500);
    }

    @Test
    public void kanaChartSplitsIntoThreeTabsAndPlaysTheTappedKana() {
        Jp50Activity jp50 = openFromHome("五十音", Jp50Activity.class);
        // The chart opens on its first tab with 12 rows; the two clicks below switch tabs, which
        // hold 7 and 6 rows.
        waitUntil(() -> count(jp50) == 12);

        click(jp50, R.id.ll_zhuo_yin);
        assertEquals(7, count(jp50));
        click(jp50, R.id.ll_you_yin);
        assertEquals(6, count(jp50));

        // Tapping row 2 on the last tab must select that row and start its audio; the title check
        // confirms which kana was at that row.
        tapRow(jp50, 2);
        assertEquals("きょ", ((TextView) row(jp50, 2).findViewById(R.id.item_title)).getText().toString());
        assertTrue(((Yin50ListDataAdapter) list(jp50).getAdapter()).getItem(2).isSelect());
        assertPlaying("http://127.0.0.1:18089/static/audio/kyo.mp3");
    }

    @Test
    public void wordsPageToTheLastPageAndATapPlaysTheWordWithoutRepeatingRows() {
        JpWordsActivity words = openFromHome("常用单词", JpWordsActivity.class);
        // Pages hold ten rows: two load-mores give 20 and then 25, and 25 is short of a full page.
        waitUntil(() -> count(words) == 10);
        loadMore(words, 20);
        loadMore(words, 25);
        ((SmartRefreshLayout) words.findViewById(R.id.refreshLayout)).autoLoadMore();
        idleFor(1500);
        assertEquals(25, count(words));

        // Row 24 is the last row; its tap plays the word through the TTS address with the word
        // URI-encoded, and must not add rows.
        tapRow(words, 24);
        assertPlaying(Constants.SP_AI_TTS + Uri.encode("手紙"));
        assertEquals(25, count(words));

        ((SmartRefreshLayout) words.findViewById(R.id.refreshLayout)).autoRefresh();
        idleFor(1500);
        waitUntil(() -> count(words) == 10);
    }

    @Test
    public void wordsLoadMoreShowsLoadingUntilTheAnswerAndAsksForAFailedPageAgain() throws IOException {
        JpWordsActivity words = openFromHome("常用单词", JpWordsActivity.class);
        waitUntil(() -> count(words) == 10);
        SmartRefreshLayout layout = words.findViewById(R.id.refreshLayout);
        // a server that takes the connection but never answers; closing it fails the request
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Only this load-more goes to the silent socket; clearing the property in finally
            // sends the retry below to the usual host.
            System.setProperty("app.host", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            layout.autoLoadMore();
            idleFor(1500);
            // After 1500 ms with no answer, the layout must still be in its Loading state and not
            // shown as finished.
            assertEquals(RefreshState.Loading, layout.getState());
        } finally {
            System.clearProperty("app.host");
        }
        // Once the socket is closed the request fails, and the layout must return to None.
        waitUntil(() -> layout.getState() == RefreshState.None);

        // The retry must ask for the failed second page again, so the count goes from 10 to
        // exactly 20.
        layout.autoLoadMore();
        waitUntil(() -> count(words) > 10);
        assertEquals(20, count(words));
    }

    @Test
    public void sentencesLoadMoreAndATapPlaysTheSentence() {
        JpStatementActivity sentences = openFromHome("常用语句", JpStatementActivity.class);
        waitUntil(() -> count(sentences) == 10);
        // Ten sentences first, then one load-more to 15; row 11 lies on the second page.
        loadMore(sentences, 15);

        tapRow(sentences, 11);
        assertPlaying(Constants.SP_AI_TTS + Uri.encode("いくらですか"));
        assertEquals(15, count(sentences));
    }

    @Test
    public void practiceMarksTheRightChoiceShowsTheAnswerForAWrongOneAndMovesOn() throws InterruptedException {
        WordPractisActivity practis = openFromHome("单词练习", WordPractisActivity.class);
        waitUntil(() -> count(practis) == 4);
        // The title is the word followed by a fixed question suffix, and cutting at the suffix
        // leaves the word.
        String question = ((TextView) practis.findViewById(R.id.atv_title)).getText().toString();
        String word = question.substring(0, question.indexOf("的中文翻译是？（单选）"));
        WordPractisDataAdapter adapter = (WordPractisDataAdapter) list(practis).getAdapter();
        // right keeps the index of the option whose title equals the word.
        int right = -1;
        for (int i = 0; i < 4; i++) {
            if (word.equals(adapter.getItem(i).getTitle())) {
                right = i;
            }
        }
        MyDataInfo answer = adapter.getItem(right);

        // (right + 1) % 4 picks a wrong option and wraps around: for right = 3 it taps row 0.
        tapRow(practis, (right + 1) % 4);
        // A wrong tap shows the flag panel, which gives the right option as its letter, a dot and
        // its description.
        assertEquals(View.VISIBLE, practis.findViewById(R.id.ll_falg).getVisibility());
        assertEquals(answer.getAbcdStr() + "." + answer.getDesc(),
                ((TextView) practis.findViewById(R.id.atv_falg)).getText().toString());

        Thread.sleep(750); // the adapter drops a tap within 700 ms of the last one, by the real clock
        tapRow(practis, right);
        // The right tap marks the answer ok, hides the flag panel and shows letter.description in
        // that option's own row.
        assertTrue(answer.isOk());
        assertEquals(View.GONE, practis.findViewById(R.id.ll_falg).getVisibility());
        assertEquals(answer.getAbcdStr() + "." + answer.getDesc(),
                ((TextView) row(practis, right).findViewById(R.id.item_title)).getText().toString());

        // Next loads a new question: the title changes, four options come back, and the next
        // button is no longer visible.
        click(practis, R.id.atv_next);
        waitUntil(() -> !question.equals(((TextView) practis.findViewById(R.id.atv_title)).getText().toString()));
        assertEquals(4, count(practis));
        assertNotEquals(View.VISIBLE, practis.findViewById(R.id.atv_next).getVisibility());
    }

    @Test
    public void practiceKeepsAnsweringTheShownQuestionWhenTheNextOneComesBackEmpty() throws Exception {
        WordPractisActivity practis = openFromHome("单词练习", WordPractisActivity.class);
        waitUntil(() -> count(practis) == 4);
        // Answering the first question lets the next button be used below.
        tapRow(practis, 0);

        // A local HTTP server on a free port that answers every path with code 200 and an empty
        // data array.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            byte[] body = "{\"code\":200,\"msg\":\"success\",\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            // The content length is the byte length of the UTF-8 body, not the character count.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        empty.start();
        try {
            // Only the next-question request goes to the empty server; the finally block clears
            // the property and stops the server even if the wait fails.
            System.setProperty("app.host", "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
            click(practis, R.id.atv_next);
            // The wait dialog closing marks that the empty answer has been handled.
            waitUntil(() -> !practis.isShowDialog());
            idleFor(100);
        } finally {
            System.clearProperty("app.host");
            empty.stop(0);
        }

        Thread.sleep(750); // the adapter drops a tap within 700 ms of the last one, by the real clock
        // The shown question must stay usable: it still has four options, and the next button
        // stays visible after this second tap.
        tapRow(practis, 1);
        assertEquals(4, count(practis));
        assertEquals(View.VISIBLE, practis.findViewById(R.id.atv_next).getVisibility());
    }
}
