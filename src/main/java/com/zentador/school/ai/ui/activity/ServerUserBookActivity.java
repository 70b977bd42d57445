/*
 * Shows a two-column list of cases, either passed in through the intent or fetched from the server
 * page by page, with pull-to-refresh and load-more set up only for the server path. initView binds
 * the views and the event-bus observer; initData reads the title and the passed list, then calls
 * setViewData, which either shows that list or sends the first request. Each response goes through
 * getServerUserBookData, which closes the refresh or load-more indicator, stores the response in
 * serviceData and posts updateViewData to merge the rows and recompute the page count. Row taps
 * open one of several browser screens, and bus events ask for a row by index and get it posted
 * back. A countdown to the end of the day can fill the hour, minute and second labels through a
 * Handler.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.engtiy.MyListData;
import com.zentador.school.ai.engtiy.ServerUserBookData;
import com.zentador.school.ai.http.model.HttpData;
import com.zentador.school.ai.manager.ActionRouteManager;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.ui.adapter.ServerBookArticleListDataAdapter;
import com.zentador.school.ai.ui.view.FullyStaggeredGridLayoutManager;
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

/**
 * Lists cases from the server page by page in two columns, under a title bar that fades in as the
 * content scrolls. pageNum is the last requested page (stepped back when a load-more fails) and
 * totalPageNum the page count from the last response. listViewIsRefresh says whether the current
 * request replaces the list (true) or appends to it (false).
 */
public class ServerUserBookActivity extends AppActivity {
    private RecyclerView rv_article2;
    private String action="ShowPosterActivity2?title=定制食谱&type=cookbook_mode";
    private ServerBookArticleListDataAdapter serverBookArticleListDataAdapter;
    /**
     * Backing list shown by the adapter; after a refresh it is the response's own list object, and
     * later load-more pages are appended to it in place.
     */
    private List<MyDataInfo> serverBookArticleLis=new ArrayList<>();
    private ServerUserBookData serviceData;
    private AppCompatTextView tv_hour;
    private AppCompatTextView tv_minute;
    private AppCompatTextView tv_second;
    private RelativeLayout ll_server_user_book_a;
    private RelativeLayout ll_server_user_book_b;
    private RefreshLayout mRefreshLayout;
    private NestedScrollView nsv_data;
    private boolean listViewIsRefresh=true;
    private int pageNum=1;
    /**
     * Rows per page assumed when updatePage turns total into totalPageNum.
     */
    private int pageSize=10;
    /**
     * Total row count from the last response; it stays 10 until a response arrives.
     */
    private int total=10;
    private int totalPageNum=1;
    /**
     * Category sent with every page request.
     */
    private String Type="SUCCESS_CASE";
    private MyListData myListData;

    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, ServerUserBookActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The custom enter animation is optional: if building or using the options throws, the
        // activity is started without it.
        try {
            ActivityCompat.startActivity (context, intent, ActivityOptionsCompat.makeCustomAnimation (context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle ( ));
        } catch (Throwable e){
            context.startActivity(intent);
        }
    }

