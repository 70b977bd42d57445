/*
 * A search screen that lists popular articles from the server, shows past searches as tappable
 * chips, and may show one native ad in a card. initView binds the views, attaches the list adapter
 * and wires the listeners. initData needs those views, because it reveals the history section,
 * requests the popular list and may start the ad load. Every search (the button, a popular item or
 * a history chip) goes through searchValue. That method appends the term to a comma-separated
 * history string in KeyValueManager, then requests results and opens ServerUserBookActivity with
 * them. allArticleListData is shared between the list update and the item click listener.
 */
package com.zentador.school.ai.ui.jp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.hjq.http.listener.HttpCallback;
import com.shuangji.library.ads.admob.config.PriceType;
import com.shuangji.library.ads.admob.manager.AdManager;
import com.shuangji.library.ads.admob.manager.AppAdNativeAdManager;
import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.engtiy.MyListData;
import com.zentador.school.ai.http.model.HttpData;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.manager.KeyValueManager;
import com.zentador.school.ai.ui.activity.ServerUserBookActivity;
import com.zentador.school.ai.ui.adapter.PopularSearchesListDataAdapter;
import com.zentador.school.ai.ui.view.FlowViewGroup;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class IndexSearchActivity extends AppActivity {
    private PopularSearchesListDataAdapter searchesListDataAdapter;
    private List<MyDataInfo> allArticleListData = new ArrayList<>();
    private String title;
    private EditText et_search;
    private TextView tv_search_;
    private ImageView backImageView;
    private RecyclerView recyclerView;
    private ImageView iv_clear_history;
    private FrameLayout nav;
    private CardView cv_banner;

    private LinearLayout layout_history;

    private FlowViewGroup flowHistory;



    /**
     * The FLAG_ACTIVITY_NEW_TASK flag is added for non-Activity contexts, because Android needs it
     * to start an activity outside an existing task. If starting with the custom enter and fade
     * animation throws, the screen is started plainly instead.
     */
    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, IndexSearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            ActivityCompat.startActivity(context,intent, ActivityOptionsCompat.makeCustomAnimation(context,R.anim.picture_anim_enter,R.anim.picture_anim_fade_in).toBundle());
        }catch (Throwable throwable){
            context.startActivity(intent);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index_search;
    }

    @Override
    protected void initView() {
        flowHistory=findViewById(R.id.flowHistory);
        layout_history=findViewById(R.id.layout_history);
        et_search=findViewById(R.id.et_search);
        tv_search_=findViewById(R.id.tv_search_);
        backImageView=findViewById(R.id.backImageView);
        recyclerView=findViewById(R.id.rv_list);
        iv_clear_history=findViewById(R.id.iv_clear_history);
        nav=findViewById(R.id.nav);
        cv_banner=findViewById(R.id.cv_banner);

        // A GridLayoutManager with one column lays the popular articles out as a single vertical
        // list.
        searchesListDataAdapter = new PopularSearchesListDataAdapter(this);
        GridLayoutManager manager = new GridLayoutManager(this,1);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(searchesListDataAdapter);
        // Wiring must come after the adapter is created, because initEvent registers its click
        // listener on searchesListDataAdapter.
        initEvent();
    }

    private void initEvent() {
        // Clearing stores an empty history string at once, but hides the history section only
        // after a 500 ms dialog. The chips already added to flowHistory stay in place behind the
        // hidden container.
        iv_clear_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyValueManager.getInstance().setHistoryData("");
                showDialogNow();
                // A Handler built with no arguments uses the current thread's looper, which here
                // is the main thread that runs click callbacks.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        layout_history.setVisibility(View.GONE);
                    }
                },500);
            }
        });
                // The position is looked up in allArticleListData, so it must match the adapter's
                // rows. updateAllArticleListData keeps the two in step by giving both the same
                // list.
                searchesListDataAdapter.setOnArticleListener(new PopularSearchesListDataAdapter.OnArticleListener() {
                    @Override
                    public boolean setOnArticleListener(int position) {
                        MyDataInfo articleDataInfo =allArticleListData.get(position);
                        searchValue(articleDataInfo.getTitle());
                        return true;

                    }
                });
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_search_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed first, so a field holding only spaces counts as empty and
                // triggers the toast instead of a search.
                String s=et_search.getText().toString().trim();
                if(TextUtils.isEmpty(s)){
                    toast("搜索框不能为空！");
                    return;
                }
                searchValue(s);
            }
        });
    }

    @Override
    protected void initData() {
        if(ValueUtils.isStrEmpty(title)){
            title=getIntent().getStringExtra("title");
        }
        // The history section is revealed only when the stored string is non-empty; otherwise it
        // stays as the layout declares it.
        if(ValueUtils.isStrNotEmpty(KeyValueManager.getInstance().getHistoryData())){
            layout_history.setVisibility(View.VISIBLE);
            showHistoryList();
        }
        // 6 is passed as the request type here, and searchValue passes the same 6 as category_id.
        getArticleList(6);
        // The ad loads only when there is no effective subscription, isBtnJump is true and the ad
        // ids have been set up.
        if(!QingnaiApp.getApplication().isEffectiveSubscription()&&QingnaiApp.getApplication().isBtnJump()&&QingnaiApp.getApplication().nativeAdVideoList!=null){
            // The ad is loaded under the key entrance1, the same key that the success callback and
            // onDestroy use to find its manager again.
            loadNativeAd("entrance1", QingnaiApp.getApplication().nativeAdVideoList[1],getActivity(),1);
        }


    }

    /**
     * Splitting on commas turns a stored "math,cat" into two chips. Tapping a chip puts its text
     * into the search field and runs that search. This runs only from initData, so terms saved
     * during this visit show up as chips on a later visit.
     */
    private void showHistoryList() {
        String historyData=KeyValueManager.getInstance().getHistoryData();
        List<String> resultList=new ArrayList<>();
        List<String> historyList= Arrays.asList(historyData.split(","));
        for(int i=0;i<historyList.size();i++){
            resultList.add(historyList.get(i));
        }
        for (int i = 0; i < historyList.size(); i++) {
            final TextView tv = (TextView) LayoutInflater.from(this).inflate(
                    R.layout.item_search_history, flowHistory,false);
            tv.setText(historyList.get(i));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text=((TextView)view).getText().toString();
                    et_search.setText(text);
                    searchValue(text);
                }
            });
            flowHistory.addView(tv);
        }
    }


    private void getArticleList(int type) {
        // A failure is only logged, so the popular list keeps whatever it held before, which on
        // first load is empty. A success posts the list update to the current thread's looper.
        EasyHttpApiManager.getInstance().getListDataApi(this, new HttpCallback<HttpData<MyListData>>(this) {
            @Override
            public void onFail(Exception e) {
                Timber.e("getArticleList %s - onFail", ExceptionTool.getExceptionDetail(e));
            }
            @Override
            public void onStart(Call call) {
                Timber.i("getArticleList onStart");
            }
            @Override
            public void onSucceed(HttpData<MyListData> result) {
                Timber.d("getArticleList  onSucceed" + result.getData());
                MyListData data = result.getData();
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateAllArticleListData(data);
                    }
                });
            }
        }, type,1,5);
    }
    private void updateAllArticleListData(MyListData data) {
        // The field is replaced rather than filled, so the click listener reads the new list on
        // its next tap.
        allArticleListData = data.getData();
        searchesListDataAdapter.setData(allArticleListData);
    }

    /**
     * The term is saved before the request, so it enters history even if the search then fails.
     * Anything thrown while starting the request is swallowed.
     */
    public void searchValue(String text){
        saveHistoryData(text);
        try {
            articleSearchData(6,text);
        }catch (Throwable throwable){

        }
    }

    /**
     * With nothing stored, "math" becomes "math". With "math" stored, adding "cat" gives
     * "math,cat", while adding "math" again leaves it unchanged. A term containing a comma is
     * stored whole but read back by showHistoryList as several chips.
     */
    private void saveHistoryData(String  data) {
        StringBuffer sbBuffer=new StringBuffer();
        if(ValueUtils.isStrEmpty(KeyValueManager.getInstance().getHistoryData())){
            sbBuffer.append(data);
        }else{
            String value=KeyValueManager.getInstance().getHistoryData();
            sbBuffer.append(value);
            // The term is compared with each stored entry, so with "cats" stored, "cat" is still
            // appended.
            if(!Arrays.asList(value.split(",")).contains(data)){
                sbBuffer.append(","+data);
            }
        }
        KeyValueManager.getInstance().setHistoryData(sbBuffer.toString());
    }

    /**
     * The progress dialog is shown in onStart and hidden in both onFail and onSucceed. Only a
     * success opens ServerUserBookActivity with the returned data.
     */
    public void articleSearchData(int category_id,String text) throws Throwable {
        EasyHttpApiManager.getInstance().getArticleSearchDataApi(this, new HttpCallback<HttpData<MyListData>>(this){
            @Override
            public void onFail(Exception e) {
                Timber.e("getArticleList %s - onFail", ExceptionTool.getExceptionDetail(e));
                hideDialog();
            }

            @Override
            public void onStart(Call call) {
                Timber.i("getArticleList onStart");
                showDialogNow();
            }

            @Override
            public void onSucceed(HttpData<MyListData> result) {
                Timber.d("getArticleList  onSucceed" + result.getData());
                hideDialog();
                MyListData data = result.getData();
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ServerUserBookActivity.start(IndexSearchActivity.this,data);
                    }
                });
            }
        }, text, category_id);
    }

    public void loadNativeAd(String loadName,String nativeAdId,Activity activity,int loadAdsNum){
        try {
            // The manager already stored under loadName is reused when present; otherwise a new
            // one is created and stored under that key after loadAd is called.
            AppAdNativeAdManager appAdNativeAdManager=AdManager.getInstance().getNativeAdManagerByKek(loadName);
            if(ValueUtils.isEmpty(appAdNativeAdManager)){
                appAdNativeAdManager=AdManager.getInstance().getNewNativeAdManager(activity);
            }
            appAdNativeAdManager.setAutoReUpdate(false);
            appAdNativeAdManager.setmIsPreloading(false);
            appAdNativeAdManager.setUpDAteNativeAd(false);
            appAdNativeAdManager.setLoadAdsNum(loadAdsNum);
            // Clearing the listener before setting the new one makes sure a reused manager reports
            // only to this screen.
            appAdNativeAdManager.setAppNativeAdListener(null);
            appAdNativeAdManager.setAppNativeAdListener(new AppAdNativeAdManager.AppNativeAdListener() {
                @Override
                public void fetchAdSuccess(String type, String gmAdId, boolean mIsExpressAd) {
                    Timber.d( "原生广告加载成功 "+ loadName);
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            // The card is made visible before any ad is confirmed. The manager is
                            // then looked up by the fixed key entrance1, which matches the
                            // loadName initData passes.
                            cv_banner.setVisibility(View.VISIBLE);
                            AppAdNativeAdManager appAdNativeAdManager=AdManager.getInstance().getNativeAdManagerByKek("entrance1");
                            if(ValueUtils.isNotEmpty(appAdNativeAdManager)){
                                List<TTFeedAd> list = appAdNativeAdManager.getNativeAdList();
                                if (ValueUtils.isListNotEmpty(list)) {
                                    try {
                                        // Only the first fetched ad is shown. An exception while
                                        // attaching it is swallowed, which leaves the card visible
                                        // but with whatever nav already held.
                                        showNativeAd(nav, 0, list.get(0));
                                    }catch (Throwable throwable){
                                    }
                                }
                            }
                        }
                    });

                }

                @Override
                public void fetchAdError(String type, String gmAdId, String message) {
                    Timber.d( "原生广告加载是吧 "+ loadName);

                }

                @Override
                public void showAdMobError(String type, String gmAdId) {

                }

                @Override
                public void showAdMobSuccess(String type, String gmAdId) {


                }

                @Override
                public void closeAd(String type, String gmAdId) {

                }

                @Override
                public void onPaidEvent(String type, String gmAdId, Bundle ext_value, String currency) {

                }

                @Override
                public void userOnClickAd(String type, String gmAdId) {

                }

            });
            appAdNativeAdManager.loadAd(nativeAdId, 0, activity, PriceType.H,2,256);
            AdManager.getInstance().setNativeAdManagerByKek(loadName, appAdNativeAdManager);
        }catch (Throwable throwable){

        }
    }


    /**
     * A null ad view leaves nav untouched. Otherwise nav is emptied first, and the ad view is
     * added only if it has no parent, so a view still attached elsewhere leaves nav empty.
     */
    public void showNativeAd(FrameLayout nav, int height, TTFeedAd mTTNativeAd) throws Throwable {
        View adView = mTTNativeAd.getAdView();
        if (adView != null) {
            nav.removeAllViews();
            if (adView.getParent() == null) {
                nav.addView(adView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stored ad manager outlives this screen, so its listener (which holds this screen's
        // views) is dropped here.
        AppAdNativeAdManager appAdNativeAdManager=AdManager.getInstance().getNativeAdManagerByKek("entrance1");
        if(ValueUtils.isNotEmpty(appAdNativeAdManager)){
            appAdNativeAdManager.setAppNativeAdListener(null);
        }
    }

    @Override
    public void onLeftClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onRightClick(View view) {

    }


}
