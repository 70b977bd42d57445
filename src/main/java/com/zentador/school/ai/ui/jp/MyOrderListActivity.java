/*
 * Displays user course items fetched through EasyHttpApiManager in a single-column list with
 * pull-to-refresh and load-more. initView wires the gestures and the adapter, and initData then
 * issues the first request. refresh and loadMore set listViewIsRefresh and pageNum before calling
 * userCourseDataApi. Its callback reads that flag to close the matching gesture. Each successful
 * response replaces courseListItems, which the empty-state view, the adapter and the item click
 * handler all read.
 */
package com.zentador.school.ai.ui.jp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.engtiy.UserCourseListItem;
import com.zentador.school.ai.http.model.HttpListData;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.ui.adapter.UserCourseListDataAdapter;
import com.zentador.school.ai.ui.view.FullyStaggeredGridLayoutManager;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;

import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class MyOrderListActivity extends AppActivity {

    /**
     * True while the pending request comes from the first load or a refresh, so completion calls
     * finishRefresh; false after loadMore, so completion calls finishLoadMore. It starts true so
     * the load from initData is closed as a refresh.
     */
    private boolean listViewIsRefresh = true;
    private RefreshLayout mRefreshLayout;
    private RecyclerView rv_order_list;
    private UserCourseListDataAdapter courseListDataAdapter;
    private List<UserCourseListItem> courseListItems;
    private int pageNum = 1;//分页页码
    private int pageSize = 10;//每页条数
    /**
     * Upper bound checked by loadMore. Nothing in this class reassigns it, so load-more reports no
     * more data once pageNum reaches 10.
     */
    private int totalPageNum = 10; //总页数

    private LinearLayout ll_not_address;

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity. If the animated
     * start throws, the same intent is started without the custom animation.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyOrderListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable throwable) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order_list;
    }

    @Override
    protected void initView() {
        rv_order_list = findViewById(R.id.rv_order_list);
        ll_not_address = findViewById(R.id.ll_not_address);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
        mRefreshLayout.setOnRefreshListener(this::refresh);
        mRefreshLayout.setOnLoadMoreListener(this::loadMore);

        courseListDataAdapter = new UserCourseListDataAdapter(this);
        // Span count 1 with vertical orientation gives a single column of items.
        FullyStaggeredGridLayoutManager layoutManager = new FullyStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rv_order_list.setLayoutManager(layoutManager);
        rv_order_list.setAdapter(courseListDataAdapter);
        initEvent();
    }

    private void initEvent() {
        // The listener receives an adapter position and uses it to index courseListItems. This
        // relies on updateListAdapter handing the adapter that same list. Returning true reports
        // the click as handled.
        courseListDataAdapter.setOnArticleListener(it -> {
            UserCourseListItem item = courseListItems.get(it);
            UserVideoPlayerActivity.start(this,item.getCourse_id(),item.getName(),item.getCover());
            return true;
        });
    }


    @Override
    protected void initData() {
        userCourseDataApi();
    }

    private void refresh(@NonNull RefreshLayout layout) {
        // The flag and page are reset before the request, so its callback closes the refresh
        // gesture and not a load-more. Any throwable inside the delayed block is swallowed.
        layout.getLayout().postDelayed(() -> {
            try {
                listViewIsRefresh = true;
                pageNum = 1;
                userCourseDataApi();
            } catch (Throwable throwable) {
            }
        }, 200);
    }

    private void loadMore(@NonNull RefreshLayout layout) {
        layout.getLayout().postDelayed(() -> {
            // Set before the page check, so even the no-more-data branches leave later completions
            // routed to finishLoadMore.
            listViewIsRefresh = false;
            try {
                // Example: with pageNum 9, it becomes 10 and a request is sent; on the next
                // load-more, pageNum equals 10 and the layout is told there is no more data.
                if (pageNum > totalPageNum) {
                    layout.finishLoadMoreWithNoMoreData();
                }else if (pageNum == totalPageNum) {
                    layout.finishLoadMoreWithNoMoreData();
                } else {
                    pageNum += 1;
                    userCourseDataApi();
                }
            } catch (Throwable throwable) {
                Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
            }
        }, 100);
    }


    /**
     * 用户课程列表
     */
    public void userCourseDataApi() {
        EasyHttpApiManager.getInstance()
                .userCourseDataApi(this,
                        new HttpCallback<HttpListData<UserCourseListItem>>(this) {
                            @Override
                            public void onSucceed(HttpListData<UserCourseListItem> data) {
                                Timber.d("userCourseDataApi" + " " + " onSucceed" + data.getData());
                                hideDialog();
                                try {
                                    // The gesture is closed as successful before the list is
                                    // assigned, and any failure in closing it is ignored so the
                                    // data still reaches the adapter.
                                    updateListViewIsRefresh(true);
                                } catch (Throwable throwable) {
                                }
                                courseListItems = data.getData();
                                // A Handler made with no arguments uses the current thread's
                                // looper, so the adapter update runs after this callback returns.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateListAdapter();
                                    }
                                });

                            }

                            @Override
                            public void onStart(Call call) {
                                Timber.i("userCourseDataApi" + " " + "onStart");
                                showDialogNow();
                            }

                            @Override
                            public void onFail(Exception e) {
                                Timber.e("userCourseDataApi %s - onFail", ExceptionTool.getExceptionDetail(e));
                                hideDialog();
                                try {
                                    // Passing false closes the refresh or load-more gesture as
                                    // failed. The previous list stays in place.
                                    updateListViewIsRefresh(false);
                                } catch (Throwable throwable) {
                                }
                            }
                        });
    }

    private void updateListAdapter() {
        // The empty-state layout is hidden when ValueUtils reports items and shown otherwise. The
        // adapter receives the list in both cases.
        if (ValueUtils.isListNotEmpty(courseListItems)) {
            ll_not_address.setVisibility(View.GONE);
        } else {
            ll_not_address.setVisibility(View.VISIBLE);
        }
        courseListDataAdapter.setData(courseListItems);
    }

    public void updateListViewIsRefresh(boolean ok) throws Throwable {
        // Which finish call runs depends on the last gesture that set listViewIsRefresh, not on
        // which request completed.
        if (listViewIsRefresh) {
            mRefreshLayout.finishRefresh(ok);
        } else {
            mRefreshLayout.finishLoadMore(ok);
        }
    }

    @Override
    public void onLeftClick(View view) {
        // The left title-bar action closes the screen. The title and right actions do nothing
        // here.
        finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }
}
