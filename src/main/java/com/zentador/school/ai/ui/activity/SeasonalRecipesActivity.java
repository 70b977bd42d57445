/*
 * Shows a paged list of recipe articles for one category, with a countdown to the end of the
 * current day and two header buttons. Refresh and load-more gestures set listViewIsRefresh and
 * pageNum, then call getSeasonalRecipesData. Its callback ends the refresh-layout animation,
 * stores the response in seasonalRecipesData and posts updateViewData, which replaces or appends
 * the list and recomputes totalPageNum for the next load-more. Every step reads listViewIsRefresh,
 * so it must be set before each request and left alone until the callback finishes. A
 * CountDownTimer sends a message to handler about once a second, and the handler writes hours,
 * minutes and seconds into three text views.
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
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.engtiy.SeasonalRecipesData;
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

public class SeasonalRecipesActivity extends AppActivity {

    private AppCompatTextView tv_hour, tv_minute, tv_second;
    private RelativeLayout ll_cookbook_mode_a, ll_cookbook_mode_b;
    private RecyclerView rv_article2;
    private NestedScrollView nsv_data;
    private RefreshLayout mRefreshLayout;
    private CookArticleListDataAdapter cookArticleListDataAdapter;
    private SeasonalRecipesData seasonalRecipesData;

    /**
     * Recreated by createTimer and cancelled in onDestroy, so no further ticks post messages after
     * the activity is gone.
     */
    private CountDownTimer countDownTimer;
    private boolean isTimerOnFinish = false;

    /**
     * Route string that goToCookBookMode hands to ActionRouteManager.
     */
    private String action = "ShowPosterActivity2?title=定制食谱&type=cookbook_mode";

    /**
     * Backing list for the adapter; clicks and bus events index into it by adapter position.
     */
    private List<MyDataInfo> weightLossRecipis = new ArrayList<>();

    /**
     * True for a first load or pull-to-refresh, so the response replaces the list; false for
     * load-more, so the response is appended and a loading dialog is shown.
     */
    private boolean listViewIsRefresh = true;
    /**
     * pageSize feeds only the page-count math in updatePage and is not sent with the request;
     * total and totalPageNum are overwritten from each response.
     */
    private int pageNum = 1, pageSize = 10, total = 10, totalPageNum = 1;
    /**
     * Category key sent with every request in getSeasonalRecipesData.
     */
    private String Type = "INDEX_WEIGHT_LOSS_RECIPI";

    @Log
    public static void start(Context context, DataPageInfo dataPageInfo) {
        Intent intent = new Intent(context, SeasonalRecipesActivity.class);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("dataPageInfo", dataPageInfo);
        // 跳转 Activity（带动画）
        try {
            // If the animated start throws, the same intent is started without the custom
            // animation.
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable e) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_seasonal_recipes;
    }

    @Override
    protected void initView() {
        initLiveEventBus();
        tv_hour = findViewById(R.id.tv_hour);
        tv_minute = findViewById(R.id.tv_minute);
        tv_second = findViewById(R.id.tv_second);
        ll_cookbook_mode_a = findViewById(R.id.ll_cookbook_mode_a);
        ll_cookbook_mode_b = findViewById(R.id.ll_cookbook_mode_b);
        rv_article2 = findViewById(R.id.rv_article2);
        nsv_data = findViewById(R.id.nsv_data);
        mRefreshLayout = findViewById(R.id.refreshLayout);

        cookArticleListDataAdapter = new CookArticleListDataAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rv_article2.setLayoutManager(gridLayoutManager);
        rv_article2.setAdapter(cookArticleListDataAdapter);

        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(this::refresh);
        mRefreshLayout.setOnLoadMoreListener(this::loadMore);
        initEvent();
    }

    @Override
    protected void initData() {
        // The title comes from the "action_bundle" bundle extra, not from the "dataPageInfo" extra
        // that start() puts in.
        Bundle extras = getIntent().getBundleExtra("action_bundle");
        if (ValueUtils.isNotEmpty(extras)) {
            String title = extras.getString("title");
            getTitleBar().setTitle(title);
        }
        try {
            nsv_data.smoothScrollTo(0, 2);
        } catch (Throwable e) {
            Timber.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
        }
        try {
            listViewIsRefresh = true;
            pageNum = 1;
            // First page load uses refresh mode, so the response replaces any existing list and no
            // loading dialog is shown.
            getSeasonalRecipesData(1);
        } catch (Throwable t) {
        }
        startCountDown();
    }

    private void initEvent() {

        // Replaces the GridLayoutManager set in initView; this manager is the one the list keeps.
        NoScrollLayoutManager noScrollLayoutManager = new NoScrollLayoutManager(this);
        rv_article2.setLayoutManager(noScrollLayoutManager);

        nsv_data.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Title-bar alpha follows scrollY: 0 is fully transparent, 150 to 199 maps to
                // scrollY - 150 (180 gives 30), 200 to 255 uses scrollY itself, and other offsets
                // leave the colour unchanged unless the bottom check below applies.
                if (scrollY == 0) {
                    getTitleBar().setBackgroundColor(Color.argb(0x00, 0xff, 0xff, 0xff));
                    Timber.d("NestedScrollView滑动到了顶部 ");
                }
                Timber.d("滑动 " + scrollY);
                if (scrollY >= 200 && scrollY <= 255) {
                    getTitleBar().setBackgroundColor(Color.argb(scrollY, 0xff, 0xff, 0xff));
                } else if (scrollY < 200 && scrollY >= 150) {
                    getTitleBar().setBackgroundColor(Color.argb(scrollY - 150, 0xff, 0xff, 0xff));
                }
                View contentView = v.getChildAt(0);
                int contentHeight = contentView.getHeight();
                int containerHeight = v.getHeight();
                // maxScroll is how far the content can scroll; if the content is shorter than the
                // view it is negative, and any scroll makes the bar opaque.
                int maxScroll = contentHeight - containerHeight;
                if (scrollY >= maxScroll) {
                    getTitleBar().setBackgroundColor(Color.argb(255, 0xff, 0xff, 0xff));
                    Timber.d("NestedScrollView滑动到了底部 " + maxScroll);
                }
            }
        });

        cookArticleListDataAdapter.setOnArticleListener(new CookArticleListDataAdapter.OnArticleListener() {
            @Override
            public boolean setOnArticleListener(int position) {
                // position is used directly as an index into weightLossRecipis, so it must match
                // the adapter's current data.
                if (ValueUtils.isListNotEmpty(weightLossRecipis)) {
                    MyDataInfo weightInfo = weightLossRecipis.get(position);
                    if (ValueUtils.isNotEmpty(weightInfo)) {
                        MobclickAgent.onEvent(SeasonalRecipesActivity.this, Constants.SP_SEASONAL_RECIPES_LIST_ITEM_CLICK);
                        String desc = weightInfo.getDesc();
                        String url = weightInfo.getUrl();
                        // Routing order: items with attachments open the native viewer with their
                        // position and list size; otherwise a desc or url containing APP_HTTPS_URL
                        // and longer than 10 characters opens the browser; otherwise the HTML
                        // content is shown.
                        if (ValueUtils.isListNotEmpty(weightInfo.getAttachments())) {
                            weightInfo.setPosition(position);
                            weightInfo.setListSize(weightLossRecipis.size());
                            NativeWebBrowserActivity.start(SeasonalRecipesActivity.this, weightInfo);
                        } else if (ValueUtils.isStrNotEmpty(desc) && desc.contains(Constants.APP_HTTPS_URL) && desc.length() > 10) {
                            BrowserActivity.start(SeasonalRecipesActivity.this, desc, weightInfo.getTitle());
                        } else if (ValueUtils.isStrNotEmpty(url) && url.contains(Constants.APP_HTTPS_URL) && url.length() > 10) {
                            BrowserActivity.start(SeasonalRecipesActivity.this, url, weightInfo.getTitle());
                        } else {
                            WebBrowserActivity.start(SeasonalRecipesActivity.this, weightInfo.getContent(), weightInfo.getTitle());
                        }
                    }
                }
                return true;
            }
        });

        ll_cookbook_mode_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) return;
                MobclickAgent.onEvent(SeasonalRecipesActivity.this, Constants.SP_SEASONAL_RECIPES_TOP_RIGHT_CLICK);
                // When isBtnJump is false this button does nothing beyond logging the analytics
                // event.
                if (QingnaiApp.getApplication().isBtnJump()) {
                    QingnaiApp.getApplication().jumpToQingNaiGoods(URLDecoder.decode("pages%2Fcommon%2Fblank-page%2Findex%3FweappSharePath%3Dpages%252Fhome%252Ffeature%252Findex%253Falias%253DxUIhofeE3w%2526kdt_id%253D142447802"));
                }
            }
        });
        ll_cookbook_mode_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) return;
                MobclickAgent.onEvent(SeasonalRecipesActivity.this, Constants.SP_SEASONAL_RECIPES_TOP_LEFT_CLICK);
                // The same isBtnJump flag picks between opening chat and routing to the poster
                // screen.
                if (QingnaiApp.getApplication().isBtnJump()) {
                    ChatActivity.start(SeasonalRecipesActivity.this, getResources().getString(R.string.consultatio_title_str));
                } else {
                    ActionRouteManager.getInstance().analysisAction("com.zentador.school.ai.ui.activity.ShowPosterActivity2?title=免费咨询&type=teacher_introduction", SeasonalRecipesActivity.this);
                }
            }
        });
    }


    private void refresh(RefreshLayout refreshLayout) {
        // Resets to page 1 after a 200 ms delay; the response replaces the list because
        // listViewIsRefresh is true.
        refreshLayout.getLayout().postDelayed(() -> {
            try {
                listViewIsRefresh = true;
                pageNum = 1;
                getSeasonalRecipesData(1);
            } catch (Throwable t) {
            }
        }, 200L);
    }

    private void loadMore(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(() -> {
            listViewIsRefresh = false;
            try {
                // With total 25, totalPageNum is 3: pageNum goes 1 to 2 to 3 on successive
                // load-mores, and the next one reports no more data without a request.
                if (pageNum <= totalPageNum) {
                    if (pageNum == totalPageNum) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // pageNum is advanced before the request and stepped back if it fails.
                        ++pageNum;
                        getSeasonalRecipesData(pageNum);
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } catch (Throwable e) {
                Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
            }
        }, 100);
    }


    private void getSeasonalRecipesData(int num) {
        // 获取食谱数据
        EasyHttpApiManager.getInstance().getServerUserBookData(this, new HttpCallback<HttpData<SeasonalRecipesData>>(this) {
            @Override
            public void onStart(Call call) {
                Timber.i("getSeasonalRecipesData onStart");
                // The dialog is shown only for load-more, since pull-to-refresh already has the
                // refresh header.
                if (!listViewIsRefresh) {
                    showDialogNow();
                }
            }

            @Override
            public void onSucceed(HttpData<SeasonalRecipesData> result) {
                Timber.d("getSeasonalRecipesData  onSucceed" + result.getData());
                long delay = 0;
                // For load-more the dialog stays up for 2000 ms after success; for refresh it is
                // hidden right away.
                if (!listViewIsRefresh) {
                    delay = 2000;
                }
                try {
                    // Closes the refresh or load-more animation while listViewIsRefresh still
                    // holds this request's mode.
                    updateListViewIsRefresh(true);
                } catch (Throwable e) {
                }
                seasonalRecipesData = result.getData();
                // updateViewData runs on a later pass of the looper, reading seasonalRecipesData
                // and listViewIsRefresh as they are when it runs.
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
                }, delay);
            }

            @Override
            public void onFail(Exception e) {
                Timber.e("getSeasonalRecipesData %s - onFail", ExceptionTool.getExceptionDetail(e));
                hideDialog();
                if (!listViewIsRefresh) {
                    // Undoes the increment loadMore made, so retrying asks for the same page
                    // again.
                    pageNum--;
                }
                try {
                    updateListViewIsRefresh(false);
                } catch (Throwable t) {
                }
            }
        }, Type, num);
    }

    private void goToCookBookMode() {
        // 进入定制食谱
        ActionRouteManager.getInstance().analysisAction(action, this);
    }

    private void startCountDown() {
        // 倒计时到今天 23:59:59.999
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long currentTimeMillis = System.currentTimeMillis();
        long time = calendar.getTimeInMillis();
        long millis = time - currentTimeMillis;
        Timber.d("countDownTimer  倒计时 " + millis);
        createTimer(millis);
        // isTimerOnFinish is reset whenever a new countdown starts, and set by onFinish.
        if (ValueUtils.isNotEmpty(countDownTimer)) {
            countDownTimer.start();
            isTimerOnFinish = false;
        }
    }

    private void createTimer(long duration) {
        // Cancels any earlier timer so that two timers never post ticks at the same time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick passes the remaining milliseconds to handler as a boxed Long under
                // what 0x42.
                Message msg = new Message();
                msg.obj = millisUntilFinished;
                msg.what = 0x42;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinish() {
                isTimerOnFinish = true;
            }
        };
    }


    /**
     * Bound to the looper of the thread that builds the activity, so handleMessage updates the
     * text views on that thread.
     */
    Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x42) {
                // The value is milliseconds. 7,199,999 ms gives 1 h, 59 min, 59 s.
                long millisUntilFinished = (long) msg.obj;
                Timber.d("countDownTimer  seconds remaining: " + millisUntilFinished);
                long hour = millisUntilFinished / (60 * 60 * 1000);
                long minute = millisUntilFinished % (60 * 60 * 1000) / (60 * 1000);
                long second = millisUntilFinished % (60 * 60 * 1000) % (60 * 1000) / 1000;
                Timber.d("countDownTimer  seconds hour: " + hour);
                Timber.d("countDownTimer  seconds minute: " + minute);
                Timber.d("countDownTimer  seconds second: " + second);
                tv_hour.setText(getLongStr(hour));
                tv_minute.setText(getLongStr(minute));
                tv_second.setText(getLongStr(second));
            }
        }
    };

    public String getLongStr(long time) {
        // Pads single digits to two characters: 5 gives "05", 12 stays "12".
        if (time < 10) {
            return "0" + time;
        }
        return String.valueOf(time);
    }

    private void updateViewData() {
        updateAdapter();
        try {
            // updatePage throws on a null response and the throw is swallowed, so totalPageNum
            // keeps its previous value.
            updatePage(seasonalRecipesData);
        } catch (Throwable t) {
        }
    }

    private void updatePage(SeasonalRecipesData data) throws Throwable {
        total = data.getTotal();
        // Ceiling division when total exceeds pageSize: 25 gives 3 and 30 gives 3. Otherwise there
        // is one page. A null response throws here and the caller swallows it.
        if (total > pageSize) {
            if (total % pageSize == 0) {
                totalPageNum = total / pageSize;
            } else {
                totalPageNum = (total / pageSize) + 1;
            }
        } else {
            totalPageNum = 1;
        }
        Timber.d("getCategoryList  total" + total);
        Timber.d("getCategoryList  totalPageNum" + totalPageNum);
    }

    private void updateAdapter() {
        // A null response or an empty data list leaves both the list and the adapter unchanged.
        if (ValueUtils.isNotEmpty(seasonalRecipesData)) {
            if (ValueUtils.isListNotEmpty(seasonalRecipesData.getData())) {
                // Refresh keeps a reference to the response's own list; a later load-more then
                // appends into that same list object.
                if (ValueUtils.isListEmpty(weightLossRecipis) || listViewIsRefresh) {
                    weightLossRecipis = seasonalRecipesData.getData();
                } else {
                    weightLossRecipis.addAll(seasonalRecipesData.getData());
                }
                cookArticleListDataAdapter.setData(weightLossRecipis);
            }
        }
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onTitleClick(View view) {

    }

    /**
     * Must run before listViewIsRefresh changes, because the flag decides which animation is
     * finished.
     */
    public void updateListViewIsRefresh(boolean success) throws Throwable {
        //true, 刷新成功（显示刷新成功）
        //false, 刷新失败（显示刷新失败）
        if (listViewIsRefresh) {
            mRefreshLayout.finishRefresh(success);
        } else {
            mRefreshLayout.finishLoadMore(success);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ValueUtils.isNotEmpty(countDownTimer)) {
            countDownTimer.cancel();
        }
    }


    public void initLiveEventBus() {
        // Events arrive whatever state the activity is in, until it is destroyed, which removes
        // the observer. The value is a list position.
        LiveEventBus.get(Constants.SP_SEE_BOOK_BY_NO, Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer num) {
                // A null value is ignored; any exception thrown while handling the position is
                // logged and not rethrown.
                if (ValueUtils.isNotEmpty(num)) {
                    try {
                        getSeeBookByNoEvent(num);
                    } catch (Throwable e) {
                        Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                    }
                }
            }
        });
    }

    private void getSeeBookByNoEvent(Integer num) {
        // 仅处理列表范围内的位置
        if (num >= 0 && num < weightLossRecipis.size()) {
            updateBook(num);
        }
    }


    /**
     * Logs the same analytics event as a list tap, then reposts the item on SP_UPDATE_BOOK_BY_NO
     * with its position and list size. Only items with attachments are reposted; others produce no
     * event.
     */
    private void updateBook(Integer position) {
        if (ValueUtils.isListNotEmpty(weightLossRecipis)) {
            MyDataInfo weightInfo = weightLossRecipis.get(position);
            if (ValueUtils.isNotEmpty(weightInfo)) {
                MobclickAgent.onEvent(SeasonalRecipesActivity.this, Constants.SP_SEASONAL_RECIPES_LIST_ITEM_CLICK);
                weightInfo.getDesc();
                weightInfo.getUrl();
                if (ValueUtils.isListNotEmpty(weightInfo.getAttachments())) {
                    weightInfo.setPosition(position);
                    weightInfo.setListSize(weightLossRecipis.size());
                    LiveEventBus.get(Constants.SP_UPDATE_BOOK_BY_NO).post(weightInfo);
                }
            }
        }
    }
}
