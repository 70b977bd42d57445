/*
 * Shows a paged list of health-knowledge articles with pull-to-refresh and load-more, a countdown
 * to the end of the current day, and a title bar that turns opaque as the page scrolls. Every page
 * load, whether from initData, refresh or loadMore, goes through getHealthKnowledgeData. Its
 * success callback stores the response in healthKnowledgeData, then updateViewData merges the
 * items into weightLossRecipis and recomputes totalPageNum, which loadMore reads to decide whether
 * to fetch again. The listViewIsRefresh flag, set before each request, decides whether items
 * replace or extend the list, whether a dialog shows, and which refresh-layout callback is
 * finished. Article taps and index events on the event bus both look up items by their position in
 * weightLossRecipis.
 */
package com.zentador.school.ai.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.DataPageInfo;
import com.zentador.school.ai.engtiy.HealthKnowledgeData;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.http.model.HttpData;
import com.zentador.school.ai.manager.ActionRouteManager;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.ui.adapter.CookArticleListDataAdapter;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.NoScrollLayoutManager;
import com.zentador.school.ai.utils.ValueUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class HealthKnowledgeActivity extends AppActivity {

    /**
     * Drives both gestures: refresh reloads page 1 and loadMore requests the next page; each
     * request ends with finishRefresh or finishLoadMore in updateListViewIsRefresh.
     */
    private RefreshLayout mRefreshLayout;

    /**
     * Counts down to 23:59:59.999 today; it is rebuilt by createTimer and cancelled in onDestroy
     * so it stops sending tick messages.
     */
    private CountDownTimer countDownTimer;

    private AppCompatTextView tv_hour;

    private AppCompatTextView tv_minute;

    private AppCompatTextView tv_second;

    private RelativeLayout ll_cookbook_mode_a;

    private RelativeLayout ll_cookbook_mode_b;

    private CookArticleListDataAdapter cookArticleListDataAdapter;

    private RecyclerView rv_article2;

    private NestedScrollView nsv_data;


    private HealthKnowledgeData healthKnowledgeData;

    private String action = "ShowPosterActivity2?title=定制食谱&type=cookbook_mode";

    /**
     * Items shown by the adapter and indexed by showBook, updateBook and getSeeBookByNoEvent, so
     * positions coming from the adapter or the bus must match this list's order.
     */
    private List<MyDataInfo> weightLossRecipis = new ArrayList<>();

    /**
     * True for the first load and pull-to-refresh, false for load-more; every callback of
     * getHealthKnowledgeData reads it, so it must be set before the request starts.
     */
    private boolean listViewIsRefresh = true;

    private boolean isTimerOnFinish = false;

    private int pageNum = 1;

    private int pageSize = 10;

    /**
     * Holds a default until the first successful response overwrites it in updatePage.
     */
    private int total = 10;

    /**
     * Starts at 1, so a load-more before any successful response ends with no more data.
     */
    private int totalPageNum = 1;

    /**
     * Category key sent with every page request in getHealthKnowledgeData.
     */
    private String Type = "INDEX_WEIGHT_LOSS_TIPS";

    /**
     * Builds the launch intent with the page info as an extra and starts it with a custom enter
     * animation. If the animated start throws, it falls back to a plain startActivity.
     */
    @Log
    public static void start(Context context, DataPageInfo dataPageInfo) {
        Intent intent = new Intent(context, HealthKnowledgeActivity.class);

        // A start from a context that is not an Activity, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK; without it Android throws on startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("dataPageInfo", dataPageInfo);
        try {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable e) {
            context.startActivity(intent);
        }
    }


    @Override
    protected void initView() {
        // The observer is registered first, so bus events received before the views are looked up
        // still reach getSeeBookByNoEvent, which only reads the item list.
        initLiveEventBus();
        mRefreshLayout = findViewById(R.id.refreshLayout);

        tv_hour = findViewById(R.id.tv_hour);
        tv_minute = findViewById(R.id.tv_minute);
        tv_second = findViewById(R.id.tv_second);
        ll_cookbook_mode_a = findViewById(R.id.ll_cookbook_mode_a);
        ll_cookbook_mode_b = findViewById(R.id.ll_cookbook_mode_b);
        rv_article2 = findViewById(R.id.rv_article2);
        nsv_data = findViewById(R.id.nsv_data);
        cookArticleListDataAdapter = new CookArticleListDataAdapter(this);
        // initEvent, called at the end of this method, sets a NoScrollLayoutManager on the same
        // RecyclerView, and that one stays in effect.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rv_article2.setLayoutManager(layoutManager);

        rv_article2.setAdapter(cookArticleListDataAdapter);

        // With auto load-more on, reaching the end of the content fires loadMore without an
        // explicit pull.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(this::refresh);
        mRefreshLayout.setOnLoadMoreListener(this::loadMore);
        initEvent();
    }

    private void initEvent() {
        NoScrollLayoutManager layoutManager = new NoScrollLayoutManager(this);
        rv_article2.setLayoutManager(layoutManager);
        nsv_data.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The title bar's white background gets its alpha from scrollY: transparent at 0,
                // scrollY minus 150 between 150 and 199 (175 gives alpha 25), and scrollY itself
                // from 200 to 255 (230 gives 230). Other offsets keep the last color set.
                if (scrollY == 0) {
                    getTitleBar().setBackgroundColor(Color.argb(0, 255, 255, 255));
                    Timber.d("NestedScrollView滑动到了顶部 ");

                }
                Timber.d("滑动 " + scrollY);
                if (scrollY < 200 && scrollY >= 150) {
                    getTitleBar().setBackgroundColor(Color.argb(scrollY - 150, 255, 255, 255));
                } else if (scrollY >= 200 && scrollY <= 255) {
                    getTitleBar().setBackgroundColor(Color.argb(scrollY, 255, 255, 255));
                }
                View contentView = v.getChildAt(0);
                // The scroll range is the child's height minus the viewport height; for example,
                // 2400 minus 1600 gives 800, so any scrollY of 800 or more makes the bar fully
                // opaque.
                int computedVerticalScrollRange = contentView.getHeight() - v.getHeight();
                if (scrollY >= computedVerticalScrollRange) {
                    getTitleBar().setBackgroundColor(Color.argb(255, 255, 255, 255));
                    Timber.d("NestedScrollView滑动到了底部 " + computedVerticalScrollRange);
                }
            }
        });
        // Item taps are routed through showBook by adapter position; returning true reports the
        // tap as handled to the adapter.
        cookArticleListDataAdapter.setOnArticleListener(new CookArticleListDataAdapter.OnArticleListener() {
            @Override
            public boolean setOnArticleListener(int position) {
                showBook(position);
                return true;
            }

        });
        ll_cookbook_mode_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeated tap, as reported by isFastClick, is dropped before the analytics
                // event so that it is not counted twice.
                if (isFastClick()) {
                    return;
                }
                MobclickAgent.onEvent(HealthKnowledgeActivity.this, Constants.SP_HEALTH_KNOWLEDGE_TOP_RIGHT_CLICK);
                if (QingnaiApp.getApplication().isBtnJump()) {
                    String path = "pages%2Fcommon%2Fblank-page%2Findex%3FweappSharePath%3Dpages%252Fhome%252Ffeature%252Findex%253Falias%253DxUIhofeE3w%2526kdt_id%253D142447802";
                    // The stored path is percent-encoded and is decoded once here before being
                    // handed to the app-level jump; when isBtnJump is false this button only logs
                    // the analytics event.
                    String url = URLDecoder.decode(path);
                    QingnaiApp.getApplication().jumpToQingNaiGoods(url);
                }
            }
        });
        ll_cookbook_mode_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                MobclickAgent.onEvent(HealthKnowledgeActivity.this, Constants.SP_HEALTH_KNOWLEDGE_TOP_LEFT_CLICK);
                // Depending on the application's isBtnJump setting, the left button either opens
                // the chat screen with the consultation title or routes an action string that
                // names a poster screen with its query parameters.
                if (QingnaiApp.getApplication().isBtnJump()) {
                    ChatActivity.start(HealthKnowledgeActivity.this, HealthKnowledgeActivity.this.getResources().getString(R.string.consultatio_title_str));
                } else {
                    String action = "com.zentador.school.ai.ui.activity.ShowPosterActivity2?title=免费咨询&type=teacher_introduction";
                    ActionRouteManager.getInstance().analysisAction(action, HealthKnowledgeActivity.this);
                }
            }
        });
    }

    /**
     * Chooses how to open an article in this order: items with attachments open the native viewer
     * with their position and list size set; then a desc, and after it a url, that contains
     * APP_HTTPS_URL and is longer than 10 characters opens in BrowserActivity; anything else
     * renders the item's raw content in WebBrowserActivity.
     */
    private void showBook(int position) {
        if (ValueUtils.isListNotEmpty(weightLossRecipis)) {
            MyDataInfo classContent = weightLossRecipis.get(position);
            if (ValueUtils.isNotEmpty(classContent)) {
                MobclickAgent.onEvent(this, Constants.SP_HEALTH_KNOWLEDGE_LIST_ITEM_CLICK);
                String desc = classContent.getDesc();
                String url = classContent.getUrl();
                if (ValueUtils.isListNotEmpty(classContent.getAttachments())) {
                    classContent.setPosition(position);
                    classContent.setListSize(weightLossRecipis.size());
                    NativeWebBrowserActivity.start(HealthKnowledgeActivity.this, classContent);
                } else if (ValueUtils.isStrNotEmpty(desc) && desc.contains(Constants.APP_HTTPS_URL) && desc.length() > 10) {
                    BrowserActivity.start(HealthKnowledgeActivity.this, desc, classContent.getTitle());
                } else if (ValueUtils.isStrNotEmpty(url) && url.contains(Constants.APP_HTTPS_URL) && url.length() > 10) {
                    BrowserActivity.start(HealthKnowledgeActivity.this, url, classContent.getTitle());
                } else {
                    WebBrowserActivity.start(HealthKnowledgeActivity.this, classContent.getContent(), classContent.getTitle());
                }
            }
        }
    }

    /**
     * Same lookup and attachment check as showBook, but instead of opening a screen it posts the
     * item, with its position and list size set, on the SP_UPDATE_BOOK_BY_NO channel. Items
     * without attachments only log the analytics event.
     */
    private void updateBook(int position) {
        if (ValueUtils.isListNotEmpty(weightLossRecipis)) {
            MyDataInfo classContent = weightLossRecipis.get(position);
            if (ValueUtils.isNotEmpty(classContent)) {
                MobclickAgent.onEvent(this, Constants.SP_HEALTH_KNOWLEDGE_LIST_ITEM_CLICK);
                String desc = classContent.getDesc();
                String url = classContent.getUrl();
                if (ValueUtils.isListNotEmpty(classContent.getAttachments())) {
                    classContent.setPosition(position);
                    classContent.setListSize(weightLossRecipis.size());
                    LiveEventBus.get(Constants.SP_UPDATE_BOOK_BY_NO).post(classContent);
                }
            }
        }
    }

    /**
     * 下拉刷新，重新加载第一页
     */
    private void refresh(final RefreshLayout refreshLayout) {
        // The reload runs 200 ms later on the layout's handler, and any exception is swallowed, so
        // a failure there leaves the refresh header waiting for finishRefresh.
        refreshLayout.getLayout().postDelayed(() -> {
            try {
                listViewIsRefresh = true;
                // The field is reset along with the request argument because loadMore later
                // advances from this field.
                pageNum = 1;
                getHealthKnowledgeData(1);
            } catch (Throwable ignore) {
            }
        }, 200);
    }

    private void loadMore(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(() -> {
            listViewIsRefresh = false;
            try {
                // pageNum only advances while it is below totalPageNum, and steps back if the
                // request fails. Reaching the last page, or somehow passing it, ends paging with
                // finishLoadMoreWithNoMoreData instead of requesting again.
                if (pageNum <= totalPageNum) {
                    if (pageNum == totalPageNum) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        pageNum = pageNum + 1;
                        getHealthKnowledgeData(pageNum);
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } catch (Throwable e) {
                Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
            }
        }, 100);
    }

    private void goToCookBookMode() {
        ActionRouteManager.getInstance().analysisAction(action, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_health_knowledge;
    }

    @Override
    protected void initData() {
        // Only a launch that supplies an action_bundle sets the title; start() puts in only the
        // dataPageInfo extra, so the title stays as the layout defines it.
        Bundle bundle = getIntent().getBundleExtra("action_bundle");
        if (ValueUtils.isNotEmpty(bundle)) {
            String title = bundle.getString("title");
            getTitleBar().setTitle(title);
        }
        try {
            // Scrolls 2 px from the top, so the first scroll callback reports a non-zero offset.
            nsv_data.smoothScrollTo(0, 2);
        } catch (Throwable e) {
            Timber.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
        }
        try {
            listViewIsRefresh = true;
            pageNum = 1;
            getHealthKnowledgeData(1);
        } catch (Throwable ignore) {
        }
        startCountDown();

    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {

    }

    /**
     * 分页加载健康知识列表
     */
    private void getHealthKnowledgeData(int pageNum) {
        // The method parameter shadows the field, so the request uses the page passed in, while
        // onFail has to name HealthKnowledgeActivity.this.pageNum to roll the field back.
        EasyHttpApiManager.getInstance().getServerUserBookData(this, new HttpCallback<HttpData<HealthKnowledgeData>>(this) {

            @Override
            public void onFail(Exception e) {

                Timber.e("getHealthKnowledgeData %s - onFail", ExceptionTool.getExceptionDetail(e));
                hideDialog();
                if (!listViewIsRefresh) {
                    HealthKnowledgeActivity.this.pageNum--;
                }
                try {
                    updateListViewIsRefresh(false);
                } catch (Throwable ignore) {

                }
            }

            @Override
            public void onStart(Call call) {
                Timber.i("getHealthKnowledgeData onStart");
                // Only load-more shows a blocking dialog; pull-to-refresh relies on the refresh
                // header.
                if (!listViewIsRefresh) {
                    showDialogNow();
                }
            }

            @Override
            public void onSucceed(HttpData<HealthKnowledgeData> data) {
                Timber.d("getHealthKnowledgeData " + " onSucceed" + data.getData());
                // The dialog is hidden at once after a refresh, but after a load-more it stays up
                // for 2000 ms.
                int delayTime = 0;
                if (!listViewIsRefresh) {
                    delayTime = 2000;
                }
                try {
                    // The refresh or load-more gesture is finished as successful before the new
                    // data is stored and drawn.
                    updateListViewIsRefresh(true);
                } catch (Throwable ignore) {
                }
                healthKnowledgeData = data.getData();
                // The view update is posted rather than run inline, so it runs on a later pass of
                // this thread's looper, after the callback returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateViewData();

                    }
                });
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                    }
                }, delayTime);

            }
        }, Type, pageNum);
    }

    private void updateViewData() {
        updateAdapter();
        try {
            updatePage(healthKnowledgeData);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Converts the server total into a page count by rounding up: total 25 with pageSize 10 gives
     * 3 pages, total 30 gives 3. A total of 10 or less is one page.
     */
    private void updatePage(HealthKnowledgeData healthKnowledgeData) throws Throwable {
        // The page count is recomputed after every successful load, so a total that changes
        // between pages moves the limit that loadMore checks.
        total = healthKnowledgeData.getTotal();
        if (total > pageSize) {
            if (total % pageSize == 0) {
                totalPageNum = total / pageSize;
            } else {
                totalPageNum = total / pageSize + 1;
            }
        } else {
            totalPageNum = 1;
        }
        Timber.d("getCategoryList  total" + total);
        Timber.d("getCategoryList  totalPageNum" + totalPageNum);
    }

    private void startCountDown() {
        Calendar calendar = Calendar.getInstance();
        // Setting the clock fields to 23:59:59.999 on today's calendar makes mills the time left
        // in the day; for example, at 23:00:00.000 it is 3,599,999 ms.
        calendar.set(Calendar.HOUR_OF_DAY, 23); // 设置为当天的23点
        calendar.set(Calendar.MINUTE, 59); // 设置为当天23点的59分
        calendar.set(Calendar.SECOND, 59); // 设置为当天23点的59分59秒
        calendar.set(Calendar.MILLISECOND, 999); // 设置为当天23点的59分59秒999毫秒
        long currentTimeMillis = System.currentTimeMillis();
        long mills = calendar.getTimeInMillis() - currentTimeMillis;
        Timber.d("countDownTimer  倒计时 " + mills);
        createTimer(mills);
        if (ValueUtils.isNotEmpty(countDownTimer)) {
            countDownTimer.start();
            isTimerOnFinish = false;
        }
    }

    // 创建定时器
    private void createTimer(long counts) {

        // Cancelling any earlier timer keeps two timers from writing to the same text views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 1000 ms and forwards the remaining milliseconds to the handler as message
        // 66, where they are split into hours, minutes and seconds.
        countDownTimer = new CountDownTimer(counts, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Message msg = new Message();
                msg.obj = millisUntilFinished;
                msg.what = 66;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinish() {
                isTimerOnFinish = true;
            }
        };
    }

    /**
     * Bound to the looper of the thread that builds the activity, so the text views are updated on
     * that thread; only messages with what 66 are handled.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 66) {
                long millisUntilFinished = (long) msg.obj;
                Timber.d("countDownTimer  seconds remaining: " + millisUntilFinished);

                // The value holds milliseconds, as CountDownTimer passes them. For
                // example, 3,723,000 ms splits into 1 hour, 2 minutes and 3 seconds, shown as
                // "01", "02", "03".
                long hour = millisUntilFinished / (60 * 60 * 1000);

                long minute = (millisUntilFinished % (60 * 60 * 1000)) / (60 * 1000);

                long second = (millisUntilFinished % (60 * 1000)) / (1000);
                Timber.d("countDownTimer  seconds hour: " + hour);
                Timber.d("countDownTimer  seconds minute: " + minute);
                Timber.d("countDownTimer  seconds second: " + second);

                tv_hour.setText(getLongStr(hour));
                tv_minute.setText(getLongStr(minute));
                tv_second.setText(getLongStr(second));
            }


        }
    };

    /**
     * Pads single digits to two characters: 7 becomes "07", while 12 stays "12".
     */
    public String getLongStr(long time) {
        if (time < 10) {
            return "0" + time;
        }
        return String.valueOf(time);
    }

    /**
     * A response with no items leaves the current list and adapter as they are.
     */
    private void updateAdapter() {
        if (ValueUtils.isNotEmpty(healthKnowledgeData)) {
            if (ValueUtils.isListNotEmpty(healthKnowledgeData.getData())) {
                // On refresh, or when nothing is shown yet, the new page replaces the list;
                // otherwise it is appended, so a second load-more page of 10 items makes the list
                // 20 long.
                if (ValueUtils.isListEmpty(weightLossRecipis) || listViewIsRefresh) {
                    weightLossRecipis = healthKnowledgeData.getData();
                } else {
                    weightLossRecipis.addAll(healthKnowledgeData.getData());
                }
                cookArticleListDataAdapter.setData(weightLossRecipis);
            }
        }
    }

    /**
     * Completes whichever gesture started the request, passing whether it succeeded; it runs in
     * both onFail and onSucceed.
     */
    public void updateListViewIsRefresh(boolean isOk) throws Throwable {
        if (listViewIsRefresh) {
            mRefreshLayout.finishRefresh(isOk);
        } else {
            mRefreshLayout.finishLoadMore(isOk);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no more tick messages reach the handler after the activity is
        // gone.
        if (ValueUtils.isNotEmpty(countDownTimer)) {
            countDownTimer.cancel();
        }
    }



    public void initLiveEventBus() {
        // Events are delivered whatever the activity's lifecycle state, until it is destroyed,
        // which removes the observer. This is registered first in initView, before the views are
        // looked up.
        LiveEventBus.get(Constants.SP_SEE_BOOK_BY_NO, Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (ValueUtils.isNotEmpty(integer)) {
                    try {
                        getSeeBookByNoEvent(integer);
                    } catch (Throwable e) {
                        Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                    }
                }
            }
        });
    }

    private void getSeeBookByNoEvent(Integer value) {
        // Indexes outside the current list are ignored, so an event for an item that is not loaded
        // yet does nothing.
        if (value >= 0 && value < weightLossRecipis.size()) {
            updateBook(value);
        }
    }

}
