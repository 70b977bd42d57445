/*
 * Shows a paged list of activities that the user can refresh or extend, and splices native feed
 * ads into that list. Each page request goes through getListDataApi, whose callback finishes the
 * refresh or load-more indicator via updateListViewIsRefresh and then, on a later main-loop pass,
 * updateViewData replaces or appends rows and recomputes totalPageNum. The fields
 * listViewIsRefresh, pageNum and isLoadingData carry the mode and page from the triggering call to
 * that callback, so every trigger sets them before calling getListDataApi. Selecting tab position
 * 1 reloads page one and may load native ads, whose success path inserts them through showAds and
 * addAds. Tapping a row in either adapter logs an analytics event and opens the poster screen for
 * that item.
 */
package com.zentador.school.ai.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.shuangji.library.ads.admob.config.PriceType;
import com.shuangji.library.ads.admob.manager.AdManager;
import com.shuangji.library.ads.admob.manager.AppAdNativeAdManager;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.app.TitleBarFragment;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.ActivityData;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.engtiy.TabPageSelectedEvent;
import com.zentador.school.ai.http.model.HttpData;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.ui.activity.MainActivity;
import com.zentador.school.ai.ui.activity.ShowPosterActivity2;
import com.zentador.school.ai.ui.adapter.ActivityListDataAdapter;
import com.zentador.school.ai.ui.adapter.AllActivityListDataAdapter;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 活动列表页
 */
public class ActivityFragment extends TitleBarFragment<MainActivity> {


    private RefreshLayout mRefreshLayout;
    /**
     * 是否刷新
     */
    private boolean listViewIsRefresh = true;

    private NestedScrollView nsv_data;
    private RecyclerView rv_red_activity, rv_all_activity;
    /**
     * 红色活动
     */
    private List<MyDataInfo> activityListData = new ArrayList<>();
    private ActivityListDataAdapter activityListDataAdapter;
    /**
     * 所有活动
     */
    private List<MyDataInfo> allActivityListData = new ArrayList<>();
    private AllActivityListDataAdapter allActivityListDataAdapter;

    /**
     * One-based page index sent with each request; loadMore increments it before the call, and a
     * failed or skipped load-more decrements it again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * total and totalPageNum are overwritten by updatePage after each successful response; because
     * totalPageNum starts at 1, a load-more before any response sees pageNum equal to it and ends
     * with no more data.
     */
    private int total = 10;
    private int totalPageNum = 1;
    private String Type = "ACTIVITY_LIST";
    //活动数据
    private ActivityData activityData;

