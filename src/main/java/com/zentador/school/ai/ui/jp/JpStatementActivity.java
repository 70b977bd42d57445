/*
 * An Android screen that lists statement rows fetched page by page for an `id` passed in the
 * launch intent. Tapping a row marks it selected and streams its title as speech through the
 * shared `mMediaPlayer`. The three tab headers switch highlighting, and only the first keeps the
 * list visible. Pull-to-refresh, load-more and the network callbacks share `pageNum` and the
 * `listViewIsRefresh` mode flag. Each successful response is stored in `activityData`;
 * `updateViewData` then rebinds the adapter and recomputes `totalPageNum`, which is the page limit
 * that `loadMore` checks. Users without a subscription may get an interstitial ad preloaded on
 * entry and shown when leaving.
 */
package com.zentador.school.ai.ui.jp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.shuangji.library.ads.admob.manager.AdManager;
import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.ActivityData;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.http.model.HttpData;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.ui.adapter.StatementListDataAdapter;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class JpStatementActivity extends AppActivity implements TextToSpeech.OnInitListener {

    private RefreshLayout mRefreshLayout;
    private RecyclerView rv_list;
    private StatementListDataAdapter statementListDataAdapter;
    /**
     * Rows bound to the adapter: replaced by the response list on the first load or a refresh, and
     * appended to on load-more (see updateAdapter).
     */
    private List<MyDataInfo> myDataInfoList = new ArrayList<>();
    /**
     * True for the first load and pull-to-refresh, false for load-more. It decides whether results
     * replace or append, whether the refresh header or the load-more footer is finished, whether
     * onStart shows a dialog, and whether a failure rolls pageNum back.
     */
    private boolean listViewIsRefresh = true;
    /**
     * One-based page index sent with each request, with pageSize rows per page.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int total = 10;
    /**
     * Derived by updatePage from the server's total; before any response it is 1, so a load-more
     * at pageNum 1 ends with no more data.
     */
    private int totalPageNum = 1;

    private LinearLayout ll_qing_yin;
    private AppCompatTextView atv__qing_yin;
    private AppCompatImageView aiv__qing_yin;


    private LinearLayout ll_zhuo_yin;
    private AppCompatTextView atv_zhuo_yin;
    private AppCompatImageView aiv_zhuo_yin;


    private LinearLayout ll_you_yin;
    private AppCompatTextView atv_you_yin;
    private AppCompatImageView aiv_you_yin;
    private String title;
    private ActivityData activityData;
    /**
     * Read from the extras in initData; it is 0 when the screen was opened through start(Context),
     * which puts no extras.
     */
    private int id;

    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, JpStatementActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(
                    context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable throwable) {
            context.startActivity(intent);
        }
    }

    @Log
    public static void start(Context context, int id, String title) {
        Intent intent = new Intent(context, JpStatementActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        try {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(
                    context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable throwable) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jp_statement;
    }


    @Override
    protected void initView() {
        // Created once here, before any row can be tapped; ttsPlayer only resets and reuses it,
        // and onDestroy releases it.
        mMediaPlayer = new MediaPlayer();
        // 刷新
        mRefreshLayout = findViewById(R.id.refreshLayout);
        rv_list = findViewById(R.id.rv_list);

        ll_qing_yin = findViewById(R.id.ll_qing_yin);
        atv__qing_yin = findViewById(R.id.atv__qing_yin);
        aiv__qing_yin = findViewById(R.id.aiv__qing_yin);

        ll_zhuo_yin = findViewById(R.id.ll_zhuo_yin);
        atv_zhuo_yin = findViewById(R.id.atv_zhuo_yin);
        aiv_zhuo_yin = findViewById(R.id.aiv_zhuo_yin);

        ll_you_yin = findViewById(R.id.ll_you_yin);
        atv_you_yin = findViewById(R.id.atv_you_yin);
        aiv_you_yin = findViewById(R.id.aiv_you_yin);


        //自动加载更多这时就没必要调用RefreshFooter#setCanLoadMore了
        mRefreshLayout.setEnableAutoLoadMore(true);
        // 设置下拉刷新监听
        mRefreshLayout.setOnRefreshListener(this::refresh);
        // 设置上拉加载监听
        mRefreshLayout.setOnLoadMoreListener(this::loadMore);

        statementListDataAdapter = new StatementListDataAdapter(this);
        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(statementListDataAdapter);

        // Runs last because the listeners it sets need the views and the adapter assigned above.
        initEvent();
    }


    private void initEvent() {

        statementListDataAdapter.setOnArticleListener(new StatementListDataAdapter.OnArticleListener() {
            @Override
            public boolean setOnArticleListener(int position) {

                // position indexes myDataInfoList, the list last handed to the adapter through
                // setData.
                MyDataInfo info = myDataInfoList.get(position);
                // Clears every row's selection first, so after the tap only the tapped row is
                // selected.
                for (MyDataInfo myDataInfo : myDataInfoList) {
                    myDataInfo.setSelect(false);
                }
                info.setSelect(true);
                // A row with an empty title is still selected but plays nothing.
                if (ValueUtils.isStrNotEmpty(info.getTitle())) {
                    //播放音频
                    info.setPlayer(true);
                    ttsPlayer(info.getTitle());
                }

                // Redraws after 100 ms through updateViewData, which reruns updateAdapter and
                // updatePage on the data already held.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateViewData();
                    }
                }, 100);
                return true;
            }
        });


        // First tab: shows the list, shows its own icon with _1EA2FE text, and hides the other
        // icons with INVISIBLE (so they keep their space) and color_333333 text.
        ll_qing_yin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rv_list.setVisibility(View.VISIBLE);

                aiv__qing_yin.setVisibility(View.VISIBLE);
                atv__qing_yin.setTextColor(getResources().getColor(R.color._1EA2FE));

                aiv_zhuo_yin.setVisibility(View.INVISIBLE);
                atv_zhuo_yin.setTextColor(getResources().getColor(R.color.color_333333));

                aiv_you_yin.setVisibility(View.INVISIBLE);
                atv_you_yin.setTextColor(getResources().getColor(R.color.color_333333));

                // Rebinds the current data so the list reflects the selection state after
                // switching back.
                updateViewData();
            }
        });

        // The second and third tabs remove the list with GONE while the same highlight rule moves
        // to the clicked tab.
        ll_zhuo_yin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rv_list.setVisibility(View.GONE);

                aiv__qing_yin.setVisibility(View.INVISIBLE);
                atv__qing_yin.setTextColor(getResources().getColor(R.color.color_333333));

                aiv_zhuo_yin.setVisibility(View.VISIBLE);
                atv_zhuo_yin.setTextColor(getResources().getColor(R.color._1EA2FE));

                aiv_you_yin.setVisibility(View.INVISIBLE);
                atv_you_yin.setTextColor(getResources().getColor(R.color.color_333333));

                updateViewData();
            }
        });

        ll_you_yin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rv_list.setVisibility(View.GONE);

                aiv__qing_yin.setVisibility(View.INVISIBLE);
                atv__qing_yin.setTextColor(getResources().getColor(R.color.color_333333));

                aiv_zhuo_yin.setVisibility(View.INVISIBLE);
                atv_zhuo_yin.setTextColor(getResources().getColor(R.color.color_333333));

                aiv_you_yin.setVisibility(View.VISIBLE);
                atv_you_yin.setTextColor(getResources().getColor(R.color._1EA2FE));

                updateViewData();
            }
        });
    }

    // （发送、播放翻译声音）
    private void ttsPlayer(String content) {
        // The text is percent-encoded and appended to the SP_AI_TTS prefix as its query value.
        String voiceUrl = Constants.SP_AI_TTS + Uri.encode(content);
        try {
            // reset returns the player to the idle state, which setDataSource requires, even if a
            // previous clip is still prepared or playing.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(voiceUrl);
            // 设置音量
            mMediaPlayer.setVolume(0.5f, 0.5f);
            if (!mMediaPlayer.isPlaying() && !mMediaPlayer.isPlaying()) {
                // prepareAsync streams the URL without blocking the UI thread; readiness is
                // reported later through onPrepared.
                mMediaPlayer.prepareAsync();
            }
            // Registering the listener right after prepareAsync still catches its result, since
            // MediaPlayer posts events to the looper of the thread that created it, and that
            // thread is busy in this method.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Playback starts only once preparation has finished.
                            if (mMediaPlayer.isPlaying()) {
                                mMediaPlayer.stop();
                            }
                            mMediaPlayer.start();

                        }
                    });
                }
            });
            // Returning false from onError makes MediaPlayer go on to call the completion
            // listener, which here does nothing.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    return false;
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                }
            });
        } catch (Throwable throwable) {
            Timber.e("播放异常：" + throwable.getMessage());
        }
    }


    @Override
    protected void initData() {
        // listViewIsRefresh starts true and pageNum starts at 1, so the first request fills the
        // list from page 1 and finishes the refresh header.
        initTts();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        id = intent.getIntExtra("id", 0);
        if (ValueUtils.isStrNotEmpty(title)) {
            setTitle(title);
        }
        getDetailData();


        // The interstitial is preloaded only under the same two conditions that onLeftClick uses
        // to show it.
        if (!QingnaiApp.getApplication().isEffectiveSubscription() && QingnaiApp.getApplication().isBtnJump()) {
            try {
                QingnaiApp.getApplication().preloadingInterstitialAd(this, true);
            } catch (Throwable throwable) {
                Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
            }
        }

    }


    /**
     * 下拉刷新
     */
    private void refresh(RefreshLayout refreshLayout) {
        // After a 200 ms delay it switches to refresh mode and restarts from page 1; any exception
        // is dropped silently.
        refreshLayout.getLayout().postDelayed(() -> {
            try {
                listViewIsRefresh = true;
                pageNum = 1;
                getDetailData();
            } catch (Throwable throwable) {
            }
        }, 200);
    }

    /**
     * 上拉加载
     */
    private void loadMore(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(() -> {
            // Load-more mode is set before the page check, so the callbacks and updateAdapter
            // treat the next response as an append.
            listViewIsRefresh = false;
            try {
                // Example: pageNum 2 with totalPageNum 3 requests page 3; the next pull finds 3 ==
                // 3 and ends with no more data, as does any pageNum already past the limit.
                if (pageNum <= totalPageNum) {
                    if (pageNum == totalPageNum) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        pageNum = pageNum + 1;
                        getDetailData();
                    }

                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } catch (Throwable throwable) {
                Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
            }
        }, 100);
    }

    /**
     * 获取列表详情数据
     */
    private void getDetailData() {
        // id, pageNum and pageSize are read at call time, so refresh and loadMore must set pageNum
        // before calling this method.
        EasyHttpApiManager.getInstance().getListDataApi(
                this, new HttpCallback<HttpData<ActivityData>>(this) {
                    @Override
                    public void onFail(Exception exception) {
                        Timber.e("getListDataApi %s - onFail", ExceptionTool.getExceptionDetail(exception));
                        hideDialog();
                        // A failed load-more steps back, so the next one asks for the same page again.
                        if (!listViewIsRefresh) {
                            pageNum--;
                        }
                        try {
                            // Ends the active header or footer animation as failed; any exception
                            // from doing so is ignored.
                            updateListViewIsRefresh(false);
                        } catch (Throwable throwable) {
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                        Timber.i("getListDataApi onStart");
                        //未刷新状态
                        if (!listViewIsRefresh) {
                            showDialogNow();
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<ActivityData> result) {
                        Timber.d("getListDataApi  onSucceed" + result.getData());
                        try {
                            // The indicator is stopped before the new data is stored and drawn.
                            updateListViewIsRefresh(true);
                        } catch (Throwable throwable) {
                        }
                        activityData = result.getData();
                        // new Handler() binds to the calling thread's looper, so the redraw is
                        // queued rather than run inline.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                updateViewData();
                            }
                        });
                    }

                }, id, pageNum, pageSize);
    }

    private void updateViewData() {
        // Binds the adapter first, then recomputes page counts. If no response has arrived yet
        // (for example, a tab clicked early), activityData is null, updatePage throws, and the
        // throw is swallowed, leaving totalPageNum unchanged.
        updateAdapter();
        try {
            updatePage(activityData);
        } catch (Throwable throwable) {
        }
    }

    private void updateAdapter() {
        // A null response or an empty page leaves the adapter untouched, so an empty last page
        // does not clear rows already shown.
        if (ValueUtils.isNotEmpty(activityData)) {
            if (ValueUtils.isListNotEmpty(activityData.getData())) {
                // Either the list is replaced, or the page is appended unless every row is already
                // present. That check, by MyDataInfo equality, stops the same page being added
                // twice when updateViewData reruns after a row tap or tab click.
                if (ValueUtils.isListEmpty(myDataInfoList) || listViewIsRefresh) {
                    myDataInfoList = activityData.getData();
                } else if (!myDataInfoList.containsAll(activityData.getData())) {
                    myDataInfoList.addAll(activityData.getData());
                }
                statementListDataAdapter.setData(myDataInfoList);
            }
        }
    }

    /**
     * Ceiling division of total by pageSize, e.g. total 23 with pageSize 10 gives 3 pages and
     * total 20 gives 2. A total of at most pageSize is one page.
     */
    private void updatePage(ActivityData activityData) throws Throwable {
        total = activityData.getTotal();
        // A total of 0 or below also falls to the else branch, so at least one page is always
        // assumed.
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
     * 刷新和加载停止
     */
    public void updateListViewIsRefresh(boolean success) throws Throwable {
        if (listViewIsRefresh) {
            mRefreshLayout.finishRefresh(success);
        } else {
            mRefreshLayout.finishLoadMore(success);
        }
    }

    @Override
    public void onLeftClick(View view) {
        if (!QingnaiApp.getApplication().isEffectiveSubscription()) {
            //显示
            if (QingnaiApp.getApplication().isBtnJump()) {
                AdManager.getInstance().getInterstitialAdManager().showInterstitial(this);
            }
        }
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player made in initView is freed with the screen.
        mMediaPlayer.release();
    }

    void initTts() {
    }

    @Override
    public void onInit(int status) {
    }


}
