/*
 * Serves as the home tab. It builds the function, special-column and teacher grids from fixed
 * local data, then fetches a banner list and an article list over HTTP and shows them in a corner
 * banner and a two-column staggered list. initView finds the views, creates the adapters,
 * registers the event-bus observers and wires the click listeners, and initData then attaches the
 * layouts and starts the index fetches. Article responses and native-ad successes both end as
 * message 66 on the fragment's handler, which merges up to three loaded ads into the article list
 * and rebinds its adapter. Selecting tab 0 refetches the index data and the open-class videos, and
 * taps are routed by item name, event id, flag, attachments or action string.
 */
package com.zentador.school.ai.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.hjq.base.BaseDialog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.shuangji.library.ads.admob.config.PriceType;
import com.shuangji.library.ads.admob.manager.AdManager;
import com.shuangji.library.ads.admob.manager.AppAdNativeAdManager;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.app.TitleBarFragment;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.AppUpdateEvent;
import com.zentador.school.ai.engtiy.Attachments;
import com.zentador.school.ai.engtiy.ClassListItem;
import com.zentador.school.ai.engtiy.DataPageInfo;
import com.zentador.school.ai.engtiy.FunctionListItem;
import com.zentador.school.ai.engtiy.IndexData;
import com.zentador.school.ai.engtiy.IndexDrainageConfigData;
import com.zentador.school.ai.engtiy.IndexFunctionUpdateDataEvent;
import com.zentador.school.ai.engtiy.MyBannerItem;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.engtiy.MyListData;
import com.zentador.school.ai.engtiy.SpecialListItem;
import com.zentador.school.ai.engtiy.TabPageSelectedEvent;
import com.zentador.school.ai.http.model.HttpData;
import com.zentador.school.ai.manager.ActionRouteManager;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.manager.KeyValueManager;
import com.zentador.school.ai.ui.activity.BrowserActivity;
import com.zentador.school.ai.ui.activity.ChatActivity;
import com.zentador.school.ai.ui.activity.MainActivity;
import com.zentador.school.ai.ui.activity.MyConstitutionActivity;
import com.zentador.school.ai.ui.activity.NativeWebBrowserActivity;
import com.zentador.school.ai.ui.activity.ShowPosterActivity2;
import com.zentador.school.ai.ui.activity.VideoPlayerCourseActivity;
import com.zentador.school.ai.ui.activity.WebBrowserActivity;
import com.zentador.school.ai.ui.adapter.ArticleListDataAdapter4;
import com.zentador.school.ai.ui.adapter.CourseListDataAdapter;
import com.zentador.school.ai.ui.adapter.FamousTeacherListDataAdapter;
import com.zentador.school.ai.ui.adapter.FunctionListDataAdapter;
import com.zentador.school.ai.ui.adapter.RecyclerViewBannerAdapter;
import com.zentador.school.ai.ui.adapter.SpecialListDataAdapter;
import com.zentador.school.ai.ui.jp.IndexSearchActivity;
import com.zentador.school.ai.ui.jp.Jp50Activity;
import com.zentador.school.ai.ui.jp.JpStatementActivity;
import com.zentador.school.ai.ui.jp.JpWordsActivity;
import com.zentador.school.ai.ui.jp.WordPractisActivity;
import com.zentador.school.ai.ui.view.FullyStaggeredGridLayoutManager;
import com.zentador.school.ai.ui.view.MyBannerLayout;
import com.zentador.school.ai.ui.view.RadiusImageBanner;
import com.zentador.school.ai.ui.view.viewpager.ViewPagerSkip;
import com.zentador.school.ai.utils.AppTool;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xui.widget.banner.recycler.BannerLayout;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.banner.widget.banner.base.BaseBanner;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 首页
 */
public class HomeFragment extends TitleBarFragment<MainActivity> {

    /**
     * 功能模块
     */
    private RecyclerView listview;
    private ViewPagerSkip viewPager04;
    /**
     * Rebuilt from scratch on each banner response by sibCornerRectangle and handed to the corner
     * banner as its source, one entry per fetched item in the same order.
     */
    private List<BannerItem> mBannerData;
    /**
     * 专栏
     */
    private RecyclerView rv_special;
    /**
     * 推荐文章
     */
    private RecyclerView rv_article4;

    /**
     * Scrolled to a y offset of 2 in initData, inside a try block, so a failure there is only
     * logged.
     */
    private NestedScrollView nsv_data;

    /**
     * Filled by sibCornerRectangle. Its click positions index straight into the fetched banner
     * list.
     */
    private RadiusImageBanner sib_corner_rectangle;

    /**
     * Horizontal carousel of open-class covers, given a new RecyclerViewBannerAdapter each time
     * updateOpenClassVideo receives a non-empty list.
     */
    private MyBannerLayout blHorizontal;
    /**
     * Holds seven back-to-back copies of the fetched class list. Carousel click positions index
     * this repeated list, not the original.
     */
    private List<ClassListItem> openClassVideoList;
    //  公开课视频轮播适配器
    private RecyclerViewBannerAdapter mAdapterHorizontal;
    //  当前视频
    private int openVideoPosition = 0;
    //  当前选中的标签页位置
    private int selectedTabPosition = 0;

    /**
     * Three-column grid bound to teacherListDataAdapter. It shows the three entries built by
     * getTeacherData.
     */
    private RecyclerView mRecyclerViewTuijian;

    /**
     * Set to the first item of the slogan page by updateSlogan and cast to MyDataInfo there.
     */
    private MyDataInfo mySlogan;

    /**
     * Tapping tv_index_update swaps the teacher set, and tapping tv_index_search opens the search
     * screen.
     */
    private TextView tv_index_update,tv_index_search;
    /**
     * isTuijian selects which of the two fixed teacher sets getTeacherData builds. Each tap on
     * tv_index_update flips it.
     */
    private boolean listViewIsRefresh = true, isTuijian = false;

    /**
     * Each of these containers logs an analytics event and then calls jupChatActivity when tapped.
     */
    private LinearLayout ll_grade,ll_open_class, ll_children_jp;

    /**
     * Dereferenced without a null check by updateSlogan, updateDietitionClass and
     * updateAppVersion, so it must be set before any of them runs.
     */
    private IndexData mIndexData;
    /**
     * These adapters are created in initView with the host activity. initEvent attaches their
     * listeners and setDataView attaches most of them to their RecyclerViews.
     */
    private FunctionListDataAdapter functionListDataAdapter;
    private SpecialListDataAdapter specialListDataAdapter;
    private CourseListDataAdapter courseListDataAdapter;
    private ArticleListDataAdapter4 articleListDataAdapter4;
    private FamousTeacherListDataAdapter teacherListDataAdapter;
    /**
     * Cleared and refilled by getFunctionListData. The function click handler indexes it by
     * adapter position, so it must keep the same order as the data given to the adapter.
     */
    private List<FunctionListItem> functionListData = new ArrayList<>();
    /**
     * Cleared and refilled with three entries by geSpecialData. The special click handler reads it
     * by adapter position.
     */
    private List<SpecialListItem> specialListData = new ArrayList<>();
    /**
     * Replaced, not copied, by updateDietitionClass whenever the dietitian page has data. The
     * course click handler indexes it.
     */
    private List<MyDataInfo> courseListData = new ArrayList<>();
    private List<MyDataInfo> articleListData = new ArrayList<>();
    private List<MyDataInfo> weightLossRecipis = new ArrayList<>();
    private List<MyDataInfo> userSuccessData = new ArrayList<>();