    public static ActivityFragment newInstance() {
        return new ActivityFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    protected void initView() {
        // Observer registration uses getViewLifecycleOwner, which is only available while the
        // fragment view exists, so it belongs in view setup.
        initLiveEventBus();
        mRefreshLayout = findViewById(R.id.refreshLayout);
        nsv_data = findViewById(R.id.nsv_data);
        rv_red_activity = findViewById(R.id.rv_red_activity);
        rv_all_activity = findViewById(R.id.rv_all_activity);
        activityListDataAdapter = new ActivityListDataAdapter(getAttachActivity());
        allActivityListDataAdapter = new AllActivityListDataAdapter(getAttachActivity());
        // With auto load-more on, reaching the end of the content triggers loadMore without a pull
        // gesture.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(this::refresh);
        mRefreshLayout.setOnLoadMoreListener(this::loadMore);
        try {
            // Every page-one request resets mode and page first, and every call in this class
            // passes the same category id.
            listViewIsRefresh = true;
            pageNum = 1;

            getListDataApi(5);
        } catch (Throwable e) {

        }
        initEvent();
    }

    private void initEvent() {
        // position indexes allActivityListData directly, so rows that addAds inserted shift the
        // positions of the real items after them; this path passes an extra analytics key to the
        // poster screen that the other list does not.
        allActivityListDataAdapter.setOnAllActivityListener(new AllActivityListDataAdapter.OnAllActivityListener() {
            @Override
            public boolean setOnAllActivityListener(int position) {
                if (ValueUtils.isListNotEmpty(allActivityListData)) {
                    MyDataInfo dataInfo = allActivityListData.get(position);
                    if (ValueUtils.isNotEmpty(dataInfo)) {
                        MobclickAgent.onEvent(getAttachActivity(), Constants.SP_ACTIVITY_ACTIVITY_CLICK);
                        ShowPosterActivity2.start(getAttachActivity(), dataInfo, dataInfo.getTitle(), Constants.SP_ACTIVITY_POSTER_RESERVATION_CLICK);
                    }
                }
                // Returns true in every case, including when the list is empty and nothing is
                // opened.
                return true;
            }
        });
        activityListDataAdapter.setOnActivityListener(new ActivityListDataAdapter.OnActivityListener() {
            @Override
            public boolean setOnActivityListener(int position) {
                if (ValueUtils.isListNotEmpty(activityListData)) {
                    MyDataInfo dataInfo = activityListData.get(position);
                    if (ValueUtils.isNotEmpty(dataInfo)) {
                        MobclickAgent.onEvent(getAttachActivity(), Constants.SP_ACTIVITY_ACTIVITY_CLICK);
                        ShowPosterActivity2.start(getAttachActivity(), dataInfo, dataInfo.getTitle());
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Wrapped so that a failure here is only logged and setDataView still attaches the
        // adapters.
        try {
            nsv_data.smoothScrollTo(0, 2);
        } catch (Throwable e) {
            Timber.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
        }
        setDataView();
    }

    private void setDataView() {
        // Both lists use a one-column grid, which lays rows out as a plain vertical list.
        int columnSize = 1;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getAttachActivity(), columnSize);
        rv_red_activity.setLayoutManager(gridLayoutManager);
        rv_red_activity.setAdapter(activityListDataAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getAttachActivity(), 1);
        rv_all_activity.setLayoutManager(layoutManager);
        rv_all_activity.setAdapter(allActivityListDataAdapter);
    }


    private void initLiveEventBus() {
        // Bound to the view's lifecycle: events arrive while the view exists, also in the
        // background, and the observer is removed when the view is destroyed.
        LiveEventBus.get(Constants.SP_TAB_PAGE_SELECTED_EVENT, TabPageSelectedEvent.class).observe(getViewLifecycleOwner(), new Observer<TabPageSelectedEvent>() {
            @Override
            public void onChanged(TabPageSelectedEvent event) {
                if (ValueUtils.isNotEmpty(event)) {
                    getTabPageSelectedEvent(event);
                }
            }
        });
    }

    /**
     * Only position 1 acts; other positions are logged and ignored.
     */
    private void getTabPageSelectedEvent(TabPageSelectedEvent event) {
        int position = event.getPosition();
        Timber.d("TabPageSelectedEvent   " + event.getPosition());
        if (position == 1) {
            MobclickAgent.onEvent(getAttachActivity(), Constants.SP_PAGE_TOB_ACTIVITY);
            try {
                listViewIsRefresh = true;
                pageNum = 1;

                getListDataApi(5);
                // Ads load only when isEffectiveSubscription is false and isBtnJump is true; the
                // third entry of nativeAdVideoList is the ad unit, one ad is requested, and the
                // key entrance3 is the one showAds and addAds read back.
                if (!QingnaiApp.getApplication().isEffectiveSubscription() && QingnaiApp.getApplication().isBtnJump()) {
                    loadNativeAd("entrance3",QingnaiApp.getApplication().nativeAdVideoList[2],getActivity(),1);
                }
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置状态栏黑色字体
        setStatusBarConfig();
    }

    /**
     * 设置状态栏黑色字体
     */
    private void setStatusBarConfig() {
        getAttachActivity().getStatusBarConfig()      // 状态栏字体是深色，不写默认为亮色
                .statusBarDarkFont(true)
                .init();
    }

    private void refresh(RefreshLayout refreshLayout) {
        // The reload runs one second later on the layout's handler; the refresh indicator stays
        // visible until the request callback finishes it.
        refreshLayout.getLayout().postDelayed(() -> {
            try {
                listViewIsRefresh = true;
                pageNum = 1;

                getListDataApi(5);
            } catch (Throwable e) {
            }
        }, 1000);
    }

    private void loadMore(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(() -> {
            // Mode is set to load-more before any branch, so a later callback finishes the
            // load-more indicator rather than the refresh one.
            listViewIsRefresh = false;
            try {
                // Example: totalPageNum 3 and pageNum 2 increments to 3 and requests that page;
                // the next call then finds pageNum equal to 3 and ends with no more data, sending
                // nothing.
                if (pageNum <= totalPageNum) {
                    if (pageNum == totalPageNum) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        pageNum++;

                        getListDataApi(5);
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } catch (Throwable e) {
                Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
            }

        }, 1000);
    }

    public void updateListViewIsRefresh(boolean success) throws Throwable {
        // listViewIsRefresh decides which indicator is finished. The argument is the success flag,
        // passed once the request has ended.
        if (listViewIsRefresh) {
            mRefreshLayout.finishRefresh(success);
        } else {
            mRefreshLayout.finishLoadMore(success);
        }
    }

    /**
     * Becomes true only when onStart runs, not at the moment the request is issued.
     */
    private boolean isLoadingData = false;

    private void getListDataApi(int categoryId) {
        // isLoadingData is set in onStart and cleared in onFail and onSucceed. A call made while a
        // request is pending sends nothing; a load-more then steps its page back and ends.
        if (!isLoadingData) {
            // The fragment is passed as the owner of both the request and the callback; category,
            // page and page size travel as the last arguments.
            EasyHttpApiManager.getInstance().getListDataApi(this, new HttpCallback<HttpData<ActivityData>>(this) {
                @Override
                public void onFail(Exception e) {
                    Timber.e("getListDataApi %s - onFail", ExceptionTool.getExceptionDetail(e));
                    isLoadingData = false;
                    // Undoes the increment loadMore made, so the same page is requested again next
                    // time; page-one requests reset pageNum anyway.
                    if (!listViewIsRefresh) pageNum--;
                    try {
                        updateListViewIsRefresh(false);
                    } catch (Throwable tt) {
                    }
                }

                @Override
                public void onStart(Call call) {
                    Timber.i("getListDataApi onStart");
                    isLoadingData = true;
                }

                @Override
                public void onSucceed(HttpData<ActivityData> result) {
                    Timber.d("getListDataApi  onSucceed" + result.getData());
                    isLoadingData = false;
                    try {
                        // The indicator is finished before the data is applied; the rows only
                        // change in the pass posted below.
                        updateListViewIsRefresh(true);
                    } catch (Throwable e) {
                    }
                    activityData = result.getData();
                    // The no-argument Handler uses the calling thread's looper, so updateViewData
                    // runs after this callback returns, on that same thread.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            updateViewData();
                        }
                    });
                }
            }, categoryId, pageNum, pageSize);
        } else if (!listViewIsRefresh) {
            pageNum--;
            mRefreshLayout.finishLoadMore(false);
        }
    }

    private void updateViewData() {
        // activityData holds the latest successful payload; a null payload leaves the lists and
        // page counts unchanged.
        if (ValueUtils.isNotEmpty(activityData)) {
            updateAdapter(activityData);
            try {
                updatePage(activityData);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 加载视频列表原生广告
     */
    public void loadNativeAd(String kek, String adUnit, Activity ac, int num) {
        // Any error in lookup, setup or loading is swallowed, so the list still shows, without
        // ads.
        try {
            // Reuses the manager cached under kek, or builds a new one bound to the given
            // activity; either way it is stored back under kek after loadAd, so later lookups by
            // that key find it.
            AppAdNativeAdManager adNativeAdManager = AdManager.getInstance().getNativeAdManagerByKek(kek);
            if (ValueUtils.isEmpty(adNativeAdManager)) {
                adNativeAdManager = AdManager.getInstance().getNewNativeAdManager(ac);
            }
            adNativeAdManager.setAutoReUpdate(false);
            adNativeAdManager.setmIsPreloading(false);
            adNativeAdManager.setUpDAteNativeAd(false);
            adNativeAdManager.setLoadAdsNum(num);
            // The listener is cleared and then replaced, so a reused manager stops notifying any
            // listener set by an earlier call.
            adNativeAdManager.setAppNativeAdListener(null);
            adNativeAdManager.setAppNativeAdListener(new AppAdNativeAdManager.AppNativeAdListener() {
                @Override
                public void fetchAdSuccess(String adUnitId, String keyID, boolean myPreload) {
                    // Only a successful fetch acts, by splicing the ads into the list; every other
                    // callback is empty.
                    Timber.d("原生广告加载成功 " + kek);
                    showAds();

                }

                @Override
                public void fetchAdError(String adUnitId, String keyID, String msg) {
                    Timber.d("原生广告加载是吧 " + kek);
                }

                @Override
                public void showAdMobSuccess(String adUnitId, String keyID) {

                }

                @Override
                public void closeAd(String adUnitId, String keyID) {
                }

                @Override
                public void userOnClickAd(String adUnitId, String keyID) {

                }

                @Override
                public void onPaidEvent(String adUnitId, String keyID, Bundle bundle, String from) {

                }

                @Override
                public void showAdMobError(String adUnitId, String keyID) {

                }
            });
            adNativeAdManager.loadAd(adUnit, 0, ac, PriceType.H, 2, 356);
            AdManager.getInstance().setNativeAdManagerByKek(kek, adNativeAdManager);
        } catch (Throwable e) {

        }

    }

    /**
     * On the next main-loop pass addAds splices the cached ads into allActivityListData and the
     * adapter gets the list again; 1.5 seconds later the cached ad list under entrance3 is
     * cleared, so a later addAds finds no ads and inserts nothing more.
     */
    private void showAds() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                addAds();
                allActivityListDataAdapter.setData(allActivityListData);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //收集广告数据后清除缓存
                            AppAdNativeAdManager adNativeAdManager = AdManager.getInstance().getNativeAdManagerByKek("entrance3");
                            if (ValueUtils.isNotEmpty(adNativeAdManager)) {
                                List<TTFeedAd> list = adNativeAdManager.getNativeAdList();
                                if (ValueUtils.isListNotEmpty(list)) {
                                    list.clear();
                                }
                            }
                        } catch (Throwable e) {

                        }
                    }
                }, 1500);

            }

        });
    }

