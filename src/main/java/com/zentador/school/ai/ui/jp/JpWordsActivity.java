/*
 * Shows a paged list of word items for one id passed in the intent, fetched from the server, and
 * speaks an item's title through a streaming media player when the item is tapped. initData starts
 * the first fetch; pull-to-refresh and auto load-more then drive getDetailData with pageNum and
 * pageSize. Each response is stored in activityData before updateViewData merges it into
 * myDataInfoList and recomputes totalPageNum. listViewIsRefresh is the shared switch between the
 * two modes: it picks which loading indicator to close and whether the list is replaced or
 * appended. Three tab rows above the list toggle its visibility and highlight.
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
import com.zentador.school.ai.ui.adapter.WordsListDataAdapter;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 日语单词
 */
public class JpWordsActivity extends AppActivity implements TextToSpeech.OnInitListener {

    private RefreshLayout mRefreshLayout;
    private RecyclerView rv_list;
    private WordsListDataAdapter wordsListDataAdapter;
    /**
     * Each of the three tab rows pairs a label with an indicator image; the selected tab shows its
     * image and uses color _1EA2FE, while the others hide the image and use color_333333.
     */
    private LinearLayout ll_qing_yin;
    private AppCompatTextView atv__qing_yin;
    private AppCompatImageView aiv__qing_yin;
    private LinearLayout ll_zhuo_yin;
    private AppCompatTextView atv_zhuo_yin;
    private AppCompatImageView aiv_zhuo_yin;
    private LinearLayout ll_you_yin;
    private AppCompatTextView atv_you_yin;
    private AppCompatImageView aiv_you_yin;



    /**
     * Opens the screen with no extras, so initData reads id as 0 and gets no title. A non-Activity
     * context needs FLAG_ACTIVITY_NEW_TASK to start an activity, and if the animated start throws,
     * a plain startActivity is used instead.
     */
    @Log
    public static void start(Context context) {
        final Intent intent = new Intent(context, JpWordsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable e) {
            context.startActivity(intent);
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_jp_words;
    }



    /**
     * Carries the id and title that initData reads back under the keys id and title, with the same
     * new-task flag and animation fallback as the other start.
     */
    @Log
    public static void start(Context context, int id, String title) {
        final Intent intent = new Intent(context, JpWordsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        try {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable e) {
            context.startActivity(intent);
        }
    }



    /**
     * Holds the items currently shown: a refresh replaces it with the response list, and load-more
     * appends later pages.
     */
    private List<MyDataInfo> myDataInfoList = new ArrayList<>();
    private String title;
    private int id;
    /**
     * Item count reported by the last response; updatePage derives totalPageNum from it.
     */
    private int total = 10;
    /**
     * 1-based page sent with the next request; loadMore advances it and a failed load-more steps
     * it back.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int totalPageNum = 1;
    /**
     * True for the first load and for pulls to refresh, false for load-more. It decides which
     * indicator updateListViewIsRefresh closes, whether a loading dialog appears, and whether
     * updateAdapter replaces or appends.
     */
    private boolean listViewIsRefresh = true;
    /**
     * Last response body; updateViewData reads it, so a tap or a tab change re-applies the latest
     * page.
     */
    private ActivityData activityData;


    @Override
    protected void initView() {
        // The player is created once here and reused for every tapped item.
        mMediaPlayer = new MediaPlayer();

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


        // Auto load-more calls loadMore when the list is scrolled to its end, without a pull
        // gesture.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(this::refresh);
        mRefreshLayout.setOnLoadMoreListener(this::loadMore);

        wordsListDataAdapter = new WordsListDataAdapter(this);
        // A single-column grid, laid out like a vertical list.
        GridLayoutManager manager = new GridLayoutManager(this,1);
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(wordsListDataAdapter);

        initEvent();
    }

    private void initEvent() {

        wordsListDataAdapter.setOnArticleListener(new WordsListDataAdapter.OnArticleListener() {
            @Override
            public boolean setOnArticleListener(int position) {
                // Only one item is selected at a time: every item is cleared before the tapped one
                // is marked.
                MyDataInfo myDataInfo = myDataInfoList.get(position);
                for (MyDataInfo item : myDataInfoList) {
                    item.setSelect(false);
                }
                myDataInfo.setSelect(true);

                // Only items with a non-empty title get audio. The title is the text that is spoken.
                if (ValueUtils.isStrNotEmpty(myDataInfo.getTitle())) {
                    myDataInfo.setPlayer(true);
                    ttsPlayer(myDataInfo.getTitle());
                }

                // A moment later updateViewData hands the adapter the list again, so the new
                // selection and player flags are drawn.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateViewData();
                    }
                }, 100);

                return true;
            }
        });