    /**
     * Always holds exactly three entries after getTeacherData, because that method clears the list
     * before adding. The teacher click handler reads it by position.
     */
    private List<MyDataInfo> teacherList = new ArrayList<>();
    private String backJump = "";

    /**
     * Returns a fresh instance with no arguments. All state is built later in initView and
     * initData.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * The order matters. The observers are registered first, then the views are looked up, then
     * the adapters are created, and initEvent runs last because it sets listeners on both the
     * views and the adapters.
     */
    @Override
    protected void initView() {
        // Observers are tied to getViewLifecycleOwner, so this call needs the fragment's view to
        // exist already.
        initLiveEventBus();
        viewPager04 = findViewById(R.id.viewPager04);
        sib_corner_rectangle = findViewById(R.id.sib_corner_rectangle);
        listview = findViewById(R.id.listview);
        rv_special = findViewById(R.id.rv_special);
        rv_article4 = findViewById(R.id.rv_article4);
        nsv_data = findViewById(R.id.nsv_data);
        blHorizontal = findViewById(R.id.bl_horizontal);
        mRecyclerViewTuijian = findViewById(R.id.mRecyclerViewTuijian);
        tv_index_update = findViewById(R.id.tv_index_update);
        ll_open_class = findViewById(R.id.ll_open_class);
        ll_children_jp = findViewById(R.id.ll_children_jp);
        ll_grade = findViewById(R.id.ll_grade);
        btm_home_jyzx = findViewById(R.id.btm_home_jyzx);
        btm_home_xlts = findViewById(R.id.btm_home_xlts);
        btm_home_zykz = findViewById(R.id.btm_home_zykz);
        tv_index_search = findViewById(R.id.tv_index_search);

        // The adapters must exist before initEvent attaches listeners to them and before
        // setDataView sets them on the lists.
        functionListDataAdapter = new FunctionListDataAdapter(getAttachActivity());
        specialListDataAdapter = new SpecialListDataAdapter(getAttachActivity());
        courseListDataAdapter = new CourseListDataAdapter(getAttachActivity());
        articleListDataAdapter4 = new ArticleListDataAdapter4(getAttachActivity());
        teacherListDataAdapter = new FamousTeacherListDataAdapter(getAttachActivity());
        initEvent();
    }

    @Override
    protected void initData() {
        // The welcome routing runs only when the stored key-value flag allows it.
        if (KeyValueManager.getInstance().isShowHomeDialogSee()) {
            isShowHomeWelcome();
        }
        try {
            //滑动到某个位置顶部目标ScrollView
            nsv_data.smoothScrollTo(0, 2);
        } catch (Throwable e) {
            Timber.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
        }
        // Layout managers and adapters are attached before getIndexData, so the asynchronous
        // responses always have a bound list to update.
        setDataView();

        try {
            // getIndexData declares Throwable, so any failure while starting the requests is
            // caught here and logged.
            getIndexData();
        } catch (Throwable e) {
            Timber.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
        }
    }

    private void setDataView() {
        // Four columns match the four items that getFunctionListData adds, which gives one full
        // row.
        GridLayoutManager manager = new GridLayoutManager(getAttachActivity()
                , 4);
        listview.setLayoutManager(manager);
        listview.setAdapter(functionListDataAdapter);

        // Three columns match the three special items, which again gives one row.
        GridLayoutManager manager1 = new GridLayoutManager(getAttachActivity()
                , 3);
        rv_special.setLayoutManager(manager1);
        rv_special.setAdapter(specialListDataAdapter);

        // The staggered layout gives two vertical columns for articles, so rows of different
        // heights, such as ad rows, lay out independently.
        FullyStaggeredGridLayoutManager manager2 =
                new FullyStaggeredGridLayoutManager(2
                        , StaggeredGridLayoutManager.VERTICAL);
        rv_article4.setLayoutManager(manager2);
        try {
            // A zero change duration makes change animations finish at once when the article list
            // is rebound. Both calls share one try block whose catch is empty, so if either
            // throws, the failure is dropped silently.
            rv_article4.getItemAnimator().setChangeDuration(0);
            rv_article4.setAdapter(articleListDataAdapter4);
        } catch (Throwable e) {
        }

        // This grid is built from getActivity rather than getAttachActivity, while the other lists
        // use the attached activity.
        GridLayoutManager manager3 =
                new GridLayoutManager(getActivity()
                        , 3);
        mRecyclerViewTuijian.setLayoutManager(manager3);
        mRecyclerViewTuijian.setAdapter(teacherListDataAdapter);

        // Each data list is filled only after its adapter is attached, so setData reaches a bound
        // adapter.
        getFunctionListData();
        geSpecialData();
        getTeacherData();
    }

