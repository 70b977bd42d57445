/*
 * Runs a single-choice word quiz: it fetches a batch of items, makes the first item the question,
 * shuffles the batch and labels it A to E, then grades the user's tap. The fetch callback writes
 * the shared state (the item list, the correct description and its letter), and the tap handler
 * reads it to mark the choice and show the correct answer when the choice is wrong. The Next
 * button fetches again, so each question is a new request. Three tab rows switch the answer list
 * on or off. A banner and an interstitial ad are set up for users without an active subscription,
 * and a MediaPlayer streams spoken audio for given text.
 */
package com.zentador.school.ai.ui.jp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.listener.HttpCallback;
import com.shuangji.library.ads.admob.manager.AdManager;
import com.shuangji.library.ads.admob.manager.AppAdBannerManager;
import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.http.model.HttpListData;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.ui.adapter.WordPractisDataAdapter;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/** 单词训练 */
public class WordPractisActivity extends AppActivity implements TextToSpeech.OnInitListener {
    private int type = 1;
    private FrameLayout mExpressContainer;
    private RecyclerView rv_list;
    private AppCompatTextView atv_next;
    private LinearLayout ll_falg;  //选择错误标记
    private AppCompatTextView atv_falg;
    /**
     * Sent with each word request as its page number; nothing in this class changes it, so every
     * request asks for page 1.
     */
    private int page = 1;
    /**
     * Requested batch size; the labelling loop in getDetailData has letters for exactly five
     * positions, A to E.
     */
    private int size = 5;
    private AppCompatTextView atv_title;
    private String title;
    /**
     * Read from the "id" extra, defaulting to 0 when the screen is opened through the no-argument
     * start.
     */
    private int id; //父级 id
    /**
     * Replaced by each non-empty fetch result and shuffled in place; the tap handler indexes it by
     * adapter position, so it must stay the same list the adapter was given.
     */
    private List<MyDataInfo> myDataInfoList;
    /**
     * Full question prompt: the item title followed by the fixed Chinese question text.
     */
    private String titleStr = "";
    /**
     * Description of the correct item, taken from the first fetched item before the shuffle; taps
     * are graded by comparing against it.
     */
    private String desStr = "";
    /**
     * Letter that the correct item got after shuffling, shown with desStr when the user picks
     * wrong.
     */
    private String aBCDStr = "";

    /**
     * Each tab row has a label whose colour and an indicator image whose visibility mark the
     * active tab.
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
     * Opens the screen without extras, so no title is set and the id stays 0. A context that is
     * not an Activity needs FLAG_ACTIVITY_NEW_TASK to start one; if the animated start throws, a
     * plain start without animation is tried.
     */
    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, WordPractisActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ActivityCompat.startActivity(context, intent,
                    ActivityOptionsCompat.makeCustomAnimation(context,
                            R.anim.picture_anim_enter,
                            R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable e) {
            context.startActivity(intent);
        }
    }


