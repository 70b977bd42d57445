/*
 * Drives the three reading screens under Robolectric against the local stub server and checks what
 * each one hands its WebView, title bar and hint panel. The shadow WebView renders nothing, so the
 * helpers read back the last loadData call (base64-decoded) or the last loaded URL. Tests that
 * need page events call the WebViewClient and WebChromeClient callbacks themselves. Readers are
 * opened from a Home list row, from a route bundle under "action_bundle" with an article id, or
 * from the static start methods, whose intent is the application's next started activity.
 */
package com.zentador.school.ai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.ui.activity.BrowserActivity;
import com.zentador.school.ai.ui.activity.ImagePreviewActivity;
import com.zentador.school.ai.ui.activity.MainActivity;
import com.zentador.school.ai.ui.activity.NativeWebBrowserActivity;
import com.zentador.school.ai.ui.activity.WebBrowserActivity;
import com.zentador.school.ai.ui.view.StatusLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

/** The three reading screens. */
public class ReaderTest extends AppTestCase {

    private static final String FIRST = "五十音图怎么背";
    private static final String SECOND = "平假名和片假名的区别";

    /**
     * Every reader screen in this file keeps its WebView under wv_browser_view, so one shadow
     * lookup serves all three activities.
     */
    private static ShadowWebView web(AppActivity reader) {
        return shadowOf((WebView) reader.findViewById(R.id.wv_browser_view));
    }

    /** The HTML the screen gave its WebView (base64, as the app loads it). */
    private static String html(AppActivity reader) {
        // Returns null when the screen never called loadData, so an HTML assertion fails on a
        // plain null rather than throwing.
        ShadowWebView.LoadData data = web(reader).getLastLoadData();
        return data == null ? null : new String(Base64.decode(data.data, Base64.DEFAULT));
    }

    private static String title(AppActivity reader) {
        return String.valueOf(reader.getTitleBar().getTitle());
    }

    /** The hint panel StatusLayout lays over the page (its last child). */
    private static View hint(AppActivity screen) {
        StatusLayout status = screen.findViewById(R.id.hl_browser_hint);
        // Relies on the panel being the child added after the page; if StatusLayout appended
        // another child, these checks would read the wrong view.
        return status.getChildAt(status.getChildCount() - 1);
    }

    private static void tap(AppActivity reader, int id) {
        // Each tap on the paging buttons is preceded by this call, and the 700 ms idle afterwards
        // gives the next article time to arrive before the title or HTML is read.
        HomeTest.pastFastClick();
        click(reader, id);
        idleFor(700);
    }

    /** The reader as the route of the home config opens it: an article id and from=home. */
    private static NativeWebBrowserActivity openFromHomeWithId() {
        Bundle route = new Bundle();
        route.putString("title", FIRST);
        route.putString("mid", "501");
        route.putString("from", "home");
        // The "mid" and "from" keys make the reader fetch the article by id instead of receiving
        // it in the intent.
        NativeWebBrowserActivity reader = open(NativeWebBrowserActivity.class,
                new Intent().putExtra("action_bundle", route));
        // The test takes a pager with an adapter as the sign that the fetched article is on
        // screen.
        waitUntil(() -> ((ViewPager) reader.findViewById(R.id.vp_image_preview_pager)).getAdapter() != null);
        return reader;
    }

