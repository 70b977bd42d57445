/*
 * Shows one course's chapter videos in a pull-to-refresh list under a header image, and opens a
 * full-screen player for a chosen item. The start methods pass the title, cover and id as extras,
 * and initData reads them back and asks for the first page. The server result is stored in
 * videoListData and then handed to the adapter. Refresh and load-more both set listViewIsRefresh
 * and pageNum before fetching, and updateListViewIsRefresh reads that flag to finish whichever
 * gesture is running.
 */
package com.zentador.school.ai.ui.jp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.engtiy.VideoListData;
import com.zentador.school.ai.http.glide.GlideApp;
import com.zentador.school.ai.http.model.HttpListData;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.ui.activity.VideoPlayActivity;
import com.zentador.school.ai.ui.adapter.VideoListDataAdapter;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class UserVideoPlayerActivity extends AppActivity   {
    private RefreshLayout mRefreshLayout;
    private AppCompatImageView iv_top_img;
    private RecyclerView rv_videos;
    private NestedScrollView nsv_data;
    private List<MyDataInfo> videoListData;
    private VideoListDataAdapter videoListDataAdapter;
    /**
     * Set by refresh, initData and loadMore so that updateListViewIsRefresh ends the matching
     * spinner: true for pull-to-refresh, false for load-more.
     */
    private boolean listViewIsRefresh = true;
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * total and totalPageNum are written only by updatePage; with the defaults of one page,
     * loadMore reports no more data on its first call.
     */
    private int total = 10;
    private int totalPageNum = 1;
    private int mSelectedPosition = 0;
    private String Type = "FAMOUS_CLASS";
    private String title;
    private String cover;
    private int id;
    private boolean isPause;
    private String from = "";
    private String backJump = "";
    private boolean isPlay;
    private boolean cache;
    private String url;

    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, UserVideoPlayerActivity.class);
        // A context that is not an Activity (for example an application context) has no task, so
        // FLAG_ACTIVITY_NEW_TASK is needed to start from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            // Any Throwable from the animated start falls back to a plain startActivity with the
            // same intent.
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(context,
                    R.anim.picture_anim_enter,
                    R.anim.picture_anim_fade_in
            ).toBundle());
        } catch (Throwable e) {
            context.startActivity(intent);
        }
    }
    /**
     * The title, cover and id extras set here are read back in initData; id drives the chapter
     * request.
     */
    public static void start(Context context, int id, String title, String cover) {
        Intent intent = new Intent(context, UserVideoPlayerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("title",title);
        intent.putExtra("cover",cover);
        intent.putExtra("id",id);
        try {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(context,
                    R.anim.picture_anim_enter,
                    R.anim.picture_anim_fade_in
            ).toBundle());
        } catch (Throwable e) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_video_player;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        iv_top_img = findViewById(R.id.iv_top_img);
        rv_videos = findViewById(R.id.rv_videos);
        nsv_data = findViewById(R.id.nsv_data);
        videoListDataAdapter = new VideoListDataAdapter(this);
        // A grid with a span count of 1 lays the items out as a single column.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rv_videos.setLayoutManager(manager);
        rv_videos.setAdapter(videoListDataAdapter);

        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(this::refresh);
        mRefreshLayout.setOnLoadMoreListener(this::loadMore);



        try {
            // Scroll failures are only logged, so a problem here never stops initEvent from
            // running.
            nsv_data.smoothScrollTo(0, 2);
        } catch (Throwable e) {
            Timber.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
        }

        initEvent();


    }

    private void initEvent() {
        videoListDataAdapter.setOnVideoListener(new VideoListDataAdapter.OnVideoListener() {
            @Override
            public boolean OnPlayer(int position) {
                // Logs an analytics event, opens the player and shows a loading dialog that a
                // Handler on the UI thread hides after 1000 ms.
                MobclickAgent.onEvent(UserVideoPlayerActivity.this, Constants.SP_OPEN_CLASS_LIST_ITEM_CLICK);
                showDialog();
                updatePlayer(position);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                    }
                }, 1000);
                // Returning true tells the adapter that the click was handled.
                return true;
            }
        });
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The optional bundle only sets the title bar and the from and backJump values; the local
        // title here hides the field, which is filled from the plain extras below.
        Bundle bundle = intent.getBundleExtra("action_bundle");
        if (ValueUtils.isNotEmpty(bundle)) {
            String title = bundle.getString("title");
            from = bundle.getString("from");
            backJump = bundle.getString("backJump");
            getTitleBar().setTitle(title);
        }
        cover = intent.getStringExtra("cover");
        title = intent.getStringExtra("title");
        // With no id extra this is 0, and that value is still sent to the chapter request.
        id =  intent.getIntExtra("id",0);
        try {
            listViewIsRefresh = true;
            pageNum = 1;
            getUserCourseChapterData(pageNum,id);
        } catch (Throwable e) {
        }

        // A title that equals the fixed string uses a bundled drawable; otherwise the cover URL is
        // loaded with Glide, and an empty cover leaves the view as it is.
        if (ValueUtils.isStrNotEmpty(title)&&title.equals("示例讲师")){
            iv_top_img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_teach_class_video_img_page));
        }else {
            if (ValueUtils.isStrNotEmpty(cover)){
                GlideApp.with(getContext()).load(cover).into(iv_top_img);
            }
        }


    }


    @Override
    public void onLeftClick(View view) {
        // When from is "home", isShowRetainPage gets backJump before the screen closes; from any
        // other origin the screen just finishes.
        if (ValueUtils.isStrNotEmpty(from)&&from.equals("home")){
            isShowRetainPage(this,backJump);
        }
        finish();
    }

    public void updatePlayer(int index) {
        // The player opens only when videoListData holds items, the chosen one has a price above 0
        // and its URL is not empty. For example, a price of 0 with a valid URL does nothing.
        mSelectedPosition = index;
        if (ValueUtils.isListNotEmpty(videoListData)) {
            MyDataInfo videoListDataTemp = videoListData.get(index);
            double price = videoListDataTemp.getPrice();
            String url = videoListDataTemp.getUrl();
            if (price > 0 && ValueUtils.isStrNotEmpty(url)) {
                new VideoPlayActivity.Builder()
                        .setVideoTitle(videoListDataTemp.getName())
                        .setVideoSource(url)
                        .setActivityOrientation(0)
                        .start(this);
            }
        }

    }

    private void refresh(RefreshLayout refreshLayout) {
        // Waits 200 ms, then goes back to page 1 in refresh mode, so the reply ends the refresh
        // spinner rather than load-more.
        refreshLayout.getLayout().postDelayed(() -> {
            try {
                listViewIsRefresh = true;
                pageNum = 1;
                getUserCourseChapterData(pageNum,id);
            } catch (Throwable e) {
            }
        }, 200);
    }

    private void loadMore(RefreshLayout refreshLayout) {
        // Example with the defaults pageNum 1 and totalPageNum 1: the two are equal, so the layout
        // shows no more data and no request is made. Only when pageNum is below totalPageNum is
        // the next page fetched.
        refreshLayout.getLayout().postDelayed(() -> {
            listViewIsRefresh = false;
            try {
                if (pageNum <= totalPageNum) {
                    if (pageNum == totalPageNum) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        pageNum += 1;
                        getUserCourseChapterData(pageNum,id);
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } catch (Throwable e) {
                Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
            }
        }, 100);
    }






    /**
     * 1.获取课程信息
     *
     * @param pageNum
     */
    private void getUserCourseChapterData(int pageNum,int id) {
        // The request takes only the id; the pageNum parameter is not passed on. The callback is
        // tied to this activity and shows a dialog on start, which both outcomes hide.
        EasyHttpApiManager.getInstance().getUserCourseChapterDataApi(this,new HttpCallback<HttpListData<MyDataInfo>>(this) {
            @Override
            public void onStart(Call call) {
                Timber.i("getUserCourseChapterData onStart");
                showDialog();
            }

            @Override
            public void onSucceed(HttpListData<MyDataInfo> data) {
                Timber.d("getUserCourseChapterData " + " onSucceed" + data.getData());
                hideDialog();
                try {
                    // Ends the running refresh or load-more as successful; a failure there is
                    // ignored so the list still updates.
                    updateListViewIsRefresh(true);
                } catch (Throwable e) {
                }

                // Replaces the stored list with the returned data rather than appending to it,
                // even on load-more.
                videoListData = data.getData();
                // Posting defers the adapter update until after this callback returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateViewData();
                    }
                });
            }

            @Override
            public void onFail(Exception e) {
                Timber.e("getUserCourseChapterData" + " %s - onFail", ExceptionTool.getExceptionDetail(e));
                hideDialog();
                try {
                    // Ends the running gesture as failed and keeps the list it last showed.
                    updateListViewIsRefresh(false);
                } catch (Throwable e1) {
                }
            }
        }, id);
    }

    private void updateViewData() {
        try {
            updateAdapter();
        } catch (Throwable e) {
        }
    }

    private void updateAdapter() {
        // A null or empty result leaves the adapter showing its old items.
        if (ValueUtils.isListNotEmpty(videoListData)) {
            videoListDataAdapter.setData(videoListData);
        }
    }


    /**
     * 更新页码
     *
     * @param videoListBean
     * @throws Throwable
     */
    private void updatePage(VideoListData videoListBean) throws Throwable {
        //判断是否有下一页
        total = videoListBean.getTotal();
        // Ceiling division: a total of 25 with a pageSize of 10 gives 25/10 + 1 = 3 pages, and 30
        // gives exactly 3. A total of 10 or less leaves totalPageNum unchanged.
        if (total > pageSize) {
            if (total % pageSize == 0) {
                totalPageNum = total / pageSize;
            } else {
                totalPageNum = total / pageSize + 1;
            }
        }
        Timber.d("getCategoryList" + "  total" + total);
        Timber.d("getCategoryList" + "  totalPageNum" + totalPageNum);
    }

    public void updateListViewIsRefresh(boolean isFinishRefreshLayout) throws Throwable {
        // Relies on listViewIsRefresh having been set before the request that is finishing now.
        if (listViewIsRefresh) {
            mRefreshLayout.finishRefresh(isFinishRefreshLayout);
        } else {
            mRefreshLayout.finishLoadMore(isFinishRefreshLayout);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
