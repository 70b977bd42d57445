/*
 * Shows one course's video list, fetched from the server, and opens a chosen video in a landscape
 * player, with free videos sometimes locked behind a rewarded ad. Callers launch it through a
 * static start method. initView sets up the list and pull-to-refresh, and initData reads the
 * intent and requests the first page, whose result replaces videoListData and is pushed to the
 * adapter. A tap goes through updatePlayer: priced videos open a purchase dialog, and the others
 * play at once or after loadRewardedAd. The ad listener and the main-thread mHandler share
 * dataInfo and the isShowRewardedAd, isLoadSuccessRewardedAd and isRewardedVideoStarted flags, and
 * each unlock is saved under a per-URL key in KeyValueManager.
 */
package com.zentador.school.ai.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cretin.www.cretinautoupdatelibrary.utils.Md5Utils;
import com.hjq.base.BaseDialog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.shuangji.library.ads.admob.config.PriceType;
import com.shuangji.library.ads.admob.manager.AdManager;
import com.shuangji.library.ads.admob.manager.AppRewardedAdManager;
import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.engtiy.VideoListData;
import com.zentador.school.ai.http.glide.GlideApp;
import com.zentador.school.ai.http.model.HttpListData;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.manager.KeyValueManager;
import com.zentador.school.ai.ui.adapter.VideoListDataAdapter;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class VideoPlayerCourseActivity extends AppActivity {
    private AppCompatImageView iv_top_img;
    private RecyclerView rv_videos;
    private RefreshLayout mRefreshLayout;
    /**
     * True while the pending request came from a refresh or the first load, false for load-more;
     * updateListViewIsRefresh uses it to finish the matching indicator.
     */
    private boolean listViewIsRefresh = true;
    /**
     * 1-based index of the last requested page; refresh resets it to 1 and loadMore advances it.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * totalPageNum starts at 1 and only updatePage changes it, so until that runs loadMore treats
     * page 1 as the last page.
     */
    private int total = pageSize;
    private int totalPageNum = 1;
    private int id;
    private VideoListDataAdapter videoListDataAdapter;
    private List<MyDataInfo> videoListData;
    /**
     * Index of the last tapped item, recorded by updatePlayer.
     */
    private int mSelectedPosition = 0;


    private NestedScrollView nsv_data;
    private String Type = "FAMOUS_CLASS";
    private boolean isPause;
    private boolean isPlay;
    private String url;
    private boolean cache;
    private String from ="";
    private String backJump ="";
    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, VideoPlayerCourseActivity.class);
        // A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to launch from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try{
            // Launches with a custom enter and fade animation; if building or applying the options
            // throws anything, it falls back to a plain launch without animation.
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        }catch (Throwable  throwable){
            context.startActivity(intent);
        }

    }

    /**
     * Same launch as start(Context), but it carries the course id, title and cover as extras that
     * initData reads back; the id selects which course's videos are requested.
     */
    public static void start(Context context, int id, String title, String cover) {
        Intent intent = new Intent(context, VideoPlayerCourseActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("title", title);
        intent.putExtra("cover", cover);
        intent.putExtra("id", id);
        try{
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        }catch (Throwable  throwable){
            context.startActivity(intent);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player_course;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        iv_top_img = findViewById(R.id.iv_top_img);
        rv_videos = findViewById(R.id.rv_videos);
        nsv_data = findViewById(R.id.nsv_data);
        videoListDataAdapter = new VideoListDataAdapter(this);
        // A GridLayoutManager with span count 1 lays the items out as a single-column list.
        final GridLayoutManager manager = new GridLayoutManager(this, 1);
        rv_videos.setLayoutManager(manager);
        rv_videos.setAdapter(videoListDataAdapter);
        mRefreshLayout.setEnableAutoLoadMore(true);
        // Both listeners feed the paging logic: refresh resets to page 1, and loadMore advances
        // pageNum.
        mRefreshLayout.setOnRefreshListener(this::refresh);
        mRefreshLayout.setOnLoadMoreListener(this::loadMore);
        try{
            nsv_data.smoothScrollTo(0, 2);
        }catch (Throwable  throwable){
            Timber.e("Throwable_Error: "+ExceptionTool.getExceptionDetail(throwable));
        }
        // initEvent uses videoListDataAdapter, so it must run after the adapter is created above.
        initEvent();
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Title, from and backJump come in a nested bundle under "action_bundle", apart from the
        // plain extras below; from and backJump keep their initial empty values when no bundle is
        // present.
        Bundle bundle = intent.getBundleExtra("action_bundle");
        if(ValueUtils.isNotEmpty(bundle)){
            String title = bundle.getString("title");
            from = bundle.getString("from");
            backJump = bundle.getString("backJump");
            getTitleBar().setTitle(title);
        }

        cover = intent.getStringExtra("cover");
        title = intent.getStringExtra("title");
        // The id defaults to 0 when the activity was opened through start(Context) without one.
        id = intent.getIntExtra("id",0);
        try{
            // Same reset as refresh, so the first response finishes the refresh indicator rather
            // than load-more.
            listViewIsRefresh = true;
            pageNum = 1;
            getClassVideoListData(1,id);
        }catch (Throwable throwable){}
        // One specific title shows a bundled drawable instead of the cover URL; otherwise the
        // cover is loaded with Glide when present, and the header image is left alone when neither
        // applies.
        if (ValueUtils.isStrNotEmpty(title) &&title.equals("小K老师")){
            iv_top_img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_teach_class_video_img_page));
        }else if(ValueUtils.isStrNotEmpty(cover)){
            GlideApp.with(getContext())
                    .load(cover)
                    .into(iv_top_img);
        }

    }

    private void initEvent() {
        videoListDataAdapter.setOnVideoListener(new VideoListDataAdapter.OnVideoListener() {
            @Override
            public boolean OnPlayer(int position) {
                // Logs a click analytics event before deciding how the item is opened.
                MobclickAgent.onEvent(VideoPlayerCourseActivity.this, Constants.SP_OPEN_CLASS_LIST_ITEM_CLICK);
                updatePlayer(position);
                return true;
            }
        });
    }

    @Override
    public void onTitleClick(View v) {

    }

    /**
     * Decides how the item at position opens. A price above 0 with a URL shows a purchase dialog
     * whose OK button hands off to the app's jumpSameBtn, and nothing plays. Otherwise the URL
     * decides the unlock key, and the video plays now or after a rewarded ad.
     */
    public void updatePlayer(int position) {
        mSelectedPosition = position;
        if (ValueUtils.isListNotEmpty(videoListData)) {
            // dataInfo is kept in a field because message 11 in mHandler and the ad-failure path
            // play it later, after this method has returned.
            dataInfo = videoListData.get(position);
            double price =  dataInfo.getPrice();
            String urlStr = dataInfo.getUrl();
            if (price > 0 && ValueUtils.isStrNotEmpty(urlStr)) {
                BaseDialog.Builder builder = new BaseDialog.Builder<>(this)
                        .setContentView(R.layout.my_contact_us_dialog)
                        .setAnimStyle(BaseDialog.ANIM_SCALE)
                        .setText(R.id.tv_title, "付费课程，咨询购买")
                        .setText(R.id.tv_subtitle, "限时折扣，优惠多多")
                        .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                                    dialog.dismiss();
                                    QingnaiApp.getApplication().jumpSameBtn(VideoPlayerCourseActivity.this);

                                })
                        .setOnKeyListener((dialog, event) -> false);
                builder.show();
                // The close icon lives in the custom layout, so it is looked up after show() and
                // wired to dismiss by hand.
                AppCompatImageView iv_exit = builder.getContentView().findViewById(R.id.iv_exit);
                iv_exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                MobclickAgent.onEvent(this, Constants.SP_ME_CONTACT_INFORMATION_CLICK);
            } else {
                // The key is the hex text of the URL's bytes. The ad callbacks write the same key,
                // so once unlocked, a URL stays playable on later visits.
                String key = Md5Utils.bytes2Hex(urlStr.getBytes());
                boolean unlocked = ValueUtils.isStrNotEmpty(KeyValueManager.getInstance().getVideoUrl(key));
                // Play right away when the video is unlocked, there is an effective subscription
                // or isBtnJump is false. Otherwise the user must watch a rewarded ad first.
                if(unlocked || QingnaiApp.getApplication().isEffectiveSubscription() || !QingnaiApp.getApplication().isBtnJump()){
                    videoPlay(dataInfo.getName(),dataInfo.getUrl());
                }else{
                    BaseDialog.Builder builder = new BaseDialog.Builder<>(this)
                            .setContentView(R.layout.my_contact_us_dialog)
                            .setAnimStyle(BaseDialog.ANIM_SCALE)
                            .setText(R.id.tv_title, "观看激励视频解锁")
                            .setText(R.id.tv_subtitle, "观看一个广告解锁课程")
                            .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                                dialog.dismiss();
                                try{
                                    // Set to true so that fetchAdSuccess will show the ad; the
                                    // timeout path clears it to stop a late-loading ad from
                                    // appearing.
                                    isShowRewardedAd =true;
                                    loadRewardedAd(VideoPlayerCourseActivity.this,true, key);

                                }catch (Throwable e){
                                    videoPlay(dataInfo.getName(),dataInfo.getUrl());
                                }
                            })
                            .setOnKeyListener((dialog, event) -> false);
                    builder.show();
                    AppCompatImageView iv_exit = builder.getContentView().findViewById(R.id.iv_exit);
                    iv_exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });
                }


            }

        }
    }

    /**
     * Item most recently chosen in updatePlayer; message 11 plays it.
     */
    private MyDataInfo dataInfo;

    /**
     * Shows a loading dialog for one second, hidden by a delayed Handler post, while it launches
     * VideoPlayActivity in landscape with the given title and URL as source.
     */
    public void videoPlay(String name,String url){

        showDialog();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialog();
            }
        }, 1*1000);
        new VideoPlayActivity.Builder()
                .setVideoTitle(name)
                .setVideoSource(url)
                .setActivityOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                .start(VideoPlayerCourseActivity.this);
    }

    /**
     * Only onUserEarnedReward sets this to true; closeAd checks it to grant the unlock when the ad
     * is dismissed.
     */
    private boolean isRewardedVideoStarted = false;
    /**
     * Lets fetchAdSuccess show the ad. It is cleared after showing, on every other callback and by
     * the timeout, so that path shows at most one ad per request.
     */
    public boolean isShowRewardedAd = true;
    /**
     * Once true, timeout message 10 does nothing.
     */
    public boolean isLoadSuccessRewardedAd = false;
    private Handler mHandler;
    {
        // Bound to the main looper, so ad callbacks that post here have their timeout and playback
        // handled on the UI thread, where toasts, dialogs and activity starts run.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    // Message 10 is the load timeout. If no ad has loaded yet, it stops any later
                    // show, sets the manager's preloading flag, detaches the listener so late
                    // callbacks are ignored, and hides the loading dialog.
                    case 10://广告超时
                        try{
                           if(!isLoadSuccessRewardedAd){
                               isShowRewardedAd = false;
                               try{
                                   AdManager.getInstance().getRewardedAdManager().setmIsPreloading(true);
                               }catch (Throwable e){}
                               try{
                                   AdManager.getInstance().getRewardedAdManager().setRewardedAdListener(null);
                               }catch (Throwable throwable){
                                   Timber.e("Vcut_Throwable_Error: "+ExceptionTool.getExceptionDetail(throwable));
                               }
                               hideDialog();
                           }
                        }catch (Throwable e){}
                        break;
                    // Message 11 follows an unlock, either an earned reward or a failed load: it
                    // shows a toast and plays dataInfo.
                    case 11://奖励已发放
                        toast( "奖励已经发放，课程已解锁！");
                        videoPlay(dataInfo.getName(),dataInfo.getUrl());
                        break;
                }
            }
        };
    }

    /**
     * Resets the flags. When isLoadingAd is true, it schedules the timeout for 10 × 500 = 5000 ms
     * and shows a loading dialog, then registers a listener and requests an ad. On unlock the key
     * is saved so that updatePlayer's check passes next time. If registering or loading throws,
     * the flags are cleared and the dialog is hidden.
     */
    private void loadRewardedAd(Activity context, boolean isLoadingAd,String key) throws Throwable {
        isRewardedVideoStarted = false;
        isShowRewardedAd = true;
        if(isLoadingAd){
            mHandler.sendEmptyMessageDelayed(10,(10)* 500);
            showDialogNow(context.getString(R.string.loading_ads_str));
        }
        Timber.e("wdd === loadRewardedAd 加载广告 ");
        try{
            AdManager.getInstance().getRewardedAdManager().setRewardedAdListener(new AppRewardedAdManager.AppRewardedAdListener() {
                @Override
                public void fetchAdSuccess(String adPageName, boolean menu, boolean preloading, String adInfoMsg) {
                    hideDialog();
                    isRewardedVideoStarted = false;
                    // Shows the ad only if the timeout has not fired, and marks success first so
                    // the pending message 10 becomes a no-op.
                    if (isShowRewardedAd) {
                        isLoadSuccessRewardedAd = true;
                        AdManager.getInstance().getRewardedAdManager().showRewardedVideo(context);
                        isShowRewardedAd = false;

                    }
                    if(menu){
                        Timber.d("adMobAds REWARDED_fetchAdSuccess 全新加载成功 " + VideoPlayerCourseActivity.this.getClass().getName());
                    }else{
                        Timber.d("adMobAds REWARDED_fetchAdSuccess 存在已经填充 " + VideoPlayerCourseActivity.this.getClass().getName());
                    }
                }
                @Override
                public void fetchAdError(String adPageName, String adUnitId, boolean menu, String adInfoMsg) {
                    isRewardedVideoStarted = false;
                    isShowRewardedAd = false;
                    Timber.d("adMobAds fetchAdError 加载是吧 " + adUnitId);
                    toast( "广告加载失败，已为您免费解锁该视频！");
                    // A failed load unlocks the video for free: the key is saved and message 11
                    // plays it.
                    KeyValueManager.getInstance().setVideoUrl(key, key);
                    mHandler.sendEmptyMessage(11);
                }
                @Override
                public void showAdMobSuccess(String adPageName, boolean menu, String adInfoMsg) {
                    isRewardedVideoStarted = false;
                    isShowRewardedAd = false;
                }

                @Override
                public void onAdClicked(String adPageName, boolean menu, String adInfoMsg) {
                    isRewardedVideoStarted = false;
                    isShowRewardedAd = false;
                }

                @Override
                public void showAdMobError(String adPageName, boolean menu, String adInfoMsg) {
                    isRewardedVideoStarted = false;
                    isShowRewardedAd = false;
                    // Queues message 10 after 1000 ms, which cleans up only if
                    // isLoadSuccessRewardedAd is still false.
                    mHandler.sendEmptyMessageDelayed(10,(1)* 1000);
                }

                @Override
                public void closeAd(String adPageName, boolean menu, String adInfoMsg) {
                    hideDialog();
                    // Grants the unlock on close only if a reward was earned during this request.
                    if(isRewardedVideoStarted){
                        KeyValueManager.getInstance().setVideoUrl(key, key);
                        mHandler.sendEmptyMessage(11);
                    }
                }

                @Override
                public void onRewardedVideoStarted(String adPageName, boolean menu, String adInfoMsg) {
                    Timber.d(" onRewardedVideoStarted 视频开始播放");
                }

                @Override
                public void onRewardedVideoCompleted(String adPageName, boolean menu, String adInfoMsg) {
                    Timber.d(" onRewardedVideoCompleted 视频播放完成");
                }

                @Override
                public void onUserEarnedReward(String adPageName, String adInfoMsg, boolean menu, String adUnitId) {
                    // Records the reward, saves the unlock and queues playback at once, without
                    // waiting for the ad to close.
                    isRewardedVideoStarted = true;
                    isShowRewardedAd = false;
                    if(isRewardedVideoStarted){
                        KeyValueManager.getInstance().setVideoUrl(key, key);
                        mHandler.sendEmptyMessage(11);
                    }
                }

                @Override
                public void onPaidEvent(String adPageName, String adUnitId, Bundle valueMicros, boolean menu, String adInfoMsg) {
                    isRewardedVideoStarted = false;
                    isShowRewardedAd = false;
                }
            });
        AdManager.getInstance().getRewardedAdManager().loadRewardedAd(PriceType.L,2,false);

        }catch (Throwable e){
            isRewardedVideoStarted = false;
            isShowRewardedAd = false;
            hideDialog();
        }
    }



    @Override
    public void onLeftClick(View v) {
        // When the activity was opened from "home", isShowRetainPage is called with backJump
        // before this activity finishes.
        if(ValueUtils.isStrNotEmpty(from) && from.equals("home")){
            isShowRetainPage(this,backJump);
        }
        finish();
    }

    @Override
    public void onRightClick(View v) {}

    private String title;
    private String cover;
    /**
     * After a 200 ms delay on the refresh layout, resets to page 1 and requests again; because
     * listViewIsRefresh is true, the response finishes the refresh indicator.
     */
    private void refresh(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(() -> {
            try{
                listViewIsRefresh = true;
                pageNum = 1;
                getClassVideoListData(1,id);
            }catch (Throwable throwable){}

        }, 200);

    }

    /**
     * After 100 ms, advances pageNum and requests that page while it is below totalPageNum; at or
     * past the last page it ends load-more with no more data. Example: with totalPageNum 3,
     * pageNum 1 moves to 2 and requests it, and pageNum 3 reports no more data.
     */
    private void loadMore(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(() -> {
            listViewIsRefresh = false;
            try {
                if (pageNum <= totalPageNum) {
                    if (pageNum == totalPageNum) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        pageNum += 1;
                        getClassVideoListData(pageNum,id);
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } catch (Throwable throwable) {
                Timber.e("Pai_Throwable_Error: "+ExceptionTool.getExceptionDetail(throwable));
            }
        }, 100);

    }
    /**
     * Requests the course's video list, passing id as the last argument. onStart shows the loading
     * dialog; onFail and onSucceed hide it and finish the active indicator with false or true. A
     * success replaces videoListData with the returned list, and the adapter update is posted to
     * run after this callback returns.
     */
    private void getClassVideoListData(int page, int id) {
        EasyHttpApiManager.getInstance().getClassVideoListData(this,  new HttpCallback<HttpListData<MyDataInfo>>(this) {
            @Override
            public void onFail(Exception e) {
                Timber.e("getClassVideoListData %s - onFail", ExceptionTool.getExceptionDetail(e));
                hideDialog();
                try{
                    updateListViewIsRefresh(false);
                }catch (Throwable throwable){}

            }

            @Override
            public void onStart(Call call) {
                Timber.i("getClassVideoListData onStart");
                showDialog();
            }

            @Override
            public void onSucceed(HttpListData<MyDataInfo> result) {
                Timber.d("getClassVideoListData  onSucceed" + result.getData());
                hideDialog();
                try{
                    updateListViewIsRefresh(true);
                }catch (Throwable throwable){}
                videoListData = result.getData();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateViewData();
                    }
                });
            }
        },id);
    }

    private void updateViewData() {
        try {
            updateAdapter();
        } catch (Throwable e) {
        }
    }

    private void updateAdapter() {
        // A null or empty result leaves the adapter showing its previous items.
        if (ValueUtils.isListNotEmpty(videoListData)) {
            videoListDataAdapter.setData(videoListData);
        }
    }

    /**
     * Works out totalPageNum from the body's total by ceiling division by pageSize, only when
     * total is more than one page. Example: total 25 gives 25/10 = 2 with remainder 5, so 3 pages;
     * total 30 gives 3; total 8 leaves totalPageNum unchanged.
     */
    private void updatePage(VideoListData body) throws Throwable {
        total = body.getTotal();
        if (total >pageSize){
            if (total % pageSize ==0 ){
                totalPageNum = total / pageSize;
            }else{
                totalPageNum = total / pageSize + 1;
            }
        }
        Timber.d( "getCategoryList  total"+total);
        Timber.d( "getCategoryList  totalPageNum"+totalPageNum);
    }

    public void updateListViewIsRefresh(boolean success) throws Throwable {//刷新
        // Which indicator gets finished depends on whether refresh or loadMore started the
        // request.
        if (listViewIsRefresh) {
            mRefreshLayout.finishRefresh(success);
        } else {
            mRefreshLayout.finishLoadMore(success);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isPause is true between onPause and the next onResume.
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