    /**
     * 模拟数据
     */
    private void getTeacherData() {
        // Builds one of two fixed sets of three entries. Each entry's url field holds share text,
        // which the teacher click handler passes to showDataDialog.
        if (isTuijian) {
            // Clearing first means repeated toggles replace the entries instead of appending to
            // them, so the list stays at three.
            teacherList.clear();
            MyDataInfo firstTeacher = new MyDataInfo();
            firstTeacher.setTitle("牧业老师");
            firstTeacher.setDesc("副教授,行业专家");
            firstTeacher.setUrl("链接:https://pan.baidu.com/s/1xS0Bn-laMVt6gJOm-FPDTg\u00a0\n" +
                    "提取码:oc15");
            MyDataInfo secondTeacher = new MyDataInfo();

            secondTeacher.setTitle("喵喵老师");
            secondTeacher.setDesc("副教授,行业专家");
            secondTeacher.setUrl("链接:https://pan.baidu.com/s/1xS0Bn-laMVt6gJOm-FPDTg\u00a0\n" +
                    "提取码:oc15");
            MyDataInfo thirdTeacher = new MyDataInfo();
            thirdTeacher.setTitle("井上老师");
            thirdTeacher.setDesc("副教授,行业专家");
            thirdTeacher.setUrl("链接:https://pan.baidu.com/s/1xS0Bn-laMVt6gJOm-FPDTg\u00a0\n" +
                    "提取码:oc15");
            teacherList.add(firstTeacher);
            teacherList.add(secondTeacher);
            teacherList.add(thirdTeacher);
        } else {
            teacherList.clear();
            MyDataInfo firstTeacher = new MyDataInfo();
            firstTeacher.setTitle("川木老师");
            firstTeacher.setDesc("行业专家");
            firstTeacher.setUrl("链接:https://pan.baidu.com/s/1xS0Bn-laMVt6gJOm-FPDTg\u00a0\n" +
                    "提取码:oc15");

            MyDataInfo secondTeacher = new MyDataInfo();
            secondTeacher.setTitle("樱子老师");
            secondTeacher.setDesc("行业专家");
            secondTeacher.setUrl("链接:https://pan.baidu.com/s/1xS0Bn-laMVt6gJOm-FPDTg\u00a0\n" +
                    "提取码:oc15");
            MyDataInfo thirdTeacher = new MyDataInfo();
            thirdTeacher.setTitle("柳生老师");
            thirdTeacher.setDesc("行业专家");
            thirdTeacher.setUrl("链接:https://pan.baidu.com/s/1xS0Bn-laMVt6gJOm-FPDTg\u00a0\n" +
                    "提取码:oc15");
            teacherList.add(firstTeacher);
            teacherList.add(secondTeacher);
            teacherList.add(thirdTeacher);
        }
        // The adapter receives the same list object that the click handler later reads.
        teacherListDataAdapter.setData(teacherList);
        // After 500 ms this closes the loading dialog that the tv_index_update tap opens with
        // showDialog. The no-argument Handler uses the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialog();
            }
        }, 500);
    }

    /**
     * 专栏
     */
    private void geSpecialData() {
        // initData runs again for each new view, so the list starts empty.
        specialListData.clear();
        // The first item is the same in both branches. Its action string is routed by
        // ActionRouteManager when tapped.
        specialListData.add(new SpecialListItem(
                R.mipmap.ic_index_special_3,
                "专业考级",
                R.mipmap.ic_special_list_item_bg_3,
                "一流服务",
                "ShowPosterActivity2?title=今日打卡&type=today_clock_in",
                Constants.SP_HOME_TODAY_CLICK,
                R.color.color_09C3ED));
        // isBtnJump decides the second item. When it is true the action opens the chat screen;
        // otherwise it opens the poster screen with the teacher-introduction type.
        if (QingnaiApp.getApplication().isBtnJump()) {
            specialListData.add(new SpecialListItem(
                    R.mipmap.ic_index_teacher,
                    "专业考级",
                    R.mipmap.ic_special_list_item_bg,
                    "一流服务",
                    "ChatActivity?title=免费咨询",
                    Constants.SP_SERVICE_RAPID_CONSULTATION_CLICK,
                    R.color.color_26C28F));
        } else {
            specialListData.add(new SpecialListItem(
                    R.mipmap.ic_index_teacher,
                    "少儿日语",
                    R.mipmap.ic_special_list_item_bg,
                    "提高价值",
                    "ShowPosterActivity2?title=免费咨询&type=teacher_introduction",
                    Constants.SP_TEACHER_INTRODUCTION,
                    R.color.color_26C28F));
        }
        // The third item passes the same constant both as its type query parameter and as its
        // analytics event id.
        specialListData.add(new SpecialListItem(
                R.mipmap.ic_index_special_2,
                "公开课",
                R.mipmap.ic_special_list_item_bg_2,
                "最新政策",
                "MyConstitutionActivity?title=健康测试&type=" + Constants.SP_HOME_HEALTH_TESTING_CLICK,
                Constants.SP_HOME_HEALTH_TESTING_CLICK,
                R.color.color_4E78E8));
        // The adapter gets the same list that the special click handler reads by position.
        specialListDataAdapter.setData(specialListData);
    }

    /**
     * 功能模块
     */
    private void getFunctionListData() {
        // The list starts empty for each new view. The four items fill one row of the four-column
        // layout.
        functionListData.clear();
        // Names come from string resources, but the function click handler matches them against
        // fixed literals. The resource text and those literals must agree, or a tap opens nothing.
        // The action strings built here are stored on the items.
        functionListData.add(new FunctionListItem(
                R.mipmap.home_icon_nearby,
                getString(R.string.fifty_sounds_title_str),
                "HealthKnowledgeActivity?title=" + getString(R.string.fifty_sounds_title_str),
                Constants.SP_HOME_HEALTH_KNOWLEDGE));
        functionListData.add(new FunctionListItem(
                R.mipmap.home_icon_discipline,
                getString(R.string.common_words_title_str),
                "SeasonalRecipesActivity?title=" + getString(R.string.common_words_title_str),
                Constants.SP_HOME_SEASONAL_RECIPES_CLICK));
        functionListData.add(new FunctionListItem(
                R.mipmap.home_icon_famous_school,
                getString(R.string.useful_sentences_title_str),
                "ServerUserBookActivity?title=" + getString(R.string.useful_sentences_title_str),
                Constants.SP_HOME_SUCCESS_CASES_CLICK));
        functionListData.add(new FunctionListItem(
                R.mipmap.home_icon_training_agency,
                getString(R.string.word_practice_title_str),
                "BMIActivity?title=" + getString(R.string.word_practice_title_str),
                Constants.SP_HOME_BMI_CLICK));
        // The adapter shares this list with the function click handler.
        functionListDataAdapter.setData(functionListData);
    }

    /**
     * 设置沉浸式状态栏
     */
    private void setStatusBarConfig() {
        // Called from onResume, so dark status-bar text is applied again each time the fragment
        // resumes.
        getAttachActivity().getStatusBarConfig().statusBarDarkFont(true).init();
    }

    /**
     * 公开课入口按钮
     */
    private Button btm_home_jyzx;

    /**
     * 儿童日语入口按钮
     */
    private Button btm_home_xlts;

    /**
     * 考级入口按钮
     */
    private Button btm_home_zykz;


    /**
     * 初始化控件点击事件
     **/
    private void initEvent() {
        // Opens the search screen with the fragment's activity. getActivity is used here, not
        // getAttachActivity.
        tv_index_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndexSearchActivity.start(HomeFragment.this.getActivity());
            }
        });

        // Six entry views form three pairs. Each pair logs the same event id, and all six call
        // jupChatActivity, so they differ only in the analytics they record.
        ll_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getAttachActivity(), Constants.SP_INDEX_GRADE_CLICK);
                jupChatActivity();
            }
        });
        btm_home_zykz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getAttachActivity(), Constants.SP_INDEX_GRADE_CLICK);
                jupChatActivity();
            }
        });
        ll_children_jp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getAttachActivity(), Constants.SP_INDEX_CHILD_JP_CLICK);
                jupChatActivity();
            }
        });
        btm_home_xlts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getAttachActivity(), Constants.SP_INDEX_CHILD_JP_CLICK);
                jupChatActivity();
            }
        });
        ll_open_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getAttachActivity(), Constants.SP_INDEX_OPEN_CLASS_CLICK);
                jupChatActivity();
            }
        });

        btm_home_jyzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getAttachActivity(), Constants.SP_INDEX_OPEN_CLASS_CLICK);
                jupChatActivity();
            }
        });

        // The adapter position indexes teacherList. The entry's title becomes the dialog title and
        // its url field becomes the text shown and copied. Returning true reports the tap as
        // handled.
        teacherListDataAdapter.setOnArticleListener(new FamousTeacherListDataAdapter.OnArticleListener() {
            @Override
            public boolean setOnArticleListener(int position) {
                if (ValueUtils.isListNotEmpty(teacherList)) {
                    MyDataInfo courseBag = teacherList.get(position);
                    showDataDialog(courseBag.getTitle(), courseBag.getUrl());
                }
                return true;
            }
        });
        // showDialog runs first and getTeacherData closes it 500 ms later. Each tap flips between
        // the two teacher sets.
        tv_index_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
                isTuijian = !isTuijian;
                getTeacherData();
            }
        });
        // Positions index allArticleListData, which includes any ad rows inserted by addAds. For
        // example, with an ad inserted at index 2, a tap on position 3 opens the article that was
        // originally at index 2.
        articleListDataAdapter4.setOnArticleListener(new ArticleListDataAdapter4.OnArticleListener() {
            @Override
            public boolean setOnArticleListener(int position) {
                if (ValueUtils.isListNotEmpty(allArticleListData)) {
                    MyDataInfo courseBag = allArticleListData.get(position);
                    if (ValueUtils.isNotEmpty(courseBag)) {
                        String flag = courseBag.getFlag();
                        // The flag only chooses which analytics event is logged. Routing below
                        // does not depend on it.
                        if (ValueUtils.isStrNotEmpty(flag) && flag.equals("成功故事")) {
                            MobclickAgent.onEvent(getAttachActivity(), Constants.SP_SUCCESS_USER_LIST_ITEM_CLICK);
                        } else if (ValueUtils.isStrNotEmpty(flag) && flag.equals("四级食谱")) {
                            MobclickAgent.onEvent(getAttachActivity(), Constants.SP_HOME_WEIGHT_LOSS_RECIPE_CLICK);
                        } else if (ValueUtils.isStrNotEmpty(flag) && flag.equals("养生知识")) {
                            MobclickAgent.onEvent(getAttachActivity(), Constants.SP_HOME_SMALL_TRICKS_CLICK);
                        }
                        String desc = courseBag.getDesc();
                        String dUrl = courseBag.getUrl();
                        // Routing order: attachments first, then a desc containing the app URL
                        // constant and longer than 10 characters, then a url that meets the same
                        // test, and finally the raw content. For example, with no attachments, an
                        // empty desc and a 40-character url containing the constant, the url opens
                        // in BrowserActivity.
                        if (ValueUtils.isListNotEmpty(courseBag.getAttachments())) {
                            // The position and list size are written onto the item itself before
                            // it is passed on, the same way updateBook does for event-driven
                            // navigation.
                            courseBag.setPosition(position);
                            courseBag.setListSize(allArticleListData.size());
                            NativeWebBrowserActivity.start(getAttachActivity(), courseBag);
                        } else if (ValueUtils.isStrNotEmpty(desc) && desc.contains(Constants.APP_HTTPS_URL) && desc.length() > 10) {
                            BrowserActivity.start(getAttachActivity(), desc, courseBag.getTitle());
                        } else if (ValueUtils.isStrNotEmpty(dUrl) && dUrl.contains(Constants.APP_HTTPS_URL) && dUrl.length() > 10) {
                            BrowserActivity.start(getAttachActivity(), dUrl, courseBag.getTitle());
                        } else {
                            WebBrowserActivity.start(getAttachActivity(), courseBag.getContent(), courseBag.getTitle());
                        }
                    }
                }
                return true;
            }
        });
        // Dispatches by exact name. The integer passed to each activity (4, 2, 3, 3) is forwarded
        // unchanged, and a name with no match does nothing but still returns true.
        functionListDataAdapter.setOnFunctionListener(new FunctionListDataAdapter.OnFunctionListener() {
            @Override
            public boolean setOnFunctionListener(int position) {
                if (ValueUtils.isListNotEmpty(functionListData)) {
                    FunctionListItem aItem = functionListData.get(position);
                    if (ValueUtils.isNotEmpty(aItem)) {
                        if (aItem.getName().equals("五十音")) {
                            Jp50Activity.start(HomeFragment.this.getActivity(), 4, aItem.getName());
                        } else if (aItem.getName().equals("常用单词")) {
                            JpWordsActivity.start(HomeFragment.this.getActivity(), 2, aItem.getName());
                        } else if (aItem.getName().equals("常用语句")) {
                            JpStatementActivity.start(HomeFragment.this.getActivity(), 3, aItem.getName());
                        } else if (aItem.getName().equals("单词练习")) {
                            WordPractisActivity.start(HomeFragment.this.getActivity(), 3, aItem.getName());
                        }
                    }
                }

                return true;
            }
        });
        // The item's event id is logged first. Only the teacher-consultation id opens
        // MyConstitutionActivity with "1"; every other item's action string goes to
        // ActionRouteManager.
        specialListDataAdapter.setOnSpecialListener(new SpecialListDataAdapter.OnSpecialListener() {
            @Override
            public boolean setOnSpecialListener(int position) {
                if (ValueUtils.isListNotEmpty(specialListData)) {
                    SpecialListItem aItem = specialListData.get(position);
                    if (ValueUtils.isNotEmpty(aItem)) {
                        String action = aItem.getAction();
                        MobclickAgent.onEvent(getAttachActivity(), aItem.getEventId());
                        if (aItem.getEventId().equals(Constants.SP_HOME_TEACHER_CONSULTATION_CLICK)) {
                            MyConstitutionActivity.start(getAttachActivity(), getResources().getString(R.string.teacher_consultation_title_str), "1");
                        } else {
                            ActionRouteManager.getInstance().analysisAction(action, getAttachActivity());
                        }
                    }
                }

                return true;
            }
        });
        // Opens the poster screen for the tapped course, passing the reservation event constant,
        // and then logs the course-click event.
        courseListDataAdapter.setOnCourseListener(new CourseListDataAdapter.OnCourseListener() {
            @Override
            public boolean setOnCourseListener(int position) {
                if (ValueUtils.isListNotEmpty(courseListData)) {
                    MyDataInfo dietitianCls = courseListData.get(position);
                    if (ValueUtils.isNotEmpty(dietitianCls)) {
                        ShowPosterActivity2.start(getAttachActivity(), dietitianCls, dietitianCls.getTitle(), Constants.SP_DIETITIAN_CLASS_POSTER_RESERVATION_CLICK);
                        MobclickAgent.onEvent(getAttachActivity(), Constants.SP_HOME_NUTRITIONIST_COURSE_CLICK);
                    }
                }

                return true;
            }
        });
    }

    /**
     * msg becomes the dialog title. et_msg first shows msg, but is overwritten with url before the
     * dialog is shown, so the body ends up showing the url. The key listener returns false for
     * every key, so no key is consumed here.
     */
    private void showDataDialog(String msg, String url) {

        BaseDialog.Builder builder = new BaseDialog.Builder<>(getAttachActivity())
                // 设置 Dialog 内容
                .setContentView(R.layout.data_msg_dialog)
                // 设置 Dialog 动画
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                // 设置 Dialog 文本
                .setText(R.id.tv_title, msg)
                .setText(R.id.tv_subtitle, "")
                .setOnKeyListener((dialog, event) -> false);


        // The child views are looked up from the builder's content view, which exists only after
        // setContentView.
        AppCompatImageView iv_exit = builder.getContentView().findViewById(R.id.iv_exit);
        AppCompatTextView et_msg = builder.getContentView().findViewById(R.id.et_msg);

        AppCompatButton btn_dialog_custom_ok = builder.getContentView().findViewById(R.id.btn_dialog_custom_ok);
        et_msg.setText(msg);
        btn_dialog_custom_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed copy is swallowed. The toast still appears and the dialog still closes.
                try {
                    AppTool.copy(getAttachActivity(), url);
                } catch (Throwable e) {
                }
                ToastUtils.show(R.string.share_platform_copy_hint);
                builder.dismiss();
            }
        });
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        // The copy button is shown only when isBtnJump is true; otherwise the dialog offers only
        // the close icon.
        if (QingnaiApp.getApplication().isBtnJump()) {
            btn_dialog_custom_ok.setVisibility(View.VISIBLE);
        } else {
            btn_dialog_custom_ok.setVisibility(View.GONE);
        }
        // This replaces the msg text set earlier, so the body displays the url.
        et_msg.setText(url);
        // The theme is applied before show, so the dialog opens with it.
        builder.setThemeStyle(R.style.UpdateDialog2);
        builder.show();
    }

    /**
     * 重写Toolbar类的左部控件点击事件
     * 左部控件这里没有就不写了
     */
    @Override
    public void onLeftClick(View v) {

    }

    /**
     * 重写Toolbar类的标题控件点击事件
     * 要主页标题标题没有点击事件的话就不用重写啦
     */
    @Override
    public void onTitleClick(View v) {

    }

    /**
     * 重写Toolbar类的右部控件点击事件
     * 右部控件没有就不写了
     */
    @Override
    public void onRightClick(View v) {

    }

    /**
     * super.onResume runs first, then the status-bar style is applied again.
     */
    @Override
    public void onResume() {
        super.onResume();
        setStatusBarConfig();
    }

    /**
     * With isBtnJump true it opens the chat screen with an empty MyDataInfo. Otherwise it routes a
     * poster action that names the activity by its fully qualified class.
     */
    public void jupChatActivity() {
        if (QingnaiApp.getApplication().isBtnJump()) {
            ChatActivity.start(getAttachActivity(), getResources().getString(R.string.consultatio_title_str), new MyDataInfo());
        } else {
            ActionRouteManager.getInstance().analysisAction("com.zentador.school.ai.ui.activity.ShowPosterActivity2?title=免费咨询&type=teacher_introduction", getAttachActivity());
        }
    }

    /**
     * 角标圆角矩形
     */
    private void sibCornerRectangle(List<MyDataInfo> indexBannerData) {
        // A new list is built on every call, so a response with fewer items drops old banner
        // entries instead of keeping them.
        mBannerData = new ArrayList<>();
        for (MyDataInfo banner : indexBannerData) {
            mBannerData.add(new MyBannerItem(banner.getCover(), banner.getTitle()));
        }
        boolean isAutoScroll = false;
        boolean isShow = false;
        // Auto-scroll and the indicator turn on only for two or more items. For example, one
        // banner gives a static image with no indicator, while three banners scroll and show three
        // dots.
        if (ValueUtils.isListNotEmpty(indexBannerData) && indexBannerData.size() > 1) {
            isAutoScroll = true;
            isShow = true;
        }
        // Caching is enabled and the indicator is sized at 10 by 4 with a 2F corner radius before
        // the source is set and scrolling starts.
        sib_corner_rectangle.
                enableCache(true).
                setIndicatorWidth(10).
                setIndicatorHeight(4).
                setAutoScrollEnable(isAutoScroll).
                setIndicatorShow(isShow).
                setIndicatorCornerRadius(2F).
                setSource(mBannerData).
                setOnItemClickListener(new BaseBanner.OnItemClickListener<BannerItem>() {
                    @Override
                    public void onItemClick(View view, BannerItem item, int position) {
                        // The event is logged for every tap, before any routing and whether or not
                        // a route applies.
                        MobclickAgent.onEvent(getAttachActivity(), Constants.SP_HOME_BANNER_CLICK);
                        if (ValueUtils.isListNotEmpty(indexBannerData)) {
                            // The position indexes indexBannerData, whose order matches
                            // mBannerData because both were built in the same loop.
                            MyDataInfo cat = indexBannerData.get(position);
                            List<Attachments> attachments = cat.getAttachments();
                            String actionUrl = cat.getUrl();
                            // Attachments take priority. Otherwise, exact matches are checked
                            // before the prefix match for the same family, and every special route
                            // acts only when isBtnJump is true. A matching action with isBtnJump
                            // false does nothing.
                            if (ValueUtils.isListNotEmpty(attachments)) {
                                ShowPosterActivity2.start(getAttachActivity(), cat, cat.getTitle(), Constants.SP_DIETITIAN_CLASS_POSTER_RESERVATION_CLICK);
                            } else if (actionUrl.equals(Constants.SP_BANNER_QING_NAI_Wx)) {
                                if (QingnaiApp.getApplication().isBtnJump()) {
                                    QingnaiApp.getApplication().jumpToQingNaiWxSapp();
                                }
                            } else if (actionUrl.contains(Constants.SP_BANNER_QING_NAI_Wx_URL)) {
                                if (QingnaiApp.getApplication().isBtnJump()) {
                                    // The text after the prefix constant's length is URL-decoded
                                    // and passed on. For example, if the constant is 10 characters
                                    // and actionUrl is that constant followed by "a%2Fb", the path
                                    // becomes "a/b".
                                    int lth = Constants.SP_BANNER_QING_NAI_Wx_URL.length();
                                    String path = actionUrl.substring(lth, actionUrl.length());
                                    QingnaiApp.getApplication().jumpToQingNaiWxSapp(URLDecoder.decode(path));
                                }

                            } else if (actionUrl.equals(Constants.SP_BANNER_QING_NAI_GOODS)) {
                                if (QingnaiApp.getApplication().isBtnJump()) {
                                    QingnaiApp.getApplication().jumpToQingNaiGoods();
                                }
                            } else if (actionUrl.contains(Constants.SP_BANNER_QING_NAI_GOODS_URL)) {
                                if (QingnaiApp.getApplication().isBtnJump()) {
                                    int lth = Constants.SP_BANNER_QING_NAI_GOODS_URL.length();
                                    String path = actionUrl.substring(lth, actionUrl.length());
                                    QingnaiApp.getApplication().jumpToQingNaiGoods(URLDecoder.decode(path));
                                }
                            } else if (actionUrl.equals(Constants.SP_BANNER_QINGNAI_QYWX)) {
                                if (QingnaiApp.getApplication().isBtnJump()) {
                                    QingnaiApp.getApplication().jumpToQyWx();
                                }
                            } else if (actionUrl.contains(Constants.SP_BANNER_QINGNAI_QYWX_URL)) {
                                if (QingnaiApp.getApplication().isBtnJump()) {
                                    int lth = Constants.SP_BANNER_QINGNAI_QYWX_URL.length();
                                    String path = actionUrl.substring(lth, actionUrl.length());
                                    QingnaiApp.getApplication().jumpToQyWx(URLDecoder.decode(path));
                                }
                            } else if (actionUrl.contains(Constants.SP_BANNER_QINGNAI_WXKF_URL)) {
                                if (QingnaiApp.getApplication().isBtnJump()) {
                                    // This route passes the remainder after the prefix undecoded,
                                    // unlike the three prefix routes above.
                                    int lth = Constants.SP_BANNER_QINGNAI_WXKF_URL.length();
                                    String path = actionUrl.substring(lth, actionUrl.length());
                                    QingnaiApp.getApplication().jumpToWeiXinKeFu(path);
                                }
                            } else {
                                // Any action that matches none of the constants goes to
                                // ActionRouteManager.
                                ActionRouteManager.getInstance().analysisAction(actionUrl, getAttachActivity());
                            }
                        }
                    }
                }).startScroll();
    }

    /**
     * The request carries the tag "FAMOUS_CLASS". A failure is only logged, so the carousel keeps
     * whatever it showed before.
     */
    public void getFamousClassData() {
        EasyHttpApiManager.getInstance().getFamousClassData(this, new HttpCallback<HttpData<List<ClassListItem>>>(this) {
            @Override
            public void onFail(Exception e) {
                Timber.e("getFamousClassData %s - onFail", ExceptionTool.getExceptionDetail(e));
            }

            @Override
            public void onStart(Call call) {
                Timber.i("getFamousClassData onStart");
            }

            @Override
            public void onSucceed(HttpData<List<ClassListItem>> result) {
                Timber.d("getFamousClassData  onSucceed" + result.getData());
                updateOpenClassVideo(result.getData());
            }
        }, "FAMOUS_CLASS");
    }

    // 是否正在加载首页数据
    private boolean isLoadingData = false;


    /**
     * This returns early while isLoadingData is true. Either request sets the flag in onStart and
     * clears it on success or failure. Native ads are requested only for users without an
     * effective subscription, when isBtnJump is true and the ad id array exists.
     */
    public void getIndexData() throws Throwable {
        if (isLoadingData) {
            return;
        }
        if (!QingnaiApp.getApplication().isEffectiveSubscription()) {
            if (QingnaiApp.getApplication().isBtnJump() && QingnaiApp.getApplication().nativeAdVideoList != null) {
                // Asks for one ad under the key "entrance1", the same key that addAds and the
                // handler's clearing step look up. Element 1 of the id array is used.
                loadNativeAd("entrance1", QingnaiApp.getApplication().nativeAdVideoList[1], getActivity(), 1);
            }
        }
        // The banner is requested with code 1 and the articles with code 6. Both ask for page 1
        // with page size 10.
        getMyBanner(1);
        getArticleList(6);
    }

    private void getMyBanner(int code) {
        // The fetched list goes to updateIndexBanner through a posted Runnable, so the banner
        // update runs on a later pass of the callback thread's looper.
        EasyHttpApiManager.getInstance().getListDataApi(this, new HttpCallback<HttpData<MyListData>>(this) {
            @Override
            public void onFail(Exception e) {
                Timber.e("getMyBanner %s - onFail", ExceptionTool.getExceptionDetail(e));
                isLoadingData = false;
            }

            @Override
            public void onStart(Call call) {
                Timber.i("getMyBanner onStart");
                isLoadingData = true;
            }

            @Override
            public void onSucceed(HttpData<MyListData> result) {
                isLoadingData = false;
                Timber.d("getMyBanner  onSucceed" + result.getData());
                MyListData userListData = result.getData();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateIndexBanner(userListData);
                    }
                });
            }
        }, code, 1, 10);
    }

    private void getArticleList(int code) {
        // The response is handed to updateAllArticleListData through a posted Runnable on the
        // callback thread's looper. That method then reaches the fragment's handler through
        // message 66.
        EasyHttpApiManager.getInstance().getListDataApi(this, new HttpCallback<HttpData<MyListData>>(this) {
            @Override
            public void onFail(Exception e) {
                Timber.e("getArticleList %s - onFail", ExceptionTool.getExceptionDetail(e));
                isLoadingData = false;
            }

            @Override
            public void onStart(Call call) {
                Timber.i("getArticleList onStart");
                isLoadingData = true;
            }

            @Override
            public void onSucceed(HttpData<MyListData> result) {
                isLoadingData = false;
                Timber.d("getArticleList  onSucceed" + result.getData());
                MyListData myListData = result.getData();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateAllArticleListData(myListData);
                    }
                });
            }
        }, code, 1, 10);
    }

    /**
     * 更新首页数据
     **/
    private void updateViewData() {
        // The three updates run in this order, and all of them read mIndexData.
        updateSlogan();
        updateDietitionClass();
        updateAppVersion();
    }

    // 文章数据
    private List<MyDataInfo> allArticleListData = new ArrayList<>();

    /**
     * The response list is assigned on a worker thread, not copied, and then message 66 is sent to
     * the fragment's handler. All reads of allArticleListData happen on the handler's thread after
     * that message, or on later clicks and bus events. A response without a list keeps the
     * previous articles.
     */
    private void updateAllArticleListData(MyListData index) {
        if (ValueUtils.isEmpty(index) || index.getData() == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                allArticleListData = index.getData();
                //更新数据
                handler.sendEmptyMessage(66);
            }
        }).start();
    }

    /**
     * Inserts the first three loaded ads at indexes 2, 8 and 14. Each size check uses the size
     * after any earlier insertion; for example, with 10 articles and two ads, the first goes in at
     * index 2 (size 11), then the second at index 8 (size 12).
     */
    private void addAds() {
        if (ValueUtils.isListNotEmpty(allArticleListData)) {
            AppAdNativeAdManager adManager = AdManager.getInstance().getNativeAdManagerByKek("entrance1");
            if (ValueUtils.isNotEmpty(adManager)) {
                List<TTFeedAd> nativeAdList = adManager.getNativeAdList();
                if (ValueUtils.isListNotEmpty(nativeAdList)) {
                    Timber.d("视频列表原生广告数据 " + nativeAdList.size());
                    if (ValueUtils.isListNotEmpty(allArticleListData) && allArticleListData.size() >= 3) {
                        TTFeedAd bagItemData = allArticleListData.get(2).getNativeAd();
                        TTFeedAd bagData = nativeAdList.get(0);
                        // A new ad-only row is inserted only if the slot's item has no ad yet and
                        // the ad has a view. Otherwise the ad is set on the item already at that
                        // index. This keeps repeated merges from stacking a second ad row into the
                        // same slot.
                        if (ValueUtils.isEmpty(bagItemData) && ValueUtils.isNotEmpty(bagData) && ValueUtils.isNotEmpty(bagData.getAdView())) {
                            MyDataInfo item = new MyDataInfo();
                            item.setNativeAd(bagData);
                            allArticleListData.add(2, item);
                        } else if (ValueUtils.isNotEmpty(bagData)) {
                            allArticleListData.get(2).setNativeAd(bagData);
                        }
                    } else if (ValueUtils.isListNotEmpty(allArticleListData) && allArticleListData.size() == 2) {
                        TTFeedAd bagItemData = allArticleListData.get(0).getNativeAd();
                        TTFeedAd bagData = nativeAdList.get(0);
                        if (ValueUtils.isEmpty(bagItemData) && ValueUtils.isNotEmpty(bagData) && ValueUtils.isNotEmpty(bagData.getAdView())) {
                            MyDataInfo item = new MyDataInfo();
                            item.setNativeAd(bagData);
                            allArticleListData.add(1, item);
                        }
                    }
                    if (nativeAdList.size() >= 2) {
                        if (ValueUtils.isListNotEmpty(allArticleListData) && allArticleListData.size() >= 9) {
                            TTFeedAd bagItemData = allArticleListData.get(8).getNativeAd();
                            TTFeedAd bagData = nativeAdList.get(1);
                            if (ValueUtils.isEmpty(bagItemData) && ValueUtils.isNotEmpty(bagData) && ValueUtils.isNotEmpty(bagData.getAdView())) {
                                MyDataInfo item = new MyDataInfo();
                                item.setNativeAd(bagData);
                                allArticleListData.add(8, item);
                            } else if (ValueUtils.isNotEmpty(bagData)) {
                                allArticleListData.get(8).setNativeAd(bagData);
                            }
                        } else if (ValueUtils.isListNotEmpty(allArticleListData) && allArticleListData.size() == 8) {
                            TTFeedAd bagItemData = allArticleListData.get(7).getNativeAd();
                            TTFeedAd bagData = nativeAdList.get(1);
                            if (ValueUtils.isEmpty(bagItemData) && ValueUtils.isNotEmpty(bagData) && ValueUtils.isNotEmpty(bagData.getAdView())) {
                                MyDataInfo item = new MyDataInfo();
                                item.setNativeAd(bagData);
                                allArticleListData.add(item);
                            }

                        }
                    }
                    if (nativeAdList.size() >= 3) {
                        if (ValueUtils.isListNotEmpty(allArticleListData) && allArticleListData.size() >= 15) {
                            TTFeedAd bagItemData = allArticleListData.get(14).getNativeAd();
                            TTFeedAd bagData = nativeAdList.get(2);
                            if (ValueUtils.isEmpty(bagItemData) && ValueUtils.isNotEmpty(bagData) && ValueUtils.isNotEmpty(bagData.getAdView())) {
                                MyDataInfo item = new MyDataInfo();
                                item.setNativeAd(bagData);
                                allArticleListData.add(14, item);
                            } else if (ValueUtils.isNotEmpty(bagData)) {
                                allArticleListData.get(14).setNativeAd(bagData);
                            }
                        } else if (ValueUtils.isListNotEmpty(allArticleListData) && allArticleListData.size() == 14) {
                            TTFeedAd bagItemData = allArticleListData.get(13).getNativeAd();
                            TTFeedAd bagData = nativeAdList.get(2);
                            if (ValueUtils.isEmpty(bagItemData) && ValueUtils.isNotEmpty(bagData) && ValueUtils.isNotEmpty(bagData.getAdView())) {
                                MyDataInfo item = new MyDataInfo();
                                item.setNativeAd(bagData);
                                allArticleListData.add(item);
                            }
                        }
                    }
                }
            }
            Timber.d("download==  video download history");
        }
    }

    /**
     * This handler is bound to the looper of the thread that constructs the fragment. Message 66
     * is shared by the article fetch and the native ad success callback. Either source therefore
     * merges the loaded ads into allArticleListData and rebinds the adapter to it.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The merge happens before setData, so the adapter always receives the list with the
            // ad rows already placed.
            if (msg.what == 66) {
                addAds();
                articleListDataAdapter4.setData(allArticleListData);
                // After 1.5 seconds, the ad list returned by the "entrance1" manager is cleared.
                // Any failure there is swallowed. The delayed Handler uses the looper of the
                // thread handling the message.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AppAdNativeAdManager adManager = AdManager.getInstance().getNativeAdManagerByKek("entrance1");
                            if (ValueUtils.isNotEmpty(adManager)) {
                                List<TTFeedAd> nativeAdList = adManager.getNativeAdList();
                                if (ValueUtils.isListNotEmpty(nativeAdList)) {
                                    nativeAdList.clear();
                                }
                            }
                        } catch (Throwable e) {
                        }
                    }
                }, 1500);
            }
        }
    };

    /**
     * A null or empty list leaves the current carousel unchanged. For example, 3 classes give 21
     * covers, and tapping position 4 opens the second class, because 4 mod 3 is 1.
     */
    private void updateOpenClassVideo(List<ClassListItem> bagData) {
        if (ValueUtils.isListNotEmpty(bagData)) {
            openClassVideoList = new ArrayList<>();
            openClassVideoList.addAll(bagData);
            openClassVideoList.addAll(bagData);
            openClassVideoList.addAll(bagData);
            openClassVideoList.addAll(bagData);
            openClassVideoList.addAll(bagData);
            openClassVideoList.addAll(bagData);
            openClassVideoList.addAll(bagData);
            String[] images = new String[openClassVideoList.size()];
            for (int k = 0; k < openClassVideoList.size(); k++) {
                images[k] = openClassVideoList.get(k).getCover();
            }
            // A new adapter is created for every non-empty response, so the click listener below
            // is attached again each time.
            mAdapterHorizontal = new RecyclerViewBannerAdapter(images);
            blHorizontal.setAdapter(mAdapterHorizontal);

            mAdapterHorizontal.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (ValueUtils.isListNotEmpty(openClassVideoList)) {
                        ClassListItem item = openClassVideoList.get(position);
                        //根据当前点击的位置打开相应的视频
                        MobclickAgent.onEvent(getAttachActivity(), Constants.SP_HOME_FAMOUS_TEACHER_COURSE_CLICK);
                        VideoPlayerCourseActivity.start(getAttachActivity(), item.getId(), item.getName(), item.getCover());
                    }
                }
            });
            //切换到新位置时停止滚动，并记录当前位置
            blHorizontal.setOnIndicatorIndexChangedListener(position -> {
                Timber.d("openVideoPosition " + openVideoPosition);
                Timber.d("position " + position);
                // The scroll stops only when the indicator moves to a different index. The stored
                // position is updated in every case.
                if (position != openVideoPosition) {
                    blHorizontal.getRecyclerView().stopScroll();
                }
                openVideoPosition = position;
                Timber.d("openVideoPosition== " + openVideoPosition);
            });
        }
    }

    /**
     * The version and APK url are stored on the application object every time. The update event is
     * posted only when the key-value flag allows it and both strings are non-empty.
     */
    private void updateAppVersion() {
        String appversion = mIndexData.getApp_version();
        String appapkurl = mIndexData.getApp_apk_url();
        QingnaiApp.getApplication().setApp_version(appversion);
        QingnaiApp.getApplication().setApp_apk_url(appapkurl);
        if (KeyValueManager.getInstance().isShowIndexUpdateDialog()) {
            if (ValueUtils.isStrNotEmpty(appapkurl) && ValueUtils.isStrNotEmpty(appversion)) {
                int newVersionCode = 0;
                // The event carries version code 0 and the version name string exactly as
                // received, together with a fixed title and the APK url.
                String newVersionName = appversion;
                //弹出提示
                LiveEventBus
                        .get(Constants.SP_APP_UPDATE_EVENT)
                        .post(new AppUpdateEvent(false, newVersionCode, newVersionName, "发现新版本", 0, appapkurl));
            }
        }
    }

    /**
     * The page's list is assigned by reference and given to the course adapter. A missing or empty
     * page keeps the previous courses.
     */
    private void updateDietitionClass() {
        DataPageInfo mdietitian = mIndexData.getINDEX_DIETITION_CLASS();
        if (ValueUtils.isNotEmpty(mdietitian) && ValueUtils.isListNotEmpty(mdietitian.getData())) {
            courseListData = mdietitian.getData();
            courseListDataAdapter.setData(courseListData);
        }
    }

    private void updateSlogan() {
        DataPageInfo slogan = mIndexData.getSLOGAN();
        if (ValueUtils.isNotEmpty(slogan) && ValueUtils.isListNotEmpty(slogan.getData())) {
            // Only the first slogan item is kept. The cast assumes the page's list holds
            // MyDataInfo items.
            mySlogan = (MyDataInfo) slogan.getData().get(0);
            String Subtitle = mySlogan.getSubtitle();
        }
    }

    /**
     * Only a non-empty list reaches the banner, so an empty or failed response leaves the current
     * banner in place.
     */
    private void updateIndexBanner(MyListData data) {
        if (ValueUtils.isNotEmpty(data) && ValueUtils.isListNotEmpty(data.getData())) {
            sibCornerRectangle(data.getData());
        }
    }

    /**
     * These observers are bound to the view's lifecycle: they receive events while the view
     * exists, also in the background, and are removed when it is destroyed.
     */
    private void initLiveEventBus() {
        // A tab-selection event that is not null goes to getTabPageSelectedEvent, which refetches
        // data only for tab 0.
        LiveEventBus
                .get(Constants.SP_TAB_PAGE_SELECTED_EVENT, TabPageSelectedEvent.class)
                .observe(getViewLifecycleOwner(), new Observer<TabPageSelectedEvent>() {
                    @Override
                    public void onChanged(TabPageSelectedEvent event) {
                        if (ValueUtils.isNotEmpty(event)) {
                            getTabPageSelectedEvent(event);
                        }
                    }
                });
        LiveEventBus
                .get(Constants.SP_INDEX_FUNCTION_UPDATE_DATA, IndexFunctionUpdateDataEvent.class)
                .observe(getViewLifecycleOwner(), new Observer<IndexFunctionUpdateDataEvent>() {
                    @Override
                    public void onChanged(IndexFunctionUpdateDataEvent event) {
                        if (ValueUtils.isNotEmpty(event)) {
                            getIndexFunctionUpdateDataEvent(event);
                        }
                    }
                });
        // Carries an article index for event-driven navigation. Any throwable raised while
        // handling it is logged rather than propagated.
        LiveEventBus
                .get(Constants.SP_SEE_BOOK_BY_NO, Integer.class)
                .observe(getViewLifecycleOwner(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer articleIndex) {
                        if (ValueUtils.isNotEmpty(articleIndex)) {
                            try {
                                getSeeBookByNoEvent(articleIndex);
                            } catch (Throwable e) {
                                Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                            }
                        }

                    }
                });
    }

    /**
     * 更新功能 入口 功能区
     **/
    private void getIndexFunctionUpdateDataEvent(IndexFunctionUpdateDataEvent event) {

    }

    /**
     * Every event updates selectedTabPosition, but only position 0 logs the home-page event and
     * refetches. Each fetch sits in its own try block, so a failure in the index fetch does not
     * skip the class fetch.
     */
    private void getTabPageSelectedEvent(TabPageSelectedEvent event) {
        selectedTabPosition = event.getPosition();
        Timber.d("TabPageSelectedEvent   " + event.getPosition());
        if (selectedTabPosition == 0) {
            MobclickAgent.onEvent(getAttachActivity(), Constants.SP_PAGE_TOB_HOME);
            try {
                getIndexData();
            } catch (Throwable e) {
                Timber.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
            }
            try {
                getFamousClassData();
            } catch (Throwable e) {
                Timber.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
            }
        }
    }

    private void getSeeBookByNoEvent(Integer articleIndex) {
        // Indexes run from 0 to size minus 1 and count ad rows. For example, with 12 rows, index
        // 12 or -1 is ignored.
        if (articleIndex >= 0 && articleIndex < allArticleListData.size()) {
            updateBook(articleIndex);
        }
    }

    /**
     * Logs the same flag events as a tap. Only items with attachments get their position and list
     * size set and are posted back on the update-book channel; other items produce no navigation
     * here.
     */
    private void updateBook(Integer position) {
        if (ValueUtils.isListNotEmpty(allArticleListData)) {
            MyDataInfo courseBag = allArticleListData.get(position);
            if (ValueUtils.isNotEmpty(courseBag)) {
                String flag = courseBag.getFlag();
                if (ValueUtils.isStrNotEmpty(flag) && flag.equals("成功故事")) {
                    MobclickAgent.onEvent(getAttachActivity(), Constants.SP_SUCCESS_USER_LIST_ITEM_CLICK);
                } else if (ValueUtils.isStrNotEmpty(flag) && flag.equals("四级食谱")) {
                    MobclickAgent.onEvent(getAttachActivity(), Constants.SP_HOME_WEIGHT_LOSS_RECIPE_CLICK);
                } else if (ValueUtils.isStrNotEmpty(flag) && flag.equals("养生知识")) {
                    MobclickAgent.onEvent(getAttachActivity(), Constants.SP_HOME_SMALL_TRICKS_CLICK);
                }
                if (ValueUtils.isListNotEmpty(courseBag.getAttachments())) {
                    courseBag.setPosition(position);
                    courseBag.setListSize(allArticleListData.size());
                    LiveEventBus.get(Constants.SP_UPDATE_BOOK_BY_NO).post(courseBag);
                }
            }
        }
    }

    /**
     * 根据分群配置处理首页跳转
     */
    public void isShowHomeWelcome() {
        // These defaults stay in place when the application holds no drainage config, and in that
        // case the method does nothing.
        String Drainage_config = null;
        String mainAction = "";
        String batchName = "";
        IndexDrainageConfigData bagData = QingnaiApp.getApplication().getIndexDrainageConfigData();
        if (ValueUtils.isNotEmpty(bagData)) {
            Drainage_config = bagData.getDrainage_config();
            mainAction = QingnaiApp.getApplication().getActionUrl(bagData.getMainAction());
            batchName = bagData.getBatchName();
        }
        // Only a non-empty config with isBtnJump true leads to any action. Values other than 5, 7,
        // 8, 9 and 11 do nothing.
        if (ValueUtils.isStrNotEmpty(Drainage_config) && QingnaiApp.getApplication().isBtnJump()) {
            // The single bars evaluate all three comparisons, which gives the same result as with
            // double bars here. The jump runs only with a non-empty mainAction, but the event is
            // logged either way, with a value built from a fixed label, the app version name and
            // the batch name.
            if (Drainage_config.equals("5") | Drainage_config.equals("9") | Drainage_config.equals("11")) {
                if (ValueUtils.isStrNotEmpty(mainAction)) {
                    QingnaiApp.getApplication().jumpSameBtn(getAttachActivity(), mainAction);
                }
                MobclickAgent.onEvent(getAttachActivity(), Constants.SP_HOME_SHOW_LONG, "长流程" + AppTool.getAppVersionName() + batchName);

            } else if (Drainage_config.equals("7") || Drainage_config.equals("8")) {
                // Posts an empty string on the home-dialog channel for configs 7 and 8.
                LiveEventBus.get(Constants.SP_SHOW_HOME_DIALOG_SEE).post("");
            }
        }
    }

    /**
     * Reuses the manager already registered under key, or creates one from context. It then
     * configures and loads the manager and registers it under the same key for addAds to find. Any
     * throwable is swallowed, so a failed load only means no ad rows appear.
     */
    public void loadNativeAd(String key, String adId, Activity context, int adsNumes) {
        try {
            AppAdNativeAdManager nativeAdManager = (AppAdNativeAdManager) AdManager.getInstance().getNativeAdManagerByKek(key);
            if (ValueUtils.isEmpty(nativeAdManager)) {
                nativeAdManager = (AppAdNativeAdManager) AdManager.getInstance().getNewNativeAdManager(context);
            }
            // Automatic re-updates, preloading and ad updates are switched off, and the requested
            // ad count is set before loading.
            nativeAdManager.setAutoReUpdate(false);
            nativeAdManager.setmIsPreloading(false);
            nativeAdManager.setUpDAteNativeAd(false);
            nativeAdManager.setLoadAdsNum(adsNumes);
            // The listener is set to null and then to this fragment's listener, so the reused
            // manager reports to the current fragment.
            nativeAdManager.setAppNativeAdListener(null);
            nativeAdManager.setAppNativeAdListener(new AppAdNativeAdManager.AppNativeAdListener() {
                @Override
                public void closeAd(String adCode, String msg) {

                }

                @Override
                public void onPaidEvent(String logCode, String adCode, Bundle extras, String from) {

                }

                @Override
                public void fetchAdSuccess(String position, String from, boolean isCache) {
                    Timber.d("原生广告加载成功 " + key);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // A successful fetch sends message 66, the same message the article
                            // path sends, so the ads are merged into whatever articles are
                            // currently held.
                            handler.sendEmptyMessage(66);
                        }
                    });
                }

                @Override
                public void fetchAdError(String position, String errCode, String msg) {
                    Timber.d("原生广告加载是吧 " + key);
                }

                @Override
                public void showAdMobError(String adMobName, String from) {

                }

                @Override
                public void showAdMobSuccess(String adMobName, String from) {

                }

                @Override
                public void userOnClickAd(String position, String type) {

                }
            });
            // The ad id and context are passed through, along with PriceType.H and the literal
            // arguments 0, 2 and 280F.
            nativeAdManager.loadAd(adId, 0, context, PriceType.H, 2, 280F);
            // Registration happens after loadAd and under the same key the handler uses when it
            // looks up and clears the ad list.
            AdManager.getInstance().setNativeAdManagerByKek(key, nativeAdManager);
        } catch (Throwable e) {
        }
    }

}