    @Test
    public void nativeReaderShowsTheArticleAndPagesThroughTheHomeList() {
        MainActivity main = HomeTest.openMain();
        RecyclerView articles = HomeTest.homeView(main).findViewById(R.id.rv_article4);
        NativeWebBrowserActivity reader = open(NativeWebBrowserActivity.class,
                HomeTest.tapRow(main, articles, 0, NativeWebBrowserActivity.class));

        assertEquals("<p>先背清音，再学浊音和拗音。</p>", html(reader));
        // The first article carries two images, so the pager holds two pages and the indicator is
        // shown.
        assertEquals(2, ((ViewPager) reader.findViewById(R.id.vp_image_preview_pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ci_preview_indicator).getVisibility());

        // tv_dow steps to the next row of the Home list and tv_up steps back, so title and HTML
        // follow the list order, FIRST then SECOND.
        tap(reader, R.id.tv_dow);
        assertEquals(SECOND, title(reader));
        assertEquals("<p>平假名用于和语，片假名多用于外来语。</p>", html(reader));
        tap(reader, R.id.tv_up);
        assertEquals(FIRST, title(reader));
    }

    @Test
    public void nativeReaderOpenedWithAnIdFetchesTheArticleAndItsNeighbours() {
        NativeWebBrowserActivity reader = openFromHomeWithId();
        assertEquals("<p>先背清音，再学浊音和拗音。</p>", html(reader));
        // the drainage config it lacks is fetched under the name it is read by
        waitUntil(() -> QingnaiApp.getApplication().getIndexDrainageConfigData() != null);

        HomeTest.pastFastClick();
        click(reader, R.id.tv_dow);
        // Opened by id, the reader fetches each neighbour from the server, so each step waits on
        // the title instead of idling a fixed time.
        waitUntil(() -> SECOND.equals(title(reader)));
        HomeTest.pastFastClick();
        click(reader, R.id.tv_up);
        waitUntil(() -> FIRST.equals(title(reader)));
    }

    @Test
    public void tappingAnImageOpensThePreviewAtThatImage() {
        NativeWebBrowserActivity reader = openFromHomeWithId();
        ViewPager images = reader.findViewById(R.id.vp_image_preview_pager);
        // Moving to page 1 first has the pager lay that page out, so child 1 is the second image
        // when it is clicked.
        images.setCurrentItem(1);
        idleFor(100);
        images.getChildAt(1).performClick();

        Intent preview = started(reader, ImagePreviewActivity.class);
        // The index is zero-based: page 1 of two, which the preview title then shows as "2/2".
        assertEquals(1, preview.getIntExtra("imageIndex", -1));
        ImagePreviewActivity shown = open(ImagePreviewActivity.class, preview);
        assertEquals(1, ((ViewPager) shown.findViewById(R.id.vp_image_preview_pager)).getCurrentItem());
        assertEquals("2/2", String.valueOf(shown.getTitleBar().getTitle()));
    }

    @Test
    public void readersStartedWithAUrlOrARouteLoadIt() {
        String url = "https://example.com/articles/jlpt-intro";
        NativeWebBrowserActivity.start(QingnaiApp.getApplication(), url);
        AppActivity reader = open(NativeWebBrowserActivity.class, shadowOf(QingnaiApp.getApplication()).getNextStartedActivity());
        // Started with a URL, both reader classes call loadUrl rather than loadData, so the last
        // loaded URL is what gets checked.
        assertEquals(url, web(reader).getLastLoadedUrl());
        WebBrowserActivity.start(QingnaiApp.getApplication(), url);
        AppActivity page = open(WebBrowserActivity.class, shadowOf(QingnaiApp.getApplication()).getNextStartedActivity());
        assertEquals(url, web(page).getLastLoadedUrl());

        Bundle route = new Bundle();
        route.putString("title", "日本的节日");
        route.putString("content", "<p>七夕</p>");
        // A route bundle with "content" and no URL makes WebBrowserActivity load that HTML
        // directly.
        assertEquals("<p>七夕</p>", html(open(WebBrowserActivity.class, new Intent().putExtra("action_bundle", route))));
    }

    @Test
    public void nativeReaderKeepsThePageWhenOneOfItsImagesFails() {
        NativeWebBrowserActivity reader = open(NativeWebBrowserActivity.class,
                new Intent().putExtra("content", "<p>见下图</p><img src=\"http://127.0.0.1:18089/static/none.png\">"));
        WebView view = reader.findViewById(R.id.wv_browser_view);
        web(reader).getWebViewClient().onPageFinished(view, null);
        // The proxy answers false for isForMainFrame and null for every other method, so the 404
        // reads as a failed sub-resource; any other boolean-returning method the client calls
        // would fail when null is unboxed.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame") ? false : null);
        web(reader).getWebViewClient().onReceivedHttpError(view, image, new WebResourceResponse("image/png", null, 404, "Not Found", null, null));
        idleFor(100);
        // The failed image must leave the hint panel hidden, so the already finished page stays
        // readable.
        assertEquals(View.GONE, hint(reader).getVisibility());
    }

    @Test
    public void nativeReaderShowsTheErrorOrThePageWhenARequestFails() {
        Bundle route = new Bundle();
        // The stub server has no article with id 999, so the fetch fails and the hint shows its
        // retry text at child 1.
        route.putString("mid", "999");
        route.putString("from", "home");
        NativeWebBrowserActivity missing = open(NativeWebBrowserActivity.class, new Intent().putExtra("action_bundle", route));
        waitUntil(() -> "网络错误，点击重试".equals(((TextView) ((ViewGroup) hint(missing)).getChildAt(1)).getText().toString()));

        // a course is found by id but has no neighbours in the article list
        route.putString("mid", "701");
        NativeWebBrowserActivity course = open(NativeWebBrowserActivity.class, new Intent().putExtra("action_bundle", route));
        waitUntil(() -> "零基础五十音".equals(title(course)));
        web(course).getWebViewClient().onPageFinished(course.findViewById(R.id.wv_browser_view), null);
        HomeTest.pastFastClick();
        course.findViewById(R.id.tv_dow).performClick(); // no idling: the local server may answer at once
        // Paging from a course with no neighbours shows the hint at once, and it is hidden again
        // once the server's answer comes back.
        assertEquals(View.VISIBLE, hint(course).getVisibility());
        waitUntil(() -> hint(course).getVisibility() == View.GONE);
    }

    @Test
    public void aClosedReaderNoLongerTakesTheNextArticle() {
        ActivityController<NativeWebBrowserActivity> closed = Robolectric.buildActivity(NativeWebBrowserActivity.class,
                new Intent().putExtra("title", FIRST).putExtra("content", "<p>先背清音</p>")).setup();
        // The controller keeps its activity after destroy, so the title can still be read; posting
        // the next article afterwards must leave it unchanged.
        closed.pause().stop().destroy();
        MyDataInfo next = new MyDataInfo();
        next.setTitle(SECOND);
        // SP_UPDATE_BOOK_BY_NO is the event the reader pages by; a live reader would take SECOND's
        // title from it.
        LiveEventBus.get(Constants.SP_UPDATE_BOOK_BY_NO).post(next);
        idleFor(700);
        assertEquals(FIRST, title(closed.get()));
    }

    @Test
    public void webBrowserShowsTheContentUnderItsTitleAndPullToRefreshReloads() {
        WebBrowserActivity.start(QingnaiApp.getApplication(), "<h3>敬语</h3>", "日语敬语入门");
        WebBrowserActivity page = open(WebBrowserActivity.class, shadowOf(QingnaiApp.getApplication()).getNextStartedActivity());
        assertEquals("<h3>敬语</h3>", html(page));
        assertEquals("日语敬语入门", title(page));

        ((SmartRefreshLayout) page.findViewById(R.id.sl_browser_refresh)).autoRefresh();
        idleFor(2000);
        assertEquals(1, web(page).getReloadInvocations());
    }

    @Test
    public void browserLoadsTheUrlWithProgressAndRetriesAfterAnError() {
        String url = "https://example.com/articles/jlpt-intro";
        BrowserActivity.start(QingnaiApp.getApplication(), url, "JLPT 考试介绍");
        BrowserActivity page = open(BrowserActivity.class, shadowOf(QingnaiApp.getApplication()).getNextStartedActivity());
        WebView view = page.findViewById(R.id.wv_browser_view);
        assertEquals(url, web(page).getLastLoadedUrl());
        assertEquals("JLPT 考试介绍", title(page));

        // The callbacks come in the order a real load gives them: started, progress, error,
        // finished.
        web(page).getWebViewClient().onPageStarted(view, url, null);
        web(page).getWebChromeClient().onProgressChanged(view, 40);
        ProgressBar progress = page.findViewById(R.id.pb_browser_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP. Passed through the four-argument callback, it
        // makes the following onPageFinished show the hint instead of the page.
        web(page).getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        web(page).getWebViewClient().onPageFinished(view, url);
        idleFor(100);
        assertEquals(View.GONE, progress.getVisibility());
        // With the error recorded, finishing the page hides the progress bar and brings up the
        // hint.
        assertEquals(View.VISIBLE, hint(page).getVisibility());
        assertEquals("网络错误，点击重试", ((TextView) ((ViewGroup) hint(page)).getChildAt(1)).getText().toString());
        // Tapping the hint panel retries with exactly one reload.
        hint(page).performClick();
        assertEquals(1, web(page).getReloadInvocations());
    }
}