    /**
     * On refresh the old list is emptied and the field is replaced by the list getData returns, so
     * later load-more pages and addAds change that list; on load-more the page's rows are appended
     * to the current one.
     */
    private void updateAdapter(ActivityData activityData) {
        if (listViewIsRefresh) {
            allActivityListData.clear();
            //添加数据
            allActivityListData = activityData.getData();
        } else {
            allActivityListData.addAll(activityData.getData());
        }
        allActivityListDataAdapter.setData(allActivityListData);

    }

    /**
     * Ad n (n = 0, 1, 2) targets index 2, 8 or 14 when the list is long enough. Example: with 9
     * rows and two ads, ad 0 goes in at 2 giving 10 rows, then row 8 has no ad and ad 1 is
     * inserted there, giving 11 rows.
     */
    private void addAds() {
        if (ValueUtils.isListNotEmpty(allActivityListData)) {
            // 加载视图原生广告
            AppAdNativeAdManager adNativeAdManager = AdManager.getInstance().getNativeAdManagerByKek("entrance3");
            if (ValueUtils.isNotEmpty(adNativeAdManager)) {
                List<TTFeedAd> nativeAdList = adNativeAdManager.getNativeAdList();
                if (ValueUtils.isListNotEmpty(nativeAdList)) {
                    Timber.d("视频列表原生广告数据 " + nativeAdList.size());
                    // 第一条广告放在下标2处
                    if (ValueUtils.isListNotEmpty(allActivityListData) && allActivityListData.size() >= 3) {
                        MyDataInfo dataInfoTemp = allActivityListData.get(2);
                        TTFeedAd ttFeedAdTemp = dataInfoTemp.getNativeAd();
                        TTFeedAd ttFeedAdTemp0 = nativeAdList.get(0);
                        if (ValueUtils.isEmpty(ttFeedAdTemp) && ValueUtils.isNotEmpty(ttFeedAdTemp0) && ValueUtils.isNotEmpty(ttFeedAdTemp0.getAdView())) {
                            MyDataInfo dataInfo = new MyDataInfo();
                            dataInfo.setNativeAd(ttFeedAdTemp0);
                            allActivityListData.add(2, dataInfo);
                        } else if (ValueUtils.isNotEmpty(ttFeedAdTemp0)) {
                            allActivityListData.get(2).setNativeAd(ttFeedAdTemp0);
                        }
                    }else if (ValueUtils.isListNotEmpty(allActivityListData) && allActivityListData.size() == 2) {
                        MyDataInfo dataInfoTemp = allActivityListData.get(0);
                        TTFeedAd ttFeedAdTemp = dataInfoTemp.getNativeAd();
                        TTFeedAd ttFeedAdTemp0 = nativeAdList.get(0);
                        if (ValueUtils.isEmpty(ttFeedAdTemp) && ValueUtils.isNotEmpty(ttFeedAdTemp0) && ValueUtils.isNotEmpty(ttFeedAdTemp0.getAdView())) {
                            MyDataInfo dataInfo = new MyDataInfo();
                            dataInfo.setNativeAd(ttFeedAdTemp0);
                            allActivityListData.add(1, dataInfo);
                        }
                    }
                    // 第二条广告放在下标8处
                    if (nativeAdList.size() >= 2) {
                        if (ValueUtils.isListNotEmpty(allActivityListData) && allActivityListData.size() >= 9) {
                            MyDataInfo dataInfoTemp = allActivityListData.get(8);
                            TTFeedAd ttFeedAdTemp = dataInfoTemp.getNativeAd();
                            TTFeedAd ttFeedAdTemp0 = nativeAdList.get(1);
                            if (ValueUtils.isEmpty(ttFeedAdTemp) && ValueUtils.isNotEmpty(ttFeedAdTemp0) && ValueUtils.isNotEmpty(ttFeedAdTemp0.getAdView())) {
                                MyDataInfo dataInfo = new MyDataInfo();
                                dataInfo.setNativeAd(ttFeedAdTemp0);
                                allActivityListData.add(8, dataInfo);
                            } else if (ValueUtils.isNotEmpty(ttFeedAdTemp0)) {
                                allActivityListData.get(8).setNativeAd(ttFeedAdTemp0);
                            }
                        }else if (ValueUtils.isListNotEmpty(allActivityListData) && allActivityListData.size() == 8) {
                            MyDataInfo dataInfoTemp = allActivityListData.get(7);
                            TTFeedAd ttFeedAdTemp = dataInfoTemp.getNativeAd();
                            TTFeedAd ttFeedAdTemp0 = nativeAdList.get(1);
                            if (ValueUtils.isEmpty(ttFeedAdTemp) && ValueUtils.isNotEmpty(ttFeedAdTemp0) && ValueUtils.isNotEmpty(ttFeedAdTemp0.getAdView())) {
                                MyDataInfo dataInfo = new MyDataInfo();
                                dataInfo.setNativeAd(ttFeedAdTemp0);
                                allActivityListData.add(dataInfo);
                            }
                        }
                    }


                    // 第三条广告放在下标14处
                    if (nativeAdList.size() >= 3) {
                        if (ValueUtils.isListNotEmpty(allActivityListData) && allActivityListData.size() >= 15) {
                            MyDataInfo dataInfoTemp = allActivityListData.get(14);
                            TTFeedAd ttFeedAdTemp = dataInfoTemp.getNativeAd();
                            TTFeedAd ttFeedAdTemp0 = nativeAdList.get(2);
                            if (ValueUtils.isEmpty(ttFeedAdTemp) && ValueUtils.isNotEmpty(ttFeedAdTemp0) && ValueUtils.isNotEmpty(ttFeedAdTemp0.getAdView())) {
                                MyDataInfo dataInfo = new MyDataInfo();
                                dataInfo.setNativeAd(ttFeedAdTemp0);
                                allActivityListData.add(14, dataInfo);
                            } else if (ValueUtils.isNotEmpty(ttFeedAdTemp0)) {
                                allActivityListData.get(14).setNativeAd(ttFeedAdTemp0);
                            }
                        }else if (ValueUtils.isListNotEmpty(allActivityListData) && allActivityListData.size() == 14) {
                            MyDataInfo dataInfoTemp = allActivityListData.get(13);
                            TTFeedAd ttFeedAdTemp = dataInfoTemp.getNativeAd();
                            TTFeedAd ttFeedAdTemp0 = nativeAdList.get(2);
                            if (ValueUtils.isEmpty(ttFeedAdTemp) && ValueUtils.isNotEmpty(ttFeedAdTemp0) && ValueUtils.isNotEmpty(ttFeedAdTemp0.getAdView())) {
                                MyDataInfo dataInfo = new MyDataInfo();
                                dataInfo.setNativeAd(ttFeedAdTemp0);
                                allActivityListData.add(dataInfo);
                            }
                        }

                    }


                }
            }
            Timber.d("download==  video download history");
        }
    }

    /**
     * Runs after updateAdapter in updateViewData, so the next loadMore compares pageNum against
     * the count from the newest response.
     */
    private void updatePage(ActivityData activityData) throws Throwable {
        total = activityData.getTotal();
        // A total up to pageSize is one page. Example: total 25, pageSize 10 gives 2 + 1 = 3
        // pages; total 30 gives exactly 3.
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

    /**
     * Title bar clicks do nothing on this page.
     */
    @Override
    public void onLeftClick(View v) {

    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }
}
