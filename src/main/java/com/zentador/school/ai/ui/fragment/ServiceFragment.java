/*
 * Shows a paged, single-column list of entries fetched from the server, with pull-to-refresh and
 * automatic load-more, and places native feed ads into it. The first load in initView, a refresh
 * and a tab event for position 2 all reset to page 1, while load-more raises pageNum until it
 * reaches totalPageNum, which updatePage derives from the response total. Every request goes
 * through getTeacherListData, whose callback closes the header or footer, stores the response and
 * posts updateViewData to replace or extend serverUserListData. addAds and the ad-load callback
 * both read the ads held by the manager stored under the key entrance2 and insert them at fixed
 * rows before the list is given to the adapter. The isLoadingData and listViewIsRefresh flags are
 * shared by all of these paths.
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
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.engtiy.ServiceData;
import com.zentador.school.ai.engtiy.TabPageSelectedEvent;
import com.zentador.school.ai.http.model.HttpData;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.ui.activity.MainActivity;
import com.zentador.school.ai.ui.activity.VideoPlayerCourseActivity;
import com.zentador.school.ai.ui.adapter.ServerUserListDataAdapter;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class ServiceFragment extends TitleBarFragment<MainActivity> {

    private RefreshLayout mRefreshLayout;
    private NestedScrollView nsv_data;
    private RecyclerView rv_server_user;


    /**
     * True while the pending request is a page 1 refresh; it makes updateAdapter replace the list
     * instead of appending, makes updateListViewIsRefresh close the refresh header instead of the
     * load-more footer, and tells onFail whether to undo a page increment.
     */
    private boolean listViewIsRefresh = true;
    /**
     * One-based page requested last; loadMore raises it before a request and the failure paths
     * lower it again, so a failed page is asked for again on the next pull.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int total = 10;
    /**
     * Page count from the last response, at least 1 once a response arrives; loadMore stops
     * requesting when pageNum equals it.
     */
    private int totalPageNum = 1;
    private String Type = "DIETITION_LIST";
    private ServerUserListDataAdapter serverUserListDataAdapter;

    private ServiceData serviceData;
    /**
     * Rows given to the adapter, holding both server entries and the ad rows addAds inserts; on
     * refresh it is replaced by the list object taken from the response.
     */
    private List<MyDataInfo> serverUserListData = new ArrayList<>();
    /**
     * Set in onStart and cleared in onSucceed or onFail, so a request made while another is
     * running is not sent.
     */
    private boolean isLoadingData = false;

    public static ServiceFragment newInstance() {
        return new ServiceFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    protected void initView() {
        initLiveEventBus();
        mRefreshLayout = findViewById(R.id.refreshLayout);
        nsv_data = findViewById(R.id.nsv_data);
        rv_server_user = findViewById(R.id.rv_server_user);

        /**
         * 初始化
         */
        serverUserListDataAdapter = new ServerUserListDataAdapter(getAttachActivity());

        // The adapter exists only from the assignment above; initEvent sets its click listener and
        // setDataView in initData attaches it, so both need it first. Both refresh listeners wait
        // one second before acting.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(this::refresh);
        mRefreshLayout.setOnLoadMoreListener(this::loadMore);


        /**
         * 获取营养师列表数据
         */
        try {
            // The first load is page 1 with refresh semantics, so its response replaces the list.
            listViewIsRefresh = true;
            pageNum = 1;
            getTeacherListData(pageNum, pageSize);
        } catch (Throwable ignored) {

        }

        /**
         * 设置事件
         */
        initEvent();
    }

    private void initEvent() {
        serverUserListDataAdapter.setOnServerUserListener(new ServerUserListDataAdapter.OnServerUserListener() {
            @Override
            public boolean setOnServerUserListener(int position) {
                // The tapped position is looked up in serverUserListData, the list last passed to
                // the adapter; the tap is logged and the player activity opens with that row's id,
                // name and cover.
                if (ValueUtils.isListNotEmpty(serverUserListData)) {
                    MyDataInfo myDataInfo = serverUserListData.get(position);
                    MobclickAgent.onEvent(getAttachActivity(), Constants.SP_SERVICE_DIETITIAN_LIST_ITEM_CLICK);
                    if (ValueUtils.isNotEmpty(myDataInfo)) {
                        VideoPlayerCourseActivity.start(getAttachActivity(), myDataInfo.getId(), myDataInfo.getName(), myDataInfo.getCover());
                    }
                }
                // Reports true in every case, including an empty list or a null row.
                return true;
            }
        });
    }

    @Override
    protected void initData() {

        try {
            // A failing scroll is only logged, so setDataView still runs.
            nsv_data.smoothScrollTo(0, 2);
        } catch (Throwable e) {
            Timber.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
        }

        /**
         * 页面渲染
         */
        setDataView();
    }

    private void setDataView() {
        /**
         * 格网数据
         */
        GridLayoutManager layoutManager = new GridLayoutManager(getAttachActivity(), 1);
        // A grid with a span count of 1 lays the rows out as a single column.
        rv_server_user.setLayoutManager(layoutManager);

        /**
         * 渲染 Adapter
         */
        rv_server_user.setAdapter(serverUserListDataAdapter);
    }


    /**
     * Bound to the view's lifecycle: events arrive while the view exists, also in the background,
     * and the observer is removed when the view is destroyed.
     */
    private void initLiveEventBus() {
        LiveEventBus.get(Constants.SP_TAB_PAGE_SELECTED_EVENT, TabPageSelectedEvent.class).observe(getViewLifecycleOwner(), new Observer<TabPageSelectedEvent>() {
            @Override
            public void onChanged(TabPageSelectedEvent tabPageSelectedEvent) {
                // Null events are dropped.
                if (ValueUtils.isNotEmpty(tabPageSelectedEvent)) {
                    getTabPageSelectedEvent(tabPageSelectedEvent);
                }
            }
        });
    }

    private void getTabPageSelectedEvent(TabPageSelectedEvent tabPageSelectedEvent) {
        int position = tabPageSelectedEvent.getPosition();
        Timber.d("TabPageSelectedEvent   " + tabPageSelectedEvent.getPosition());
        // Only position 2 reloads this list; events for other positions are logged and ignored.
        if (position == 2) {
            MobclickAgent.onEvent(getAttachActivity(), Constants.SP_PAGE_TOB_SUCCESS);
            try {
                listViewIsRefresh = true;
                pageNum = 1;
                getTeacherListData(pageNum, pageSize);

                // The ad is requested only without an effective subscription and when isBtnJump
                // holds; one ad is loaded from the first id in nativeAdVideoList under the key
                // entrance2, which addAds reads. The list reload is sent first, and whichever
                // finishes later still gets the ad placed, since fetchAdSuccess runs addAds on the
                // current list.
                if (!QingnaiApp.getApplication().isEffectiveSubscription() && QingnaiApp.getApplication().isBtnJump()) {
                    loadNativeAd("entrance2", QingnaiApp.getApplication().nativeAdVideoList[0], getActivity(), 1);
                }
            } catch (Throwable ignored) {

            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than once, so it is applied each time the fragment returns to
        // the front.
        setStatusBarConfig();
    }


    private void setStatusBarConfig() {
        getAttachActivity().getStatusBarConfig()
                .statusBarDarkFont(true)
                .init();
    }

    private void refresh(RefreshLayout refreshLayout) {
        // The request waits one second on the layout's handler; the header stays open until
        // updateListViewIsRefresh closes it from the request callback.
        refreshLayout.getLayout().postDelayed(() -> {
            try {
                listViewIsRefresh = true;
                pageNum = 1;
                getTeacherListData(pageNum, pageSize);
            } catch (Throwable ignored) {

            }
        }, 1000);
    }

    private void loadMore(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(() -> {
            // Cleared before the request, so a success appends and a failure undoes the increment.
            listViewIsRefresh = false;
            try {
                // Example: with totalPageNum 3 and pageNum 2, page 3 is fetched; the next pull
                // sees 3 == 3 and shows no more data without a request. A pageNum above
                // totalPageNum, as after a refresh lowered the total, also ends without a request.
                if (pageNum <= totalPageNum) {
                    if (pageNum == totalPageNum) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        pageNum++;
                        getTeacherListData(pageNum, pageSize);
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } catch (Throwable throwable) {
                Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
            }
        }, 1000);
    }


    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {

    }

    /**
     * Page arithmetic: total 25 with pageSize 10 gives 3 pages, and total 30 also gives 3. A total
     * of at most pageSize is one page.
     */
    private void load() {

    }


    /**
     * 获取营养师数据
     */
    private void getTeacherListData(int page, int limit) {
        // While a request is running nothing is sent; for load-more the increment made by loadMore
        // is undone and the footer closed as failed, while a refresh leaves its header for the
        // running request's callback to close.
        if (!isLoadingData) {
            EasyHttpApiManager.getInstance().getTeacherListData(this, new HttpCallback<HttpData<ServiceData>>(this) {
                @Override
                public void onStart(Call call) {
                    Timber.i("getTeacherListData onStart");
                    // The busy flag is set only once the call starts, not when this method is
                    // entered.
                    isLoadingData = true;
                }

                @Override
                public void onSucceed(HttpData<ServiceData> data) {

                    Timber.d("getTeacherListData  onSucceed" + data.getData());
                    isLoadingData = false;
                    try {
                        // The header or footer is closed as successful before the data is applied.
                        updateListViewIsRefresh(true);
                    } catch (Throwable throwable) {
                    }
                    serviceData = data.getData();
                    // updateViewData runs as a later message on the handler's looper, after this
                    // callback has returned.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            updateViewData();
                        }
                    });
                }

                @Override
                public void onFail(Exception e) {
                    Timber.e("getTeacherListData %s - onFail", ExceptionTool.getExceptionDetail(e));
                    isLoadingData = false;
                    // A failed load-more takes pageNum back so the next pull asks for the same
                    // page; a failed refresh stays on page 1.
                    if (!listViewIsRefresh) pageNum--;
                    try {
                        updateListViewIsRefresh(false);
                    } catch (Throwable throwable) {
                    }
                }
            }, limit, page);
        } else if (!listViewIsRefresh) {
            pageNum--;
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Reuses the manager stored under key or creates a new one. The old listener is cleared
     * before the new one is set. The manager is stored back under key after loadAd, so addAds and
     * the cleanup in updateAdapter can find it.
     */
    public void loadNativeAd(String key,
                             String adId,
                             Activity activity,
                             int loadAdsNum) {

        // Any failure while setting up or loading the ad is swallowed, so the tab event handling
        // goes on without it.
        try {
            AppAdNativeAdManager nativeAdManager = AdManager.getInstance().getNativeAdManagerByKek(key);

            // No manager stored under the key yet, so a new one is made for the given activity.
            if (ValueUtils.isEmpty(nativeAdManager)) {
                nativeAdManager = AdManager.getInstance().getNewNativeAdManager(activity);
            }

            nativeAdManager.setAutoReUpdate(false);
            nativeAdManager.setmIsPreloading(false);
            nativeAdManager.setUpDAteNativeAd(false);
            nativeAdManager.setLoadAdsNum(loadAdsNum);
            nativeAdManager.setAppNativeAdListener(null);

            nativeAdManager.setAppNativeAdListener(new AppAdNativeAdManager.AppNativeAdListener() {
                @Override
                public void userOnClickAd(String s, String s1) {

                }

                // A finished ad load merges the ad into the rows already shown, so the ad can be
                // placed without waiting for another request.
                @Override
                public void fetchAdSuccess(String s, String s1, boolean b) {
                    Timber.d("原生广告加载成功 " + key);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The list is given to the adapter again because addAds may have
                            // inserted or changed ad rows.
                            addAds();
                            serverUserListDataAdapter.setData(serverUserListData);
                        }
                    });
                }

                @Override
                public void fetchAdError(String s, String s1, String s2) {
                    // A failed load is only logged; the rows already shown stay unchanged.
                    Timber.d("原生广告加载是吧 " + key);
                }

                @Override
                public void closeAd(String s, String s1) {

                }

                @Override
                public void onPaidEvent(String s, String s1, Bundle bundle, String s2) {

                }

                @Override
                public void showAdMobSuccess(String s, String s1) {

                }

                @Override
                public void showAdMobError(String s, String s1) {

                }
            });

            nativeAdManager.loadAd(adId, 0, activity, PriceType.H, 2, 125f);

            AdManager.getInstance().setNativeAdManagerByKek(key, nativeAdManager);
        } catch (Throwable ignored) {

        }

    }

    private void updateViewData() {
        // Nothing happens when the stored response is null; a failure in the page arithmetic is
        // ignored after the list has already been updated.
        if (ValueUtils.isNotEmpty(serviceData)) {
            updateAdapter(serviceData);
            try {
                updatePage(serviceData);
            } catch (Throwable ignored) {

            }
        }
    }

    private void updateAdapter(ServiceData serviceData) {
        // An empty list or a refresh takes the response's list as it is; otherwise the new page is
        // appended, so 10 rows plus a page of 10 give 20 rows plus any ad rows already present.
        if (ValueUtils.isListEmpty(serverUserListData) || listViewIsRefresh) {
            serverUserListData = serviceData.getData();
        } else {
            serverUserListData.addAll(serviceData.getData());
        }
        //封装了一个向List列表中插入数据的方法
        addAds();
        serverUserListDataAdapter.setData(serverUserListData);

        // After 1.5 seconds the entrance2 manager's ad list is emptied, so later addAds calls,
        // such as for the next page, find no ads until a new load fills it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    AppAdNativeAdManager nativeAdManager = AdManager.getInstance().getNativeAdManagerByKek("entrance2");
                    if (ValueUtils.isNotEmpty(nativeAdManager)) {
                        List<TTFeedAd> nativeAdList = nativeAdManager.getNativeAdList();
                        if (ValueUtils.isListNotEmpty(nativeAdList)) {
                            nativeAdList.clear();
                        }
                    }
                } catch (Throwable ignored) {

                }
            }
        }, 1500);

    }

    private void updatePage(ServiceData serviceData) throws Throwable {
        // The page count is total divided by pageSize, rounded up: 40 with pageSize 10 gives 4, 41
        // gives 5, and any total up to 10, including 0, gives 1.
        total = serviceData.getTotal();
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
     * 更新 listView 的页脚
     */

    public void updateListViewIsRefresh(boolean success) throws Throwable {
        // The flag picks which indicator to close, so it must still hold the value for the request
        // being answered.
        if (listViewIsRefresh) {
            mRefreshLayout.finishRefresh(success);
        } else {
            mRefreshLayout.finishLoadMore(success);
        }
    }


    /**
     * 添加广告
     */
    private void addAds() {
        // Ads from the entrance2 manager fill up to three slots: ad 0 at index 2, ad 1 at index 8
        // and ad 2 at index 14.
        if (ValueUtils.isListNotEmpty(serverUserListData)) {
            AppAdNativeAdManager nativeAdManager = AdManager.getInstance().getNativeAdManagerByKek("entrance2");
            if (ValueUtils.isNotEmpty(nativeAdManager)) {
                List<TTFeedAd> nativeAdList = nativeAdManager.getNativeAdList();
                if (ValueUtils.isListNotEmpty(nativeAdList)) {
                    Timber.d("视频列表原生广告数据 " + nativeAdList.size());
                    // When row 2 holds no ad and the new ad has a view, a new ad row is inserted
                    // at index 2 and later rows move down, so 4 rows become 5 with the ad third;
                    // otherwise a non-null new ad is set on row 2 itself.
                    if (ValueUtils.isListNotEmpty(serverUserListData) && serverUserListData.size() >= 3) {
                        TTFeedAd oldAd = serverUserListData.get(2).getNativeAd();
                        TTFeedAd newAd = nativeAdList.get(0);
                        if (ValueUtils.isEmpty(oldAd) && ValueUtils.isNotEmpty(newAd) && ValueUtils.isNotEmpty(newAd.getAdView())) {
                            MyDataInfo myDataInfo = new MyDataInfo();
                            myDataInfo.setNativeAd(newAd);
                            serverUserListData.add(2, myDataInfo);
                        } else if (ValueUtils.isNotEmpty(newAd)) {
                            serverUserListData.get(2).setNativeAd(newAd);
                        }
                    } else if (ValueUtils.isListNotEmpty(serverUserListData) && serverUserListData.size() == 2) {
                        TTFeedAd oldAd = serverUserListData.get(0).getNativeAd();
                        TTFeedAd newAd = nativeAdList.get(0);
                        if (ValueUtils.isEmpty(oldAd)) {
                            if (ValueUtils.isNotEmpty(newAd) && ValueUtils.isNotEmpty(newAd.getAdView())) {
                                MyDataInfo myDataInfo = new MyDataInfo();
                                myDataInfo.setNativeAd(newAd);
                                serverUserListData.add(1, myDataInfo);
                            }
                        }
                    }

                    // The second ad uses index 8 in the same way, and a list of exactly 8 rows
                    // gets it appended, which also lands at index 8, if row 7 holds no ad. These
                    // size checks run after the first slot, so a row inserted at index 2 already
                    // counts.
                    if (nativeAdList.size() >= 2) {
                        if (ValueUtils.isListNotEmpty(serverUserListData) && serverUserListData.size() >= 9) {
                            TTFeedAd oldAd = serverUserListData.get(8).getNativeAd();
                            TTFeedAd newAd = nativeAdList.get(1);
                            if (ValueUtils.isEmpty(oldAd) && ValueUtils.isNotEmpty(newAd) && ValueUtils.isNotEmpty(newAd.getAdView())) {
                                MyDataInfo myDataInfo = new MyDataInfo();
                                myDataInfo.setNativeAd(newAd);
                                serverUserListData.add(8, myDataInfo);
                            } else if (ValueUtils.isNotEmpty(newAd)) {
                                serverUserListData.get(8).setNativeAd(newAd);
                            }
                        } else if (ValueUtils.isListNotEmpty(serverUserListData) && serverUserListData.size() == 8) {
                            TTFeedAd oldAd = serverUserListData.get(7).getNativeAd();
                            TTFeedAd newAd = nativeAdList.get(1);
                            if (ValueUtils.isEmpty(oldAd)) {
                                if (ValueUtils.isNotEmpty(newAd) && ValueUtils.isNotEmpty(newAd.getAdView())) {
                                    MyDataInfo myDataInfo = new MyDataInfo();
                                    myDataInfo.setNativeAd(newAd);
                                    serverUserListData.add(myDataInfo);
                                }
                            }
                        }
                    }

                    // The third ad works the same way at index 14, and a list of exactly 14 rows
                    // gets it appended when row 13 holds no ad.
                    if (nativeAdList.size() >= 3) {
                        if (ValueUtils.isListNotEmpty(serverUserListData) && serverUserListData.size() >= 15) {
                            TTFeedAd oldAd = serverUserListData.get(14).getNativeAd();
                            TTFeedAd newAd = nativeAdList.get(2);
                            if (ValueUtils.isEmpty(oldAd) && ValueUtils.isNotEmpty(newAd) && ValueUtils.isNotEmpty(newAd.getAdView())) {
                                MyDataInfo myDataInfo = new MyDataInfo();
                                myDataInfo.setNativeAd(newAd);
                                serverUserListData.add(14, myDataInfo);
                            } else if (ValueUtils.isNotEmpty(newAd)) {
                                serverUserListData.get(14).setNativeAd(newAd);
                            }
                        } else if (ValueUtils.isListNotEmpty(serverUserListData) && serverUserListData.size() == 14) {
                            TTFeedAd oldAd = serverUserListData.get(13).getNativeAd();
                            TTFeedAd newAd = nativeAdList.get(2);
                            if (ValueUtils.isEmpty(oldAd)) {
                                if (ValueUtils.isNotEmpty(newAd) && ValueUtils.isNotEmpty(newAd.getAdView())) {
                                    MyDataInfo myDataInfo = new MyDataInfo();
                                    myDataInfo.setNativeAd(newAd);
                                    serverUserListData.add(myDataInfo);
                                }
                            }
                        }
                    }
                }
            }
            Timber.d("download==  video download history");
        }
    }

}
