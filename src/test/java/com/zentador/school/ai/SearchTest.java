/*
 * Checks search from the Home tab's entry through to the results screen: the popular list, typed
 * searches, the stored history shown as chips, and clearing it. Each search starts a
 * ServerUserBookActivity whose intent carries the results as a MyListData under "myListData",
 * which the helpers read without opening that screen. The history is read and written through
 * KeyValueManager, so a later opening of the search screen sees what an earlier one stored.
 */
package com.zentador.school.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.engtiy.MyListData;
import com.zentador.school.ai.manager.KeyValueManager;
import com.zentador.school.ai.ui.activity.BrowserActivity;
import com.zentador.school.ai.ui.activity.MainActivity;
import com.zentador.school.ai.ui.activity.NativeWebBrowserActivity;
import com.zentador.school.ai.ui.activity.ServerUserBookActivity;
import com.zentador.school.ai.ui.jp.IndexSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Search, from the Home tab's search entry to the results screen. */
public class SearchTest extends AppTestCase {

    private static IndexSearchActivity openSearch() {
        IndexSearchActivity search = open(IndexSearchActivity.class, new Intent());
        // The popular list comes from the server, so the screen is handed back only once it has
        // rows.
        waitUntil(() -> popular(search).getAdapter().getItemCount() > 0);
        return search;
    }

    private static RecyclerView popular(IndexSearchActivity search) {
        return search.findViewById(R.id.rv_list);
    }

    /** Types a term and taps search; returns the results the screen opened with. */
    private static Intent search(IndexSearchActivity search, String term) {
        ((EditText) search.findViewById(R.id.et_search)).setText(term);
        click(search, R.id.tv_search_);
        return results(search);
    }

    private static Intent results(IndexSearchActivity search) {
        // Waits for any started activity, then requires it to be the results screen.
        waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        return started(search, ServerUserBookActivity.class);
    }

    private static String titleAt(Intent results, int index) {
        return ((MyListData) results.getSerializableExtra("myListData")).getData().get(index).getTitle();
    }

    @Test
    public void popularListFromTheHomeEntryShowsFiveArticlesAndATapSearchesOne() {
        MainActivity main = HomeTest.openMain();
        HomeTest.homeView(main).findViewById(R.id.tv_index_search).performClick();
        IndexSearchActivity search = open(IndexSearchActivity.class, started(main, IndexSearchActivity.class));
        waitUntil(() -> popular(search).getAdapter().getItemCount() > 0);
        // The server's popular list has five articles.
        assertEquals(5, popular(search).getAdapter().getItemCount());

        // Tapping popular row 1 searches that article's title, which matches exactly one result.
        popular(search).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent results = results(search);
        assertEquals(1, ((MyListData) results.getSerializableExtra("myListData")).getData().size());
        assertEquals("平假名和片假名的区别", titleAt(results, 0));
    }

    @Test
    public void searchStoresTheTermAndTheResultsScreenListsAndOpensThem() {
        IndexSearchActivity search = openSearch();
        Intent found = search(search, "日语");
        // After one search the stored history is just that term.
        assertEquals("日语", KeyValueManager.getInstance().getHistoryData());

        ServerUserBookActivity results = open(ServerUserBookActivity.class, found);
        assertEquals("搜索结果", String.valueOf(results.getTitleBar().getTitle()));
        RecyclerView list = results.findViewById(R.id.rv_article2);
        // Eight results come back. Row 0 hands the native reader its item with list size 8 to page
        // through, while row 2 carries a URL and opens BrowserActivity instead.
        assertEquals(8, list.getAdapter().getItemCount());

        MyDataInfo first = (MyDataInfo) HomeTest.tapRow(results, list, 0, NativeWebBrowserActivity.class).getSerializableExtra("data");
        assertEquals("日语数字怎么读", first.getTitle());
        assertEquals(8, first.getListSize());
        assertEquals("https://example.com/articles/input-method",
                HomeTest.tapRow(results, list, 2, BrowserActivity.class).getStringExtra("url"));
    }

    @Test
    public void anEmptyFieldShowsItsToastAndSearchesNothing() {
        IndexSearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.et_search)).setText("  ");
        click(search, R.id.tv_search_);
        idleFor(500);
        assertEquals("搜索框不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals("", KeyValueManager.getInstance().getHistoryData());
    }

    @Test
    public void historyShowsAsChipsOnTheNextOpeningAndAChipSearchesItsTerm() {
        IndexSearchActivity first = openSearch();
        search(first, "敬语");
        search(first, "节日");

        IndexSearchActivity again = openSearch();
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_history).getVisibility());
        ViewGroup chips = again.findViewById(R.id.flowHistory);
        // Two searches give two chips in the order they were made, the first term first.
        assertEquals(2, chips.getChildCount());
        assertEquals("敬语", ((TextView) chips.getChildAt(0)).getText().toString());

        // Tapping a chip searches its own term; the second chip finds the festival article first.
        chips.getChildAt(1).performClick();
        assertEquals("日本的节日", titleAt(results(again), 0));
    }

    @Test
    public void clearEmptiesTheHistory() {
        // The history is stored as one comma-separated string; two terms are seeded so the panel
        // shows before clear is tapped.
        KeyValueManager.getInstance().setHistoryData("敬语,节日");
        IndexSearchActivity search = openSearch();
        click(search, R.id.iv_clear_history);
        idleFor(600);
        assertEquals("", KeyValueManager.getInstance().getHistoryData());
        assertEquals(View.GONE, search.findViewById(R.id.layout_history).getVisibility());
    }
}
