/*
 * Shows goods in a two-column grid, filled page by page from the goods-list request, and sends a
 * tapped item to checkout. Pull-to-refresh and load-more both set the shared pageNum and
 * listViewIsRefresh fields before calling getGoodListData. The callback reads those same fields to
 * decide whether to replace or append, and which finish call the refresh layout gets. goodsList
 * holds everything loaded so far, the adapter receives a new list built from it after each
 * response, and click positions index into goodsList.
 */
package com.zentador.school.ai.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.engtiy.GoodsInfoItem;
import com.zentador.school.ai.engtiy.ShopOrder;
import com.zentador.school.ai.http.model.HttpListData;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.ui.adapter.ShopListDataAdapter;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 商城: the goods list (API_GOODS_LIST), paged with pull-to-refresh and load-more. Tapping a goods
 * item goes on to checkout with that goods and a number of 1.
 */
public class ShopActivity extends AppActivity {

    private RefreshLayout mRefreshLayout;
    private RecyclerView rv_goods;
    private ShopListDataAdapter shopListDataAdapter;
    /**
     * Every page loaded since the last refresh, in server order. Adapter click positions are
     * looked up here, so it has to match the list the adapter was last given.
     */
    private final List<GoodsInfoItem> goodsList = new ArrayList<>();
    /**
     * True for the first load and for pull-to-refresh, false for load-more.
     */
    private boolean listViewIsRefresh = true;
    /**
     * One-based page of the latest request. Refresh resets it to 1, load-more raises it before the
     * request, and a failed load-more lowers it again.
     */
    private int pageNum = 1;
    /**
     * A full page is judged against this size. Only pageNum is passed to the request here, so this
     * value decides only when load-more stops.
     */
    private final int pageSize = 10;

    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, ShopActivity.class);
        // A context that is not an activity has no task to start into, so NEW_TASK is needed for
        // the start to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If the animated start throws, the catch starts the same intent without the custom
        // transition.
        try {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(
                    context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable ignored) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        rv_goods = findViewById(R.id.rv_goods);

        shopListDataAdapter = new ShopListDataAdapter(this);
        // Two columns; adapter positions map one-to-one onto goodsList.
        rv_goods.setLayoutManager(new GridLayoutManager(this, 2));
        rv_goods.setAdapter(shopListDataAdapter);

        mRefreshLayout.setOnRefreshListener(this::refresh);
        mRefreshLayout.setOnLoadMoreListener(this::loadMore);
        initEvent();
    }

    private void initEvent() {
        // position is used directly as a goodsList index, and the chosen goods goes to checkout
        // with a quantity of 1.
        shopListDataAdapter.setOnArticleListener(position -> {
            GoodsInfoItem goods = goodsList.get(position);
            ShopOrder shopOrder = new ShopOrder();
            shopOrder.setGoods(goods);
            shopOrder.setNum(1);
            ConfirmOrderActivity.start(ShopActivity.this, shopOrder);
            return true;
        });
    }

    @Override
    protected void initData() {
        setTitle(R.string.good_shop_str);
        // First load: listViewIsRefresh starts true and pageNum at 1, so the response replaces the
        // empty list and ends with finishRefresh.
        getGoodListData();
    }

    private void refresh(@NonNull RefreshLayout layout) {
        listViewIsRefresh = true;
        pageNum = 1;
        // Clears an earlier no-more-data state so load-more works again after a refresh.
        layout.setNoMoreData(false);
        getGoodListData();
    }

    private void loadMore(@NonNull RefreshLayout layout) {
        listViewIsRefresh = false;
        // Raised before the request so the response belongs to this page; onFail undoes it. For
        // example, after page 2 a load-more asks for page 3, and if that fails pageNum returns to
        // 2 so the next load-more asks for 3 again.
        pageNum += 1;
        getGoodListData();
    }

    /**
     * 商品列表
     */
    private void getGoodListData() {
        EasyHttpApiManager.getInstance().getGoodListDataApi(this, new HttpCallback<HttpListData<GoodsInfoItem>>(this) {
            @Override
            public void onStart(Call call) {
                Timber.i("getGoodListData onStart");
            }

            @Override
            public void onSucceed(HttpListData<GoodsInfoItem> data) {
                Timber.d("getGoodListData onSucceed" + data.getData());
                List<GoodsInfoItem> list = data.getData();
                // A refresh drops the old pages before page 1 is added; load-more appends.
                if (listViewIsRefresh) {
                    goodsList.clear();
                }
                if (ValueUtils.isListNotEmpty(list)) {
                    goodsList.addAll(list);
                }
                // A new list is passed, so later changes to goodsList do not touch the list object
                // the adapter was given.
                shopListDataAdapter.setData(new ArrayList<>(goodsList));
                // The finish call follows how the request began, so a refresh finishes as a
                // refresh even when page 1 is short.
                if (listViewIsRefresh) {
                    mRefreshLayout.finishRefresh(true);
                } else if (ValueUtils.isListEmpty(list) || list.size() < pageSize) {
                    // A short page is the last one.
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // A full page of 10 leaves load-more open; a page of 7 would have ended paging
                    // in the branch above.
                    mRefreshLayout.finishLoadMore(true);
                }
            }

            @Override
            public void onFail(Exception e) {
                Timber.e("getGoodListData %s - onFail", ExceptionTool.getExceptionDetail(e));
                toast(e.getMessage());
                // After a failed refresh, goodsList and the adapter stay as they were.
                if (listViewIsRefresh) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    // The failed page is asked for again on the next load-more.
                    pageNum -= 1;
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        }, pageNum);
    }

    @Override
    public void onLeftClick(View v) {
        // The left action only finishes the activity.
        finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }
}