    /**
     * Same launch path, but puts the "id" and "title" extras that initData reads back.
     */
    @Log
    public static void start(Context context, int id, String nameStr) {
        Intent intent = new Intent(context, WordPractisActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("id", id);
        intent.putExtra("title", nameStr);
        try {
            ActivityCompat.startActivity(context, intent,
                    ActivityOptionsCompat.makeCustomAnimation(context,
                            R.anim.picture_anim_enter,
                            R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable e) {
            context.startActivity(intent);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_jp_word_practis;
    }


    /**
     * Created in initView; its tap listener is registered in initEvent, which initView calls after
     * setting the adapter.
     */
    private WordPractisDataAdapter wordPractisDataAdapter;

    @Override
    protected void initView() {
        // This player is the one ttsPlayer reuses for every clip and that onDestroy releases.
        mMediaPlayer = new MediaPlayer();
        mExpressContainer = findViewById(R.id.express_container);
        rv_list = findViewById(R.id.rv_list);
        atv_next = findViewById(R.id.atv_next);
        ll_falg = findViewById(R.id.ll_falg);
        atv_falg = findViewById(R.id.atv_falg);
        atv_title = findViewById(R.id.atv_title);

        ll_qing_yin = findViewById(R.id.ll_qing_yin);
        atv__qing_yin = findViewById(R.id.atv__qing_yin);
        aiv__qing_yin = findViewById(R.id.aiv__qing_yin);

        ll_zhuo_yin = findViewById(R.id.ll_zhuo_yin);
        atv_zhuo_yin = findViewById(R.id.atv_zhuo_yin);
        aiv_zhuo_yin = findViewById(R.id.aiv_zhuo_yin);

        ll_you_yin = findViewById(R.id.ll_you_yin);
        atv_you_yin = findViewById(R.id.atv_you_yin);
        aiv_you_yin = findViewById(R.id.aiv_you_yin);

        wordPractisDataAdapter = new WordPractisDataAdapter(this);
        // A grid with one column, which lays the answer options out as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rv_list.setLayoutManager(gridLayoutManager);
        rv_list.setAdapter(wordPractisDataAdapter);
        initEvent();
    }

    private void initEvent() {
        // Fetching is asynchronous, so initViewStart hides the flag and the Next button right
        // away, before the new question arrives.
        atv_next.setOnClickListener(new View.OnClickListener() {  //下一题
            @Override
            public void onClick(View v) {
                getDetailData();
                initViewStart();
            }
        });
        // Clears every item's selection and then selects only the tapped one, so one choice is
        // marked at a time. Only a correct tap sets the ok flag. A wrong tap shows the correct
        // letter and description, for example "C." followed by the description. When desStr is
        // empty there is no verdict, but Next still appears. The list is handed back to the
        // adapter 100 ms later, and the listener returns true.
        wordPractisDataAdapter.setOnArticleListener(new WordPractisDataAdapter.OnArticleListener() {
            @Override
            public boolean setOnArticleListener(int position) {
                MyDataInfo myDataInfo = myDataInfoList.get(position);
                for (MyDataInfo info : myDataInfoList){
                    info.setSelect(false);
                }
                myDataInfo.setSelect(true);
                atv_next.setVisibility(View.VISIBLE);
                if (ValueUtils.isStrNotEmpty(desStr)) {
                    if (desStr.equals(myDataInfo.getDesc())) {
                        myDataInfo.setOk(true);
                        ll_falg.setVisibility(View.GONE);
                    } else {
                        ll_falg.setVisibility(View.VISIBLE);
                        atv_falg.setText(aBCDStr + "." + desStr);
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateViewData();
                    }
                }, 100);
                return true;
            }
        });


        // Only this first tab shows the answer list; the other two hide it. All three recolour the
        // tab labels and then refresh the adapter.
        ll_qing_yin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Uses INVISIBLE rather than GONE, so the hidden flag and button keep their space and the
     * layout does not shift.
     */
    private void initViewStart() { //切换到下一题时重置界面
        ll_falg.setVisibility(View.INVISIBLE);
        atv_next.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the stream address from the SP_AI_TTS constant plus the encoded text, resets the
     * shared player and prepares it asynchronously. The prepared listener runs on the UI thread,
     * stops any playback still running and starts the new clip. Exceptions from reset,
     * setDataSource or prepareAsync are logged rather than thrown.
     */
    private void ttsPlayer(String content) {
        // The text is percent-encoded, as the query value it ends the address with.
        String url = Constants.SP_AI_TTS + Uri.encode(content);
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            float volume = 0.5f;
            // Plays at half volume on both the left and right channel.
            mMediaPlayer.setVolume(volume, volume);
            if (!mMediaPlayer.isPlaying() && !mMediaPlayer.isPlaying()) {
                mMediaPlayer.prepareAsync();
            }
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //开始播放
                    runOnUiThread(new Runnable() {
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
            // Returning false from onError tells MediaPlayer the error was not handled, so it then
            // calls the completion listener, which does nothing here.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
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

    //////初始化
    @Override
    protected void initData() {
        // Title and id come from the extras put by the second start method; the title is applied
        // only when it is non-empty.
        initTts();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        id = intent.getIntExtra("id", 0);

        if (ValueUtils.isStrNotEmpty(title)) {
            setTitle(title);
        }
        getDetailData();

        // Ads are set up only when there is no active subscription and isBtnJump is true; the
        // banner also needs bannerAdId to be non-null. Errors from preloading the interstitial are
        // logged and do not stop the screen.
        if (!QingnaiApp.getApplication().isEffectiveSubscription() && QingnaiApp.getApplication().isBtnJump()) {
            if (QingnaiApp.getApplication().bannerAdId != null) {
                loadAdsNew(mExpressContainer, WordPractisActivity.this);
            }
            try {
                //开启加载插屏广告
                QingnaiApp.getApplication().preloadingInterstitialAd(WordPractisActivity.this, true);
            } catch (Throwable throwable) {
                Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
            }
        }
    }

    /**
     * Clears the shared banner manager's listener before setting a new one that makes the
     * container visible once an ad is fetched. It requests a 320 by 50 banner using the first
     * entry of bannerAdId.
     */
    public void loadAdsNew(FrameLayout mAdLayout, Activity activity) {
        Date lastLoadTime = new Date();
        lastLoadTime.getTime();
        AdManager.getInstance().getBannerManager().setAppBannerAdListener(null);
        AdManager.getInstance().getBannerManager().setAppBannerAdListener(new AppAdBannerManager.AppBannerAdListener() {

            @Override
            public void fetchAdSuccess(String mId, String mLabel) {
                mAdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void fetchAdError(String mId, String mLabel, String errorCode) {
            }

            @Override
            public void showAdMobError(String mId, String mLabel) {
            }

            @Override
            public void showAdMobSuccess(String mId, String mLabel) {
            }

            @Override
            public void userOnClickAd(String mId, String mLabel) {
            }

            @Override
            public void closeAd(String mId, String mLabel) {
            }

            @Override
            public void onPaidEvent(String mId, String mLabel, Bundle mBundle, String adSourceName) {
            }

        });
        AdManager.getInstance().getBannerManager().loadAd(mAdLayout, activity, QingnaiApp.getApplication().bannerAdId[0], 320, 50);
    }

    //////获取数据
    private void getDetailData() {
        EasyHttpApiManager.getInstance().getWordPractisData(this, new HttpCallback<HttpListData<MyDataInfo>>(this) {

            @Override
            public void onFail(Exception e) {
                Timber.e("getWordPractisData %s - onFail", ExceptionTool.getExceptionDetail(e));
                hideDialog();
            }

            @Override
            public void onStart(Call call) {
                Timber.i("getWordPractisData onStart");
                showDialogNow();
            }

            @Override
            public void onSucceed(HttpListData<MyDataInfo> data) {
                Timber.d("getWordPractisData  onSucceed" + data.getData());
                hideDialog();
                // This list is shared with the tap handler, which indexes into it by adapter
                // position. A null or empty result therefore keeps the current question and list,
                // which the adapter still shows.
                if (ValueUtils.isListEmpty(data.getData())) {
                    return;
                }
                myDataInfoList = data.getData();


                // The prompt and labels are built in a runnable posted to a Handler, which runs
                // later on the thread that creates the Handler.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (ValueUtils.isListNotEmpty(myDataInfoList)) {

                            // The answer is read from index 0 before the shuffle, so the first
                            // item the server returns is always the correct one.
                            desStr = myDataInfoList.get(0).getDesc();
                            String title = myDataInfoList.get(0).getTitle();
                            titleStr = title + "的中文翻译是？（单选）";
                            SpannableStringBuilder builder = new SpannableStringBuilder(titleStr);
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.c0095FF));
                            // Only the title part of the prompt is coloured; for a two-character
                            // title, characters 0 and 1 get the span and the question text keeps
                            // its default colour.
                            builder.setSpan(foregroundColorSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            atv_title.setText(builder);

                            Collections.shuffle(myDataInfoList);  //集合中的对象顺序全部打乱
                            // Letters are assigned by position after the shuffle: indices 0 to 4
                            // get A to E, one for each of the requested five items.
                            for (int i = 0; i < myDataInfoList.size(); i++) {
                                MyDataInfo myDataInfo = myDataInfoList.get(i);
                                if (i == 0) {
                                    myDataInfo.setAbcdStr("A");
                                } else if (i == 1) {
                                    myDataInfo.setAbcdStr("B");
                                } else if (i == 2) {
                                    myDataInfo.setAbcdStr("C");
                                } else if (i == 3) {
                                    myDataInfo.setAbcdStr("D");
                                } else if (i == 4) {
                                    myDataInfo.setAbcdStr("E");
                                }
                                // If several items share the correct description, the letter of
                                // the last one in shuffled order is kept.
                                if (desStr.equals(myDataInfo.getDesc())) {
                                    aBCDStr = myDataInfo.getAbcdStr();
                                }
                            }

                        }
                        updateViewData();
                    }
                });
            }
        }, size, page);
    }

    /**
     * An empty or null list is never handed to the adapter, so the options shown stay as they
     * were.
     */
    private void updateViewData() {
        if (ValueUtils.isListNotEmpty(myDataInfoList)) {
            wordPractisDataAdapter.setData(myDataInfoList);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner manager outlives this screen, so its listener (which holds this screen's
        // container) is dropped here, and the player made in initView is freed.
        AdManager.getInstance().getBannerManager().setAppBannerAdListener(null);
        // Runs after super.onDestroy. The player cannot be used after release, so ttsPlayer must
        // not be called once the screen is destroyed.
        mMediaPlayer.release();
    }

    /**
     * Left empty, so the TextToSpeech listener methods of this class do nothing; speech comes from
     * the MediaPlayer stream in ttsPlayer.
     */
    void initTts() {
    }

    @Override
    public void onInit(int status) {
    }

    /**
     * Shows the preloaded interstitial under the same subscription and isBtnJump conditions used
     * in initData, then closes the screen either way.
     */
    @Override
    public void onLeftClick(View view) {
        if (!QingnaiApp.getApplication().isEffectiveSubscription() && QingnaiApp.getApplication().isBtnJump()) {
            AdManager.getInstance().getInterstitialAdManager().showInterstitial(this);
        }
        finish();

    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
    }

}
