/*
 * Shows audio items fetched from a list API for the category id passed in the launch intent, split
 * into three groups that the user switches between with three tabs. initView finds the views, may
 * load a banner ad and wires the listeners through initEvent; initData reads the extras and calls
 * getDetailData, whose success callback splits the response with updateViewData and then shows
 * group 1. The type field records the current group, and item taps and redraws act on that group's
 * list. One adapter is shared by all three groups and gets a new grid of 4, 3 or 2 columns on each
 * switch. Tapping an item marks it as the only selected one, plays its url and redraws the grid
 * 100 ms later.
 */
package com.zentador.school.ai.ui.jp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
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
import com.zentador.school.ai.engtiy.ActivityData;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.http.model.HttpData;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.ui.adapter.Yin50ListDataAdapter;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class Jp50Activity extends AppActivity {

    private RecyclerView rv_list;
    private Yin50ListDataAdapter yin50ListDataAdapter;
    /**
     * Raw response list; the three lists below are created once, never reassigned, and are only
     * cleared and refilled by updateViewData.
     */
    private List<MyDataInfo> myDataInfoList;
    private List<MyDataInfo> qingYinList=new ArrayList<>();
    private List<MyDataInfo> zhuoYinList=new ArrayList<>();
    private List<MyDataInfo> niuYinList=new ArrayList<>();
    /**
     * Category id read from the "id" extra; it is 0 when the extra is absent.
     */
    private int id;
    private String title;

    private FrameLayout mExpressContainer;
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
     * Current group, 1, 2 or 3; it starts at 1 to match the group shown after loading, and only
     * the tab listeners change it.
     */
    private int type = 1;


    /**
     * Sent with every request; page never changes here, so one request asks for up to 300 items.
     */
    private int page = 1;
    private int size = 300;

    /**
     * Launches without extras, so initData reads id 0 and a null title and keeps the default
     * title.
     */
    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, Jp50Activity.class);
        // 如果当前的 Context 不是 Activity 类型，需要加入 FLAG_ACTIVITY_NEW_TASK 标记
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            // Tries the custom enter animation first; on any Throwable it falls back to a plain
            // start.
            ActivityCompat.startActivity(context, intent,
                    ActivityOptionsCompat.makeCustomAnimation(context,
                            R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable e) {
            // 带动画启动失败时直接启动
            context.startActivity(intent);
        }
    }

    @Log
    public static void start(Context context,int id,String title) {
        Intent intent = new Intent(context, Jp50Activity.class);
        // 如果当前的 Context 不是 Activity 类型，需要加入 FLAG_ACTIVITY_NEW_TASK 标记
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // These keys must match the ones initData reads back.
        intent.putExtra("id",id);
        intent.putExtra("title",title);

        try {
            ActivityCompat.startActivity(context, intent,
                    ActivityOptionsCompat.makeCustomAnimation(context,
                            R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable e) {
            // 带动画启动失败时直接启动
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jp50;
    }

    @Override
    protected void initView() {

        // Created before any item can be tapped, because the item listener plays audio through it;
        // onDestroy releases it.
        mMediaPlayer = new MediaPlayer();
        rv_list = findViewById(R.id.rv_list);
        mExpressContainer = findViewById(R.id.express_container);
        ll_qing_yin = findViewById(R.id.ll_qing_yin);
        atv__qing_yin = findViewById(R.id.atv__qing_yin);
        aiv__qing_yin = findViewById(R.id.aiv__qing_yin);
        ll_zhuo_yin = findViewById(R.id.ll_zhuo_yin);
        atv_zhuo_yin = findViewById(R.id.atv_zhuo_yin);
        aiv_zhuo_yin = findViewById(R.id.aiv_zhuo_yin);
        ll_you_yin = findViewById(R.id.ll_you_yin);
        atv_you_yin = findViewById(R.id.atv_you_yin);
        aiv_you_yin = findViewById(R.id.aiv_you_yin);

        // This single adapter serves all three tabs; only its data and the layout manager change.
        yin50ListDataAdapter = new Yin50ListDataAdapter(Jp50Activity.this);

        // The banner loads only when all three app-level checks pass: no effective subscription,
        // isBtnJump true and a non-null bannerAdId. Otherwise the container keeps the visibility
        // set in the layout.
        if (!QingnaiApp.getApplication().isEffectiveSubscription()&&QingnaiApp.getApplication().isBtnJump()&&QingnaiApp.getApplication().bannerAdId != null){
            loadAdsNew(mExpressContainer,Jp50Activity.this);
        }
        initEvent();
    }

    private void initEvent() {

        // The position indexes the group list that matches type, which is the list last given to
        // the adapter by the matching update method.
        yin50ListDataAdapter.setOnArticleListener(new Yin50ListDataAdapter.OnArticleListener() {
            @Override
            public boolean setOnArticleListener(int position) {
                MyDataInfo myDataInfo=null;
                if (type ==1){
                    myDataInfo = qingYinList.get(position);

                    // Every item in the group is cleared first, so afterwards exactly one item in
                    // it is selected.
                    for (MyDataInfo item : qingYinList){
                        item.setSelect(false);
                    }
                }else if(type ==2){
                    myDataInfo = zhuoYinList.get(position);
                    for (MyDataInfo item : zhuoYinList){
                        item.setSelect(false);
                    }
                }else if(type ==3){
                    myDataInfo = niuYinList.get(position);
                    for (MyDataInfo item : niuYinList){
                        item.setSelect(false);
                    }
                }
                myDataInfo.setSelect(true);
                String mp3_url = myDataInfo.getUrl();

                // Audio plays only when the url is non-empty; it is trimmed first, and the item is
                // flagged as playing so the redraw can show it.
                if (ValueUtils.isStrNotEmpty(mp3_url)){
                    myDataInfo.setPlayer(true);
                    palyMp3(mp3_url.trim());
                }

                // The no-argument Handler uses the current thread's looper. After 100 ms the
                // current group's update method reinstalls the grid and resets the data, which
                // redraws the new selection and playing flags.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (type ==1){
                            updateQingYinData();
                        }else if(type ==2){
                            updateZhuoYinData();
                        }else if(type ==3){
                            updateNiuYinData();
                        }
                    }
                }, 100L);
                // Always reports the tap as handled.
                return true;
            }
        });

        // Each tab listener sets type, shows its own indicator with the accent colour, hides and
        // greys the other two, then shows its group.
        ll_qing_yin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type=1;

                aiv__qing_yin.setVisibility(View.VISIBLE);
                atv__qing_yin.setTextColor(getResources().getColor(R.color._1EA2FE));

                aiv_zhuo_yin.setVisibility(View.INVISIBLE);
                atv_zhuo_yin.setTextColor(getResources().getColor(R.color.color_333333));

                aiv_you_yin.setVisibility(View.INVISIBLE);
                atv_you_yin.setTextColor(getResources().getColor(R.color.color_333333));

                updateQingYinData();

            }
        });

        ll_zhuo_yin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                type=2;

                aiv__qing_yin.setVisibility(View.INVISIBLE);
                atv__qing_yin.setTextColor(getResources().getColor(R.color.color_333333));

                aiv_zhuo_yin.setVisibility(View.VISIBLE);
                atv_zhuo_yin.setTextColor(getResources().getColor(R.color._1EA2FE));

                aiv_you_yin.setVisibility(View.INVISIBLE);
                atv_you_yin.setTextColor(getResources().getColor(R.color.color_333333));

                updateZhuoYinData();

            }
        });

        ll_you_yin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type=3;

                aiv__qing_yin.setVisibility(View.INVISIBLE);
                atv__qing_yin.setTextColor(getResources().getColor(R.color.color_333333));

                aiv_zhuo_yin.setVisibility(View.INVISIBLE);
                atv_zhuo_yin.setTextColor(getResources().getColor(R.color.color_333333));

                aiv_you_yin.setVisibility(View.VISIBLE);
                atv_you_yin.setTextColor(getResources().getColor(R.color._1EA2FE));

                updateNiuYinData();

            }
        });
    }


    @Override
    protected void initData() {

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // With no "id" extra this falls back to 0, and that value is sent to the API unchanged.
        id = intent.getIntExtra("id",0);

        // The title is applied only when non-empty; otherwise the screen keeps its default title.
        if (ValueUtils.isStrNotEmpty(title)){
            setTitle(title);
        }

        getDetailData(id);
    }


    public  void loadAdsNew(final FrameLayout mExpressContainer, Activity activity) {
        // 获取本地时间：
        Date date = new Date();
        long adSpaceLastTime = date.getTime();

        // Clearing and then setting replaces any listener left on the shared banner manager by
        // another screen.
        AdManager.getInstance().getBannerManager().setAppBannerAdListener(null);

        AdManager.getInstance().getBannerManager().setAppBannerAdListener(new AppAdBannerManager.AppBannerAdListener() {
            @Override
            public void onPaidEvent(String sign, String typeAds, Bundle bundle_param, String typeBg) {

            }
            @Override
            public void fetchAdSuccess(String sign, String typeFrom) {
                // The container becomes visible only once an ad is fetched; the other callbacks do
                // nothing.
                mExpressContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void fetchAdError(String sign, String typeFrom, String errorMsg) {

            }

            @Override
            public void userOnClickAd(String sign, String typeFrom) {

            }

            @Override
            public void closeAd(String sign, String typeFrom) {

            }

            @Override
            public void showAdMobError(String sign, String typeFrom) {

            }

            @Override
            public void showAdMobSuccess(String sign, String typeFrom) {

            }
        });
        // 输入当前Activity的对象和广告ID
        AdManager.getInstance().getBannerManager().loadAd(mExpressContainer,activity, QingnaiApp.getApplication().bannerAdId[0],320,50);
    }


    private void getDetailData(int cid) {

        // onStart shows the loading dialog, and both onFail and onSucceed hide it; on failure the
        // three groups stay as they were.
        EasyHttpApiManager.getInstance().getListDataApi(this,
                new HttpCallback<HttpData<ActivityData>>(Jp50Activity.this) {

                    @Override
                    public void onFail(Exception e) {
                        Timber.e("getListDataApi %s - onFail", ExceptionTool.getExceptionDetail(e));
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        Timber.i("getListDataApi onStart");
                        showDialogNow();
                    }

                    @Override
                    public void onSucceed(HttpData<ActivityData> httpData) {
                        Timber.d("getListDataApi  onSucceed" + httpData.getData());
                        hideDialog();
                        // The list sits one level down, in the data of the response's data.
                        myDataInfoList = httpData.getData().getData();

                        // The split must run before updateQingYinData, because that method reads
                        // qingYinList; both are posted together so that order holds.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                updateViewData();
                                updateQingYinData();
                            }
                        });
                    }


                }, cid,  page, size);
    }

    private void updateQingYinData(){

        // A new GridLayoutManager is installed on every call; at 4 columns, 10 items fill rows of
        // 4, 4 and 2. Setting the adapter again makes the list rebind.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(Jp50Activity.this, 4);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(yin50ListDataAdapter);
        yin50ListDataAdapter.setData(qingYinList);
    }

    private void updateZhuoYinData(){

        // This group uses 3 columns, so 7 items fill rows of 3, 3 and 1.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(Jp50Activity.this, 3);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(yin50ListDataAdapter);
        yin50ListDataAdapter.setData(zhuoYinList);
    }

    private void updateNiuYinData(){

        // This group uses 2 columns, so 5 items fill rows of 2, 2 and 1.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(Jp50Activity.this, 2);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(yin50ListDataAdapter);
        yin50ListDataAdapter.setData(niuYinList);
    }

    private void updateViewData(){
        // A null or empty response leaves the three lists as they were. Otherwise each item goes
        // to a group by its views value: for values 1, 1, 2, 3 and 5 the groups get 2, 1 and 1
        // items, and the item with 5 is dropped.
        if (ValueUtils.isListNotEmpty(myDataInfoList)){
            qingYinList.clear();
            zhuoYinList.clear();
            niuYinList.clear();
            for(MyDataInfo item : myDataInfoList){
                if (item.getViews()==1){
                    qingYinList.add(item);
                }else if(item.getViews()==2){
                    zhuoYinList.add(item);
                }else if(item.getViews()==3){
                    niuYinList.add(item);
                }
            }
        }
    }

    @Override
    public void onLeftClick(View v) {
        // The left title-bar button closes the screen.
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onTitleClick(View v) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner manager outlives this screen, so its listener (which holds this screen's
        // container) is dropped here.
        AdManager.getInstance().getBannerManager().setAppBannerAdListener(null);
        // release() also stops playback, and unlike stop() it is allowed when the player was
        // never prepared. The field is nulled so the released player is not reused.
        try {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }catch (Throwable e){

        }
    }
}