        ll_qing_yin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this tab shows the list; the other two hide it with GONE.
                rv_list.setVisibility(View.VISIBLE);
                aiv__qing_yin.setVisibility(View.VISIBLE);
                atv__qing_yin.setTextColor(getResources().getColor(R.color._1EA2FE));
                aiv_zhuo_yin.setVisibility(View.INVISIBLE);
                atv_zhuo_yin.setTextColor(getResources().getColor(R.color.color_333333));
                aiv_you_yin.setVisibility(View.INVISIBLE);
                atv_you_yin.setTextColor(getResources().getColor(R.color.color_333333));

                updateViewData();
            }
        });
        ll_zhuo_yin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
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


    /**
     * Derives totalPageNum by ceiling division of total by pageSize. For total 25 and pageSize 10,
     * 25 % 10 = 5, so the result is 2 + 1 = 3 pages; total 20 gives exactly 2; any total up to 10,
     * including 0, gives 1. A null data throws here, and updateViewData catches it.
     */
    private void updatePage(ActivityData data) throws Throwable {
        this.total = data.getTotal();
        if (total > pageSize) {
            if (total % pageSize == 0) {
                this.totalPageNum = total / pageSize;
            } else {
                this.totalPageNum = total / pageSize + 1;
            }
        } else {
            this.totalPageNum = 1;
        }
        Timber.d("getCategoryList  total" + total);
        Timber.d("getCategoryList  totalPageNum" + totalPageNum);
    }


    /**
     * After 200 ms, restarts from page 1 with an emptied list. listViewIsRefresh is set first so
     * the response replaces the list and closes the refresh header.
     */
    private void refresh(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(() -> {
            try {
                listViewIsRefresh = true;
                pageNum = 1;
                myDataInfoList.clear();
                getDetailData();
            } catch (Throwable t) {
            }
        }, 200);
    }

    /**
     * After 100 ms, fetches the next page only while pageNum is below totalPageNum. With 3 pages
     * and pageNum 2, it moves to page 3 and requests it; once pageNum is 3 or more, it reports no
     * more data instead of fetching.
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
                        getDetailData();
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
     * Plays the speech of content from Constants.SP_AI_TTS, with the text percent-encoded as the
     * query value. Any exception is logged and nothing plays.
     */
    private void ttsPlayer(String content) {
        // Uri.encode percent-encodes the text so spaces and non-ASCII characters stay valid inside
        // the URL.
        String voiceUrl = Constants.SP_AI_TTS + Uri.encode(content);
        try {
            // reset returns the player to its idle state, which setDataSource requires, and stops
            // any clip still playing from an earlier tap.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(voiceUrl);
            mMediaPlayer.setVolume(0.5f, 0.5f);
            if (!mMediaPlayer.isPlaying()) {
                if (!mMediaPlayer.isPlaying()) {
                    // Preparation runs in the background; playback begins only from onPrepared.
                    mMediaPlayer.prepareAsync();

                }
            }
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    JpWordsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mMediaPlayer.isPlaying()) {
                                mMediaPlayer.stop();
                            }
                            mMediaPlayer.start();
                        }
                    });
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    // Returning false lets MediaPlayer go on to call the completion listener after
                    // an error.
                    return false;
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });
        } catch (Throwable e) {
            Timber.e("播放异常：" + e.getMessage());
        }
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    protected void initData() {
        initTts();
        final Intent intent = getIntent();
        this.title = intent.getStringExtra("title");
        this.id = intent.getIntExtra("id", 0);
        if (ValueUtils.isStrNotEmpty(title)) {
            setTitle(title);
        }
        // The first fetch runs with listViewIsRefresh still true and pageNum 1, so it closes the
        // refresh indicator and shows no loading dialog.
        getDetailData();

        // The interstitial is preloaded only for users without an active subscription and when
        // isBtnJump is true, the same check onLeftClick uses before showing it.
        if (!QingnaiApp.getApplication().isEffectiveSubscription()) {
            if (QingnaiApp.getApplication().isBtnJump()) {
                try {
                    QingnaiApp.getApplication().preloadingInterstitialAd(this, true);
                } catch (Throwable e) {
                    Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                }
            }
        }
    }

    private void getDetailData() {
        // Requests page pageNum of pageSize items for the id taken from the intent; the callback
        // is bound to this activity.
        EasyHttpApiManager.getInstance().getListDataApi(this, new HttpCallback<HttpData<ActivityData>>(this) {
            @Override
            public void onFail(Exception e) {
                Timber.e("getListDataApi %s - onFail", ExceptionTool.getExceptionDetail(e));
                // A failed load-more steps back, so the next one asks for the same page again.
                if (!listViewIsRefresh) {
                    pageNum--;
                }
                try {
                    updateListViewIsRefresh(false);
                } catch (Throwable throwable) {
                }
            }

            @Override
            public void onStart(Call call) {
                Timber.i("getListDataApi onStart");
                // Only load-more requests show the loading dialog.
                if (!listViewIsRefresh) {
                    showDialogNow();
                }
            }

            @Override
            public void onSucceed(HttpData<ActivityData> result) {
                Timber.d("getListDataApi  onSucceed" + result.getData());
                try {
                    // Closes whichever indicator is active before the data is stored and the view
                    // is updated.
                    updateListViewIsRefresh(true);
                } catch (Throwable throwable) {
                }
                activityData = result.getData();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateViewData();
                    }
                });
            }
        }, id, pageNum, pageSize);
    }


    /**
     * Closes the pull-to-refresh header or the load-more footer, matching the mode of the request
     * that just finished, and passes whether it succeeded.
     */
    public void updateListViewIsRefresh(boolean success) throws Throwable {
        if (listViewIsRefresh) {
            mRefreshLayout.finishRefresh(success);
        } else {
            mRefreshLayout.finishLoadMore(success);
        }
    }

    /**
     * Runs the adapter merge first, then recomputes the page count from the same response.
     */
    private void updateViewData() {
        updateAdapter();

        try {
            updatePage(activityData);
        } catch (Throwable throwable) {
        }
    }

    private void updateAdapter() {
        // A missing response or an empty page leaves both the list and the adapter unchanged.
        if (ValueUtils.isNotEmpty(activityData) && ValueUtils.isListNotEmpty(activityData.getData())) {

            // The first page and refreshes replace the list. A later page is appended only if not
            // every item of it is already present, so a page applied twice, for example by a tap
            // after load-more, is not added again.
            if (ValueUtils.isListEmpty(myDataInfoList) || listViewIsRefresh) {
                myDataInfoList = activityData.getData();
            } else if (!myDataInfoList.containsAll(activityData.getData())) {
                myDataInfoList.addAll(activityData.getData());
            }

            wordsListDataAdapter.setData(myDataInfoList);

        }
    }

    @Override
    public void onLeftClick(View view) {
        // For users without an active subscription and with isBtnJump set, the interstitial is
        // shown before the screen closes.
        if (!QingnaiApp.getApplication().isEffectiveSubscription()) {
            if (QingnaiApp.getApplication().isBtnJump()) {
                AdManager.getInstance().getInterstitialAdManager().showInterstitial(this);
            }
        }
        finish();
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
    public void onInit(int i) {
    }
}