    @Log
    public static void start(Context context, MyListData myListData) {
        Intent intent = new Intent(context, ServerUserBookActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The list travels as a Serializable extra and is read back in initData; when it is
        // present, setViewData shows it without sending any request.
        intent.putExtra("myListData",myListData);
        try {
            ActivityCompat.startActivity (context, intent, ActivityOptionsCompat.makeCustomAnimation (context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle ( ));
        }catch (Throwable e){
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_server_user_book;
    }

    @Override
    protected void initView() {
        // The observer is registered before any rows exist; index events that arrive while the
        // list is empty are dropped by the bounds check in getSeeBookByNoEvent.
        initLiveEventBus();
        mRefreshLayout=findViewById(R.id.refreshLayout);

        tv_hour=findViewById(R.id.tv_hour);
        tv_minute=findViewById(R.id.tv_minute);
        tv_second=findViewById(R.id.tv_second);

        ll_server_user_book_a=findViewById(R.id.ll_server_user_book_a);
        ll_server_user_book_b=findViewById(R.id.ll_server_user_book_b);
        rv_article2 = findViewById(R.id.rv_article2);
        nsv_data = findViewById(R.id.nsv_data);
        // The adapter is created before initEvent so that its row listener can be set there;
        // setViewData attaches it to rv_article2 later.
        serverBookArticleListDataAdapter=new ServerBookArticleListDataAdapter(this);

        initEvent();
    }

        @Override
    protected void initData() {
        Intent intent=getIntent();
        // A routed start may pass its title in an action_bundle extra; without one, the title bar
        // keeps its default text.
        Bundle bundle=intent.getBundleExtra("action_bundle");
        if (ValueUtils.isNotEmpty(bundle)){
            String title=bundle.getString("title");
            getTitleBar().setTitle(title);
        }
            // This is null for route starts, which sends setViewData down the server-paging path.
            myListData=(MyListData) intent.getSerializableExtra("myListData");

        try {
            nsv_data.smoothScrollTo(0, 2);
        } catch (Throwable e){
            Timber.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
        }

        setViewData();
    }


    private void refresh(RefreshLayout refreshLayout) {
        // After a 200 ms delay on the refresh layout's view, the page is reset to 1 and the
        // request is flagged as a refresh, so the response replaces the list.
        refreshLayout.getLayout().postDelayed(() -> {
            try {
                listViewIsRefresh=true;
                pageNum=1;
                getServerUserBookData(pageNum);
            } catch (Throwable e){
            }
        }, 200);
    }

    private void loadMore(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(() -> {
            {
                listViewIsRefresh=false;
                try {
                // Example with totalPageNum 3: at pageNum 2 the next call requests page 3; at
                // pageNum 3 the footer is closed with no more data and nothing is sent. A pageNum
                // above totalPageNum also closes the footer without a request.
                if (pageNum<=totalPageNum){
                    if(pageNum==totalPageNum){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // pageNum is advanced before the request; onFail steps it back, so the
                        // same page is requested again on the next load-more.
                        pageNum=pageNum+1;
                        getServerUserBookData(pageNum);
                    }
                }  else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }


            } catch (Throwable e){
                Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
            }}
        }, 100);
    }

    /**
     * Counts down to 23:59:59.999 of the current day in the device's default time zone.
     */
    private void startCountDown() {
        // 获取当前时间
        Calendar calendar = Calendar.getInstance();
        // 设置倒计时结束时间为当天的 23:59:59
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        // 获取当前时间与倒计时结束时间的差值
        long currentTimeMillis = System.currentTimeMillis();
        // Example: at 22:00:00.000 this gives 7,199,999 ms, which the handler shows as 01:59:59.
        long countdownTimeMillis = (calendar.getTimeInMillis() - currentTimeMillis);

        Timber.d("countDownTimer  倒计时 "+countdownTimeMillis);
        // 创建倒计时器
        createTimer(countdownTimeMillis);

        // isTimerOnFinish is cleared only once the new timer has started.
        if (ValueUtils.isNotEmpty(countDownTimer)){
            // 启动倒计时器
            countDownTimer.start();
            isTimerOnFinish = false;
        }
    }

    private void createTimer(long countdownTimeMillis) {
        // Any previous timer is cancelled first, so the replaced timer stops posting ticks.
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countdownTimeMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick, about once a second, reaches the handler as a message whose what is
                // 66 and whose obj holds the remaining milliseconds.
                Message msg = new Message();
                msg.obj = millisUntilFinished;
                msg.what = 66;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinish() {
                isTimerOnFinish =true;
            }
        };
    }

    // 创建一个倒计时器对象
    private CountDownTimer countDownTimer;
    // 判断倒计时器是否结束
    private boolean isTimerOnFinish = false;

    /**
     * Bound to the looper of the thread that constructs the activity, and that thread updates the
     * three countdown labels.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 66:

                    long millisUntilFinished = (long) msg.obj;
                    // 计算剩余秒数
                    Timber.d("countDownTimer  seconds remaining: " + millisUntilFinished);
                    // The remaining milliseconds are split like this: 7,199,999 / 3,600,000 = 1
                    // hour; the remainder 3,599,999 / 60,000 = 59 minutes; 59,999 / 1000 = 59
                    // seconds.
                    long hours = millisUntilFinished / (60 * 60 * 1000);
                    long minutes = millisUntilFinished % (60 * 60 * 1000) / (60 * 1000);
                    long seconds = millisUntilFinished % (60 * 1000) / 1000;

                    Timber.d("countDownTimer  seconds hour: " + hours);
                    Timber.d("countDownTimer  seconds minute: " + minutes);
                    Timber.d("countDownTimer  seconds second: " + seconds);
                    tv_hour.setText(getLongStr(hours));
                    tv_minute.setText(getLongStr(minutes));
                    tv_second.setText(getLongStr(seconds));
                    break;
            }

        }
    };
    /**
     * Values below 10 get a leading zero, so 5 becomes "05" and 12 stays "12".
     */
    public String getLongStr(long time) {
        if (time < 10) {
            return "0" + time;
        }else {
            return String.valueOf(time);
        }
    }

    private void getServerUserBookData(int pageNum){
        // The callbacks read listViewIsRefresh and pageNum when they run, so a result counts as a
        // refresh or a load-more according to the flag's value at that moment.
        EasyHttpApiManager.getInstance().getServerUserBookData(ServerUserBookActivity.this, new HttpCallback<HttpData<ServerUserBookData>>(ServerUserBookActivity.this) {
            @Override
            public void onFail(Exception e) {
                Timber.e( "getServerUserBookData %s - onFail",ExceptionTool.getExceptionDetail(e));
                hideDialog();
                if (!listViewIsRefresh){
                    // A failed load-more steps pageNum back so that the next load-more retries the
                    // same page; a failed refresh leaves pageNum at 1.
                    ServerUserBookActivity.this.pageNum--;
                }
                try {
                    // Closes whichever indicator matches the current request and marks it as
                    // failed.
                    updateListViewIsRefresh(false);
                } catch (Throwable eV){

                }
            }

            @Override
            public void onStart(Call call) {
                Timber.i("getServerUserBookData onStart");
                if (!listViewIsRefresh){
                    // The blocking dialog is shown only for load-more; a refresh relies on the
                    // header animation.
                    showDialogNow();
                }

            }

            @Override
            public void onSucceed(HttpData<ServerUserBookData> data) {

                Timber.d("getServerUserBookData  onSucceed" + data.getData());
                int delayMillis=0;
                if (!listViewIsRefresh){
                    // After a load-more response the dialog stays up for 2 s; after a refresh it
                    // is hidden at once.
                    delayMillis=2000;
                }
                try {
                    updateListViewIsRefresh(true);
                } catch (Throwable e){
                }

                    serviceData= data.getData();

                    // Posting moves the list update to a later message on the current thread's
                    // looper, after the indicator has been closed.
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
                }, delayMillis);

            }

        },Type,pageNum);
    }

    private void updateViewData() {
        // A response with no data leaves both the list and the page count untouched.
        if (ValueUtils.isNotEmpty(serviceData)){
            updateAdapter(serviceData);
            try {
                updatePage(serviceData);
            } catch (Throwable e){

            }
        }
    }

    private void updateAdapter(ServerUserBookData data) {
        if (ValueUtils.isNotEmpty(data) && ValueUtils.isListNotEmpty(data.getData())){
            // A refresh, or an empty list, takes the page as the new list; otherwise the page is
            // appended, so rows build up across load-mores. A page with no rows changes nothing.
            if (ValueUtils.isListEmpty(serverBookArticleLis) || listViewIsRefresh){
                serverBookArticleLis=data.getData();
            } else {
                serverBookArticleLis.addAll(data.getData());
            }
            serverBookArticleListDataAdapter.setData(serverBookArticleLis);
        }

    }

    private void initEvent() {
        NoScrollLayoutManager layoutManager = new NoScrollLayoutManager(this) ;
        rv_article2.setLayoutManager(layoutManager);
        // 设置监听器
        nsv_data.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The title bar's alpha follows scrollY: 0 gives transparent, 150 to 199 gives
                // scrollY minus 150 (175 gives 25), 200 to 255 gives scrollY itself, and reaching
                // the bottom gives opaque. Any other offset keeps the last colour.
                if (scrollY == 0) {
                    // 滑动到了顶部
                    getTitleBar().setBackgroundColor(Color.argb(0, 255, 255, 255));
                    Timber.d("NestedScrollView滑动到了顶部 ");
                }

                Timber.d("滑动 "+scrollY);
                if (scrollY>=200&&scrollY<=255) {
                    getTitleBar().setBackgroundColor(Color.argb(scrollY, 255, 255, 255));
                }else if (scrollY<200&&scrollY>=150){
                    getTitleBar().setBackgroundColor(Color.argb(scrollY-150, 255, 255, 255));
                }
                // The maximum scroll offset: content height minus viewport height.
                int scrollViewHeight = v.getChildAt(0).getHeight() - v.getHeight();
                if (scrollY >= scrollViewHeight) {
                    getTitleBar().setBackgroundColor(Color.argb(255, 255, 255, 255));
                    Timber.d("NestedScrollView滑动到了底部 "+ scrollViewHeight);
                }

            }
        });


        serverBookArticleListDataAdapter.setOnArticleListener(new ServerBookArticleListDataAdapter.OnArticleListener() {
            @Override
            public boolean setOnArticleListener(int position) {
                showBook(position);

                return true;
            }
        });

        ll_server_user_book_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastClick drops repeated taps before the analytics event is sent.
                if (isFastClick()){
                    return;
                }
                MobclickAgent.onEvent(ServerUserBookActivity.this, Constants.SP_SUCCESS_USER_TOP_RIGHT_CLICK);

                // This button navigates only when isBtnJump is true, passing the URL-decoded form
                // of the fixed path to jumpToQingNaiGoods.
                if (QingnaiApp.getApplication().isBtnJump()){
                    QingnaiApp.getApplication().jumpToQingNaiGoods(URLDecoder.decode("pages%2Fcommon%2Fblank-page%2Findex%3FweappSharePath%3Dpages%252Fhome%252Ffeature%252Findex%253Falias%253DxUIhofeE3w%2526kdt_id%253D142447802"));
                }
            }
        });

        ll_server_user_book_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()){
                    return;
                }
                MobclickAgent.onEvent(ServerUserBookActivity.this, Constants.SP_SUCCESS_USER_TOP_LEFT_CLICK);

                // The same flag picks the target: the chat screen with the consultation title, or
                // else a routed poster screen.
                if (QingnaiApp.getApplication().isBtnJump()){
                    ChatActivity.start(ServerUserBookActivity.this,getResources().getString(R.string.consultatio_title_str));

                } else {
                    ActionRouteManager.getInstance().analysisAction("com.zentador.school.ai.ui.activity.ShowPosterActivity2?title=免费咨询&type=teacher_introduction", ServerUserBookActivity.this);
                }
            }
        });


    }


    private void showBook(int position) {
        // position is an index into serverBookArticleLis, as reported by the adapter's row
        // listener.
        if (ValueUtils.isListNotEmpty(serverBookArticleLis)){
           MyDataInfo myDataInfo= serverBookArticleLis.get(position);
            if (ValueUtils.isNotEmpty(myDataInfo)){
                MobclickAgent.onEvent(ServerUserBookActivity.this, Constants.SP_SUCCESS_USER_LIST_ITEM_CLICK);

                String desc=myDataInfo.getDesc();
                String url=myDataInfo.getUrl();
                // Targets are tried in order. A row with attachments opens the native viewer, with
                // its index and the list size stored on the row. Next, desc and then url each open
                // the browser, but only if they contain APP_HTTPS_URL and are longer than 10
                // characters. Anything else shows the row's content in WebBrowserActivity.
                if(ValueUtils.isListNotEmpty(myDataInfo.getAttachments())){
                    myDataInfo.setPosition(position);
                    myDataInfo.setListSize(serverBookArticleLis.size());
                    NativeWebBrowserActivity.start(ServerUserBookActivity.this, myDataInfo);

                }else if (ValueUtils.isStrNotEmpty(desc) && desc.contains(Constants.APP_HTTPS_URL) &&desc.length()>10){
                    BrowserActivity.start(ServerUserBookActivity.this,desc,myDataInfo.getTitle());

                } else if (ValueUtils.isStrNotEmpty(url) && url.contains(Constants.APP_HTTPS_URL) &&url.length()>10){
                    BrowserActivity.start(ServerUserBookActivity.this,url,myDataInfo.getTitle());

                }else {
                    WebBrowserActivity.start(ServerUserBookActivity.this,myDataInfo.getContent(),myDataInfo.getTitle());
                }
            }

        }
    }

    private void goToCookBookMode(){
        ActionRouteManager.getInstance().analysisAction("com.zentador.school.ai.ui.activity.ShowPosterActivity2?title=咨询&type=teacher_introduction", ServerUserBookActivity.this);
    }

    private void setViewData() {
        // Lays out two columns vertically; setting this manager replaces whatever layout manager
        // the view already had.
        FullyStaggeredGridLayoutManager staggeredGridLayoutManager=new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_article2.setLayoutManager(staggeredGridLayoutManager);

        try {
            // A zero change duration makes changed rows redraw without the default cross-fade.
            rv_article2.getItemAnimator().setChangeDuration(0);
            rv_article2.setAdapter(serverBookArticleListDataAdapter);
        } catch (Throwable th){
        }

        // A passed-in list is shown as it is, under a fixed title, and no refresh or load-more
        // listeners are set.
        if (ValueUtils.isNotEmpty(myListData)){
            serverBookArticleLis=myListData.getData();
            setTitle("搜索结果");
        } else {
            // Without a passed-in list (a route start), the cases are paged from the server.
            mRefreshLayout.setOnRefreshListener(this::refresh);
            mRefreshLayout.setOnLoadMoreListener(this::loadMore);
            getServerUserBookData(pageNum);
        }
        serverBookArticleListDataAdapter.setData(serverBookArticleLis);
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {finish();

    }

    /**
     * Page count is the ceiling of total/pageSize: 25 gives 3, and 30 gives 3. A total of 10 or
     * less is one page.
     */
    private void updatePage( ServerUserBookData data) throws Throwable {
        // totalPageNum is what loadMore compares pageNum against to decide when to stop.
        total=data.getTotal();
        if (total>pageSize){
            if (total%pageSize==0){
                totalPageNum=total/pageSize;
            }else {
                totalPageNum=total/pageSize+1;
            }
        } else {
            totalPageNum=1;
        }
        Timber.d("getCategoryList  total" + total);
        Timber.d("getCategoryList  totalPageNum" + totalPageNum);
    }

    public void updateListViewIsRefresh(boolean success) throws Throwable {
        // Closes the header when the current request is a refresh and the footer when it is a
        // load-more, passing success so the layout shows the outcome.
        if (listViewIsRefresh){

            mRefreshLayout.finishRefresh(success);
        } else {

            mRefreshLayout.finishLoadMore(success);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from reaching the handler once the activity is gone.
        if (ValueUtils.isNotEmpty(countDownTimer)){
            countDownTimer.cancel();
        }
    }

    public void initLiveEventBus(){

        // Index events select an item of this list to be sent back on SP_UPDATE_BOOK_BY_NO. The
        // observer is removed when this activity is destroyed.
        LiveEventBus.get(Constants.SP_SEE_BOOK_BY_NO, Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer no) {
                // 当收到消息时
                if (ValueUtils.isNotEmpty(no)){
                    try {
                        getSeeBookByNoEvent( no);
                    } catch (Throwable th){
                        Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(th));
                    }
                }
            }
        });
    }

    private void getSeeBookByNoEvent(Integer  no) {
        // Indices outside 0 to size-1 are ignored; with 12 rows, an index of 12 is dropped.
        if (no>=0&&no<serverBookArticleLis.size()){
            updateBook(no);
        }
    }
    private void updateBook(Integer no) {
        if (ValueUtils.isListNotEmpty(serverBookArticleLis)){
            MyDataInfo myDataInfo= serverBookArticleLis.get(no);

            if (ValueUtils.isNotEmpty(myDataInfo)){
                MobclickAgent.onEvent(ServerUserBookActivity.this, Constants.SP_SUCCESS_USER_LIST_ITEM_CLICK);

                myDataInfo.getDesc();
                myDataInfo.getUrl();
                // Only rows with attachments are posted back, as the same object now carrying its
                // index and the list size; other rows produce no event.
                if(ValueUtils.isListNotEmpty(myDataInfo.getAttachments())){
                    myDataInfo.setPosition(no);
                    myDataInfo.setListSize(serverBookArticleLis.size());
                    LiveEventBus.get(Constants.SP_UPDATE_BOOK_BY_NO).post(myDataInfo);
                }
            }

        }
    }
}
