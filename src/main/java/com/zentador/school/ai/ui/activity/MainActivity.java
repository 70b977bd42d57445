/*
 * Runs the app's four-tab main screen: a ViewPager of home, activity, service and me fragments,
 * switched from a four-column bottom navigation RecyclerView, with each page change broadcast as a
 * TabPageSelectedEvent on LiveEventBus. When the activity is created, initData wires the pager and
 * then branches on the stored user. A user with a positive uid gets the dialog, drainage-button
 * and drainage-config data fetched at once; otherwise device info is uploaded first and the same
 * fetches run once a user comes back. It also loads the address list, asks the server for the app
 * version and opens login when no access token is stored. Update prompts go through the bus:
 * updateAppVersion posts an AppUpdateEvent that the observer from initLiveEventBus turns into an
 * auto-update download. Other bus events open the home dialog or a test result dialog.
 */
package com.zentador.school.ai.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cretin.www.cretinautoupdatelibrary.interfaces.AppDownloadListener;
import com.cretin.www.cretinautoupdatelibrary.interfaces.AppUpdateInfoListener;
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.shuangji.library.ads.admob.manager.AdManager;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.app.AppFragment;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.AddressItem;
import com.zentador.school.ai.engtiy.AppUpdateEvent;
import com.zentador.school.ai.engtiy.IndexDrainageConfigData;
import com.zentador.school.ai.engtiy.ListModel;
import com.zentador.school.ai.engtiy.TabPageSelectedEvent;
import com.zentador.school.ai.engtiy.UserInfo;
import com.zentador.school.ai.engtiy.WXPayEvent;
import com.zentador.school.ai.http.api.AppConfigApi;
import com.zentador.school.ai.http.glide.GlideApp;
import com.zentador.school.ai.http.model.HttpData;
import com.zentador.school.ai.http.model.HttpListData;
import com.zentador.school.ai.manager.ActivityManager;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.manager.KeyValueManager;
import com.zentador.school.ai.manager.WebViewManager;
import com.zentador.school.ai.other.DoubleClickHelper;
import com.zentador.school.ai.ui.adapter.NavigationAdapter;
import com.zentador.school.ai.ui.fragment.ActivityFragment;
import com.zentador.school.ai.ui.fragment.HomeFragment;
import com.zentador.school.ai.ui.fragment.MeFragment;
import com.zentador.school.ai.ui.fragment.ServiceFragment;
import com.zentador.school.ai.ui.jp.LoginActivity;
import com.zentador.school.ai.utils.AppTool;
import com.zentador.school.ai.utils.DeviceIdUtil;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * Implements the navigation callback so initView can register the activity itself as the first
 * click listener on the bottom bar.
 */
public class MainActivity extends AppActivity implements NavigationAdapter.OnNavigationListener {
    /**
     * Fragment 全局的 key
     */
    private static final String INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass";

    /**
     * Fragment 的索引位置
     */
    private static final String INTENT_KEY_IN_FRAGMENT_INDEX = "fragmentIndex";

    /**
     * Holds the four fragments; its page index is the tab index used by switchFragment,
     * toTabPageEvent and the saved instance state.
     */
    private ViewPager mViewPager;
    private RecyclerView mNavigationView;

    /**
     * Created in initData, not initView, so onNewIntent can only resolve a fragment class after
     * initData has filled it.
     */
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    private NavigationAdapter mNavigationAdapter;

    /**
     * Bottom bar entries, kept in the same order as the fragments added to mPagerAdapter so
     * position n in both refers to the same tab.
     */
    private List<NavigationAdapter.MenuItem> menuItemList;
    /**
     * Update settings rebuilt for each AppUpdateEvent and read by updateVersion.
     */
    private ListModel listModel;
    /**
     * Builder of the home dialog; null means no dialog is built, and every button handler sets it
     * back to null so the next request rebuilds it.
     */
    private BaseDialog.Builder<?> myFastDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.vp_home_pager);
        mNavigationView = findViewById(R.id.rv_home_navigation);
        mNavigationAdapter = new NavigationAdapter(this);

        // Each entry pairs a label, a selector drawable and a json asset name, in tab order home,
        // activity, service, me.
        menuItemList = new ArrayList<>();
        menuItemList.add(new NavigationAdapter.MenuItem( getString(R.string.home_nav_index), ContextCompat.getDrawable(this, R.drawable.home_home_selector),"ic_index.json"));
        menuItemList.add(new NavigationAdapter.MenuItem(getString(R.string.home_nav_activity), ContextCompat.getDrawable(this, R.drawable.home_activity_selector),"ic_activity.json"));
        menuItemList.add(new NavigationAdapter.MenuItem(getString(R.string.home_nav_service), ContextCompat.getDrawable(this, R.drawable.home_service_selector),"ic_service.json"));
        menuItemList.add(new NavigationAdapter.MenuItem(getString(R.string.home_nav_me), ContextCompat.getDrawable(this, R.drawable.home_me_selector),"ic_me.json"));

        // Four spans on one grid give one row with one cell per menu item.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mNavigationView.setLayoutManager(gridLayoutManager);
        mNavigationView.setAdapter(mNavigationAdapter);
        // initData later installs a second listener on the same adapter, an anonymous one that
        // moves the pager for any position.
        mNavigationAdapter.setOnNavigationListener(this);
        mNavigationAdapter.setData(menuItemList);
    }

    @Override
    protected void initData() {
        // Bus observers are registered before any request starts, so an update event posted from
        // getAppVersion's result already has a receiver.
        initLiveEventBus();
        // Bumps the stored use count that isShowRetainPage later compares against 1 to tell first
        // use from repeat use.
        KeyValueManager.getInstance().addUseCount(1);
        MobclickAgent.onEvent(this, Constants.SP_HOME_PAGE_SHOW);
        Timber.d( Constants.SP_HOME_PAGE_SHOW );
        try {
            // The add order fixes the page indices 0 to 3, which must match menuItemList so a tap
            // on item n shows fragment n.
            mPagerAdapter = new FragmentPagerAdapter<>(this);
            mPagerAdapter.addFragment(HomeFragment.newInstance());
            mPagerAdapter.addFragment(ActivityFragment.newInstance());
            mPagerAdapter.addFragment(ServiceFragment.newInstance());
            mPagerAdapter.addFragment(MeFragment.newInstance());

            mViewPager.setAdapter(mPagerAdapter);
            // Replays the launch intent so a fragment class passed under fragmentClass selects its
            // tab; this needs mPagerAdapter assigned just above.
            onNewIntent(getIntent());
            // Runs after onNewIntent, so the pager ends on tab 0 with the bar highlight and the
            // selection event updated to match.
            toTabPageEvent(0);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    // Fires for swipes and for setCurrentItem calls, so subscribers learn of every
                    // tab change whatever caused it.
                    LiveEventBus.get(Constants.SP_TAB_PAGE_SELECTED_EVENT).post(new TabPageSelectedEvent(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {}

            });

            // Returns true for every position, whereas the activity's own onNavigationItemSelected
            // accepts only positions 0 and 1.
            mNavigationAdapter.setOnNavigationListener(new NavigationAdapter.OnNavigationListener() {
                @Override
                public boolean onNavigationItemSelected(int position) {
                    Timber.e("onNavigationItemSelected "+position);
                    mViewPager.setCurrentItem(position);
                  return true;
                }
            });

        } catch (Throwable ignored) {
            // A failure while building the pager is only logged, so the remaining requests in
            // initData still run.
            Timber.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(ignored));
        }

        try {
            // Web view setup errors are swallowed so they cannot stop the rest of start-up.
            WebViewManager.getInstance().init(this);
        }catch (Throwable ignored){}

        // A user with a positive uid has already been registered, so the config fetches can start
        // at once; otherwise uploadDevInfo must obtain a user first.
        UserInfo userInfo = QingnaiApp.getApplication().getUserInfo();
        if (ValueUtils.isNotEmpty(userInfo) && userInfo.getUid() > 0){
            try {
                getIndexDialogShow(new IndexDialogShowListener() {
                    @Override
                    public void onSucceed() {

                    }
                });
            }catch(Throwable e){
                Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
            }
            // The drainage button data is fetched only when the application has none cached yet.
            if (ValueUtils.isEmpty(QingnaiApp.getApplication().getIndexDrainageConfigData())){
                try {
                    getDrainageBtnUrl(new IndexDialogShowListener() {
                        @Override
                        public void onSucceed() {

                        }
                    });
                }catch (Throwable e){
                    Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                }
            }
            try {
                getDrainageConfig(new IndexDialogShowListener() {
                    @Override
                    public void onSucceed() {

                    }
                });
            }catch (Throwable e){
                Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
            }
        }else {
            try{
                // uploadDevInfo runs the same three fetches itself after the server returns a
                // user, so the order stays: user first, then configs.
                uploadDevInfo();
            }catch (Throwable e){
                Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
            }
        }

        // The address list is requested whatever the login state, keyed by the application's
        // current uid.
        getAddressListData();
        try{
            // The version check answers asynchronously; updateAppVersion then decides whether to
            // post an update prompt.
            getAppVersion(new IndexDialogShowListener() {
                @Override
                public void onSucceed() {

                }
            });
        }catch (Throwable e){

        }

        // Runs after the requests above are started, so they continue even if the login screen
        // opens on top.
        isLogin();

        // Ads are only set up for users without an effective subscription and when the button-jump
        // flag is set; if the ad SDK is not ready yet, preloading waits for its init callback.
        if (!QingnaiApp.getApplication().isEffectiveSubscription()){
            if (QingnaiApp.getApplication().isBtnJump()){
                if (QingnaiApp.getApplication().initAdMobSdkSuccess){
                    preloadingAds();
                }else {
                    QingnaiApp.getApplication().initAdsSdk(mActivity, new AdManager.AdManagerListener() {
                        @Override
                        public void onAppLovinSdInitialized(String status) {
                            preloadingAds();
                        }
                    });
                }
            }
        }
    }


    /**
     * Opens the login screen when the stored access token is empty; this activity stays underneath
     * it.
     */
    private void isLogin() {
        String accessToken = KeyValueManager.getInstance().getAccessToken();
        if (!ValueUtils.isStrNotEmpty(accessToken)){
            LoginActivity.start(this);
        }
    }

    @Override
    public void onLeftClick(View v) {}

    @Override
    public void onTitleClick(View v) {}

    @Override
    public void onRightClick(View v) {}

    /**
     * Keeps the base status bar settings and only makes the navigation bar white.
     */
    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white);
    }

    /**
     * Negative indices are ignored; otherwise the pager and the bar highlight move together, and
     * the selection event is queued on the pager so it is delivered after the current step rather
     * than during it.
     */
    private void toTabPageEvent(int t) throws Throwable {
        Timber.d("切换指定页面" );
        if (t >= 0){
            mViewPager.setCurrentItem(t);
            mNavigationAdapter.setSelectedPosition(t);
            mViewPager.post(() -> LiveEventBus.get(Constants.SP_TAB_PAGE_SELECTED_EVENT).post(new TabPageSelectedEvent(t)));
        }
    }

    /**
     * Resolves the fragment class stored under fragmentClass to its pager index and switches to
     * it; an index of -1 is dropped by switchFragment.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 根据传入的 Fragment 类切换页面
       switchFragment(mPagerAdapter.getFragmentIndex((Class<?>) getSerializable(INTENT_KEY_IN_FRAGMENT_CLASS)));
    }

    /**
     * Saves only the visible page index; the fragments themselves are rebuilt by initData.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Timber.d("保存当前 Fragment 索引位置");
        outState.putInt(INTENT_KEY_IN_FRAGMENT_INDEX, mViewPager.getCurrentItem());
    }

    /**
     * The restored index goes through switchFragment, so a value outside 0 to 3 leaves the current
     * tab unchanged.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // 获取上次保存的索引位置
        Timber.e("恢复当前 Fragment 索引位置" );
        switchFragment(savedInstanceState.getInt(INTENT_KEY_IN_FRAGMENT_INDEX));
    }

    /**
     * 切换 Fragment
     */
    private void switchFragment(int index) {
        Timber.d("switchFragment " + index);
        // -1 marks an unknown fragment class and is ignored.
        if (index == -1){
            return;
        }

        // Indices 0 to 3 all move both the pager and the highlight; any other value, such as 4,
        // changes nothing.
        if (index == 0){
            mViewPager.setCurrentItem(index);
            mNavigationAdapter.setSelectedPosition(index);
        }else if (index == 1 || index == 2 || index == 3){
            mViewPager.setCurrentItem(index);
            mNavigationAdapter.setSelectedPosition(index);
        }

    }

    /**
     * Listener set in initView: positions 0 and 1 move the pager and report the click as handled,
     * other positions return false.
     */
    @Override
    public boolean onNavigationItemSelected(int position) {
        Timber.d("onNavigationItemSelected " + position);

        if (position == 0 || position == 1){
            mViewPager.setCurrentItem(position);
            return true;
        }else {
           return false;
        }
    }

    /**
     * The first press only shows the exit hint; a second press within DoubleClickHelper's window
     * leaves the app.
     */
    @Override
    public void onBackPressed() {
        if (!DoubleClickHelper.isOnDoubleClick()) {
            toast(R.string.home_exit_hint);
            return;
        }
        // The task is sent to the background first, and the tracked activities are finished 300 ms
        // later from the posted callback.
        moveTaskToBack(false);
        // 这里有个细节问题需要注意，请使用 postDelayed 来延迟 finish Activity
        postDelayed(() -> ActivityManager.getInstance().finishAllActivities(), 300);
    }

    /**
     * Builds fixed update settings (no forced update, no MD5 check, fixed theme and source type
     * values) and passes the event's version, notes, URL, size and force flag on to updateVersion.
     */
    private void getAppUpdateEvent(AppUpdateEvent event) {
        listModel = new ListModel();
        listModel.setForceUpdate(false);
        listModel.setUiTypeValue(307);
        listModel.setCheckFileMD5(false);
        listModel.setSourceTypeVaule(10);
        updateVersion(listModel,event.getNewVersion(),event.getNewVersionInfo(),event.getUpdateUrl(),event.getNewVersionSize(),event.getIsForceUpdate());
    }

    /**
     * Feeds one release to the auto-update library: builds the DownloadInfo, sets the shared
     * update config, attaches log-only listeners, starts checkUpdate, then clears the flag that
     * allows the home update prompt.
     */
    private void updateVersion(ListModel model,String version,String tip,String url,Integer size,int status) {
        // Release notes use '#' as a line break, so "Fix A#Fix B" is shown as two lines.
        if (tip.contains("#")){
            tip = tip.replace("#","\n");
        }
        DownloadInfo downloadInfo = new DownloadInfo()
                .setApkUrl(url)
                .setFileSize(size)
                .setProdVersionName(version)
                .setForceUpdateFlag(status)
                .setUpdateLog(tip);
        // A version name that does not parse leaves the version code unset instead of aborting the
        // update check.
        try {
            Integer newVersionNum = getnewVersionNum(version);
            if (ValueUtils.isNotEmpty(newVersionNum)){
                downloadInfo.setProdVersionCode(newVersionNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The library's config is a shared singleton, so these values must be set before
        // checkUpdate reads them.
        AppUpdateUtils.getInstance().getUpdateConfig().setUiThemeType(model.getUiTypeValue());
        AppUpdateUtils.getInstance().getUpdateConfig().setNeedFileMD5Check(false);
        AppUpdateUtils.getInstance().getUpdateConfig().setDataSourceType(model.getSourceTypeVaule());
        AppUpdateUtils.getInstance().getUpdateConfig().setAutoDownloadBackground(model.isAutoUpdateBackground());
        // Background auto-download turns the notification off; otherwise progress is shown in a
        // notification.
        if (model.isAutoUpdateBackground()){
            AppUpdateUtils.getInstance().getUpdateConfig().setShowNotification(false);
        }else {
            AppUpdateUtils.getInstance().getUpdateConfig().setShowNotification(true);
        }

        // Both listeners only log update state and download progress; nothing on this screen
        // reacts to them.
        AppUpdateUtils.getInstance()
                .addAppUpdateInfoListener(new AppUpdateInfoListener() {
                    @Override
                    public void isLatestVersion(boolean isLatestVersion) {
                        Log.e("HHHHHHHHHHHHHHH", "isLatest:" + isLatestVersion);
                    }
                })
                .addAppDownloadListener(new AppDownloadListener() {
                    @Override
                    public void downloading(int progress) {
                        Log.e("HHHHHHHHHHHHHHH", "progress:" + progress);
                    }

                    @Override
                    public void downloadFail(String msg) {
                        Log.e("HHHHHHHHHHHHHHH", "msg:" + msg);
                    }

                    @Override
                    public void downloadComplete(String path) {
                        Log.e("HHHHHHHHHHHHHHH", "path:" + path);
                    }

                    @Override
                    public void downloadStart() {
                        Log.e("HHHHHHHHHHHHHHH", "start");
                    }

                    @Override
                    public void pause() {

                    }

                    @Override
                    public void reDownload() {

                    }
                })
                .checkUpdate(downloadInfo);

        // Cleared after each check so updateAppVersion does not post another prompt while the flag
        // stays off.
        KeyValueManager.getInstance().updateShowIndexUpdateDialog(false);
    }

    /**
     * Joins the dot-separated parts into one integer: "1.2.10" splits into "1", "2", "10" and
     * becomes 1210. An empty result returns null, and a non-digit part makes parseInt throw.
     */
    public Integer getnewVersionNum(String newVersion) throws Exception {
        String before = newVersion;
        String[] str = before.split("\\.");
        before = "";
        for (int i=0;i<str.length;i++){
            before +=str[i];
        }
        if (ValueUtils.isStrNotEmpty(before)){
            Integer atoi = Integer.parseInt(before);
            if (ValueUtils.isNotEmpty(atoi)){
                return atoi;
            }
        }
        return null;
    }

    /**
     * Registers four observers tied to this activity's lifecycle, each wrapping its handler in a
     * catch so a failing event cannot crash the screen.
     */
    public void initLiveEventBus(){
        LiveEventBus.get(Constants.SP_APP_UPDATE_EVENT, AppUpdateEvent.class).observe(this, new Observer<AppUpdateEvent>() {
            @Override
            public void onChanged(AppUpdateEvent appUpdateEvent) {
                if (ValueUtils.isNotEmpty(appUpdateEvent) ){
                    // Events flagged as settings are ignored here; only the others start the
                    // update flow on this screen.
                    if (!appUpdateEvent.isSetting()){
                        try {
                            getAppUpdateEvent(appUpdateEvent);
                        } catch (Throwable throwable) {
                            Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                        }
                    }
                }
            }
        });
        LiveEventBus.get(Constants.SP_WX_PAY_EVENT, WXPayEvent.class).observe(this, new Observer<WXPayEvent>() {
            @Override
            public void onChanged(WXPayEvent appUpdateEvent) {
                if (ValueUtils.isNotEmpty(appUpdateEvent)){
                    try{
                        getWXPayEvent(appUpdateEvent);
                    }catch (Throwable e){
                        Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                    }
                }
            }
        });
        // A non-empty string posted under the test result key is shown as the subtitle of a result
        // dialog.
        LiveEventBus.get(Constants.SP_TEST_RESULT, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (ValueUtils.isNotEmpty(s)){
                    try{
                        showTestResult(s);
                    }catch (Throwable e){
                        Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                    }
                }
            }
        });
        // The payload only triggers the dialog; its content is not used, and the stored show flag
        // decides whether anything appears.
        LiveEventBus.get(Constants.SP_SHOW_HOME_DIALOG_SEE, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (ValueUtils.isNotEmpty(s)){
                    try{
                        ShowHomeDialogSeeEvent(s);
                    }catch (Throwable e){
                        Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                    }
                }
            }
        });

    }

    private void getWXPayEvent(WXPayEvent appUpdateEvent) {

        int errCode = appUpdateEvent.getErrCode();
    }


    /**
     * Shows the home dialog only while the stored flag allows it; showMyFastDialog clears that
     * flag when it shows the dialog.
     */
    private void ShowHomeDialogSeeEvent(String event) {
        if (KeyValueManager.getInstance().isShowHomeDialogSee()){
            showMyFastDialog();
        }
    }

    /**
     * Builds and shows the home dialog once per cycle. Drainage config "7" or "8" turns on the
     * configured images and button actions; any other value gives a plain dialog whose OK button
     * opens ChatActivity with an empty argument.
     */
    public void showMyFastDialog() {
        try {
            // Nothing happens unless the application's button-jump flag is set.
            if (QingnaiApp.getApplication().isBtnJump()){
                IndexDrainageConfigData indexDrainageConfigData =  QingnaiApp.getApplication().getIndexDrainageConfigData();

                // Missing config data gives an empty string, which leaves isMyUse false.
                String drainage_config = ValueUtils.isNotEmpty(indexDrainageConfigData) ? indexDrainageConfigData.getDrainage_config() : "";
                boolean isMyUse = false;
                if (ValueUtils.isStrNotEmpty(drainage_config)){
                    if (drainage_config.equals("7")||drainage_config.equals("8")){
                        isMyUse = true;
                    }
                }
                // Copied into an effectively final local so the click listeners below can read it.
                boolean finalIsMyUse = isMyUse;
                // A dialog already built and not yet closed is neither rebuilt nor shown again, so
                // repeated events while it is open do nothing.
                if (myFastDialog == null){
                    myFastDialog = new BaseDialog.Builder<>(getActivity())
                            .setContentView(R.layout.index_fast_us_dialog)
                            .setAnimStyle(BaseDialog.ANIM_SCALE)
                            .setOnKeyListener((dialog1, event) -> false);

                    View contentView = myFastDialog.getContentView();
                    final ImageView exitView = contentView.findViewById(R.id.iv_exit);
                    final View exit_top = contentView.findViewById(R.id.exit_top);
                    final View exit_dow = contentView.findViewById(R.id.exit_dow);
                    final ImageView okView = contentView.findViewById(R.id.btn_dialog_custom_ok);
                    final ImageView bgView = contentView.findViewById(R.id.iv_bg_img);

                    // The lower close area logs a close event and, in configured mode, passes the
                    // closure action to isShowRetainPage.
                    exit_dow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(MainActivity.this, Constants.SP_HOME_DIALOG_CLOSE);
                            myFastDialog.dismiss();
                            if (finalIsMyUse){
                                if (ValueUtils.isNotEmpty(indexDrainageConfigData)){
                                    if (ValueUtils.isStrNotEmpty(indexDrainageConfigData.getDialog_closure_btn_action())){
                                        isShowRetainPage(indexDrainageConfigData.getDialog_closure_btn_action());
                                    }
                                }
                            }

                            // Resetting the builder lets the next event build a fresh dialog with
                            // the current config.
                            myFastDialog = null;
                        }
                    });

                    // The background image is clickable only in configured mode and then behaves
                    // like the OK button.
                    if (isMyUse){
                        bgView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myFastDialog.dismiss();
                                MobclickAgent.onEvent(MainActivity.this, Constants.SP_HOME_DIALOG_OK);
                                if (finalIsMyUse){
                                    if (ValueUtils.isNotEmpty(indexDrainageConfigData)){
                                        if (ValueUtils.isStrNotEmpty(indexDrainageConfigData.getDialog_ok_btn_action())){

                                            String actionUrl = QingnaiApp.getApplication().getActionUrl(indexDrainageConfigData.getDialog_ok_btn_action());
                                            if (ValueUtils.isStrNotEmpty(actionUrl)){
                                                QingnaiApp.getApplication().jumpSameBtn(MainActivity.this,actionUrl);
                                            }else {
                                                ChatActivity.start(MainActivity.this, "");
                                            }
                                        }else {
                                            ChatActivity.start(MainActivity.this, "");
                                        }
                                    }else {
                                        ChatActivity.start(MainActivity.this, "");
                                    }
                                }
                                myFastDialog = null;
                            }
                        });
                    }

                    // OK runs the configured action URL when one resolves; any missing piece (no
                    // config data, no action, empty URL) falls back to ChatActivity.
                    okView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myFastDialog.dismiss();
                            MobclickAgent.onEvent(MainActivity.this, Constants.SP_HOME_DIALOG_OK);
                            if (finalIsMyUse){
                                if (ValueUtils.isNotEmpty(indexDrainageConfigData)){
                                    if (ValueUtils.isStrNotEmpty(indexDrainageConfigData.getDialog_ok_btn_action())){

                                        String actionUrl = QingnaiApp.getApplication().getActionUrl(indexDrainageConfigData.getDialog_ok_btn_action());
                                        if (ValueUtils.isStrNotEmpty(actionUrl)){
                                            QingnaiApp.getApplication().jumpSameBtn(MainActivity.this,actionUrl);
                                        }else {
                                            ChatActivity.start(MainActivity.this, "");
                                        }
                                    }else {
                                        ChatActivity.start(MainActivity.this, "");
                                    }
                                }else {
                                    ChatActivity.start(MainActivity.this, "");
                                }
                            }else {
                                ChatActivity.start(MainActivity.this, "");
                            }
                            myFastDialog = null;
                        }
                    });

                    // The upper close area repeats the lower close area's behaviour.
                    exit_top.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(MainActivity.this, Constants.SP_HOME_DIALOG_CLOSE);
                            myFastDialog.dismiss();
                            if (finalIsMyUse){
                                if (ValueUtils.isNotEmpty(indexDrainageConfigData)){
                                    if (ValueUtils.isStrNotEmpty(indexDrainageConfigData.getDialog_closure_btn_action())){
                                        isShowRetainPage(indexDrainageConfigData.getDialog_closure_btn_action());
                                    }
                                }

                            }
                            myFastDialog = null;
                        }
                    });

                    // Not cancelable, so the dialog is closed only through the handlers above,
                    // which also reset myFastDialog.
                    myFastDialog.setCancelable(false);

                    // URLs containing ".gif" are loaded with asGif so the image animates; others
                    // load as plain images.
                    if (isMyUse){
                        if (ValueUtils.isNotEmpty(indexDrainageConfigData)){
                            if (ValueUtils.isStrNotEmpty(indexDrainageConfigData.getDialog_bg_img())){
                                if(indexDrainageConfigData.getDialog_bg_img().contains(".gif")){
                                    GlideApp.with(getContext()).asGif().load(indexDrainageConfigData.getDialog_bg_img()).
                                            into(bgView);
                                }else {
                                    GlideApp.with(getContext())
                                            .load(indexDrainageConfigData.getDialog_bg_img())
                                            .into(bgView);
                                }
                            }
                        }
                    }

                    if (isMyUse){
                        // In configured mode without an OK image the OK button is hidden, leaving
                        // the background click as the way to accept.
                        if (ValueUtils.isNotEmpty(indexDrainageConfigData) && ValueUtils.isStrNotEmpty(indexDrainageConfigData.getDialog_ok_btn_img())){
                            if (indexDrainageConfigData.getDialog_ok_btn_img().contains(".gif")){
                                GlideApp.with(getContext()).asGif().load(indexDrainageConfigData.getDialog_ok_btn_img()).
                                        into(okView);
                            }else {
                                GlideApp.with(getContext())
                                        .load(indexDrainageConfigData.getDialog_ok_btn_img())
                                        .into(okView);
                            }
                        }else {
                            okView.setVisibility(View.GONE);
                        }
                    }

                    if (isMyUse){
                        if (ValueUtils.isNotEmpty(indexDrainageConfigData)){
                            if (ValueUtils.isStrNotEmpty(indexDrainageConfigData.getDialog_closure_btn_img())){
                                GlideApp.with(getContext())
                                        .load(indexDrainageConfigData.getDialog_closure_btn_img())
                                        .into(exitView);
                            }
                        }
                    }

                    // Showing also clears the stored flag, so later home-dialog events do nothing
                    // until that flag is set again elsewhere.
                    if (!myFastDialog.isShowing()){
                        MobclickAgent.onEvent(this, Constants.SP_HOME_SHOW_DIALOG);
                        myFastDialog.setThemeStyle(R.style.UpdateDialog2);
                        KeyValueManager.getInstance().updateShowHomeDialogSee(false);
                        myFastDialog.show();
                    }

                }
            }
        }catch (Throwable e){
            Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
        }

    }

    /**
     * On closing the home dialog, opens the closure action URL when the user counts as one to
     * retain. No drainage config means retain; "7" retains unless the old-user value is "2" and
     * the use count is above 1; any other config means no retain. Example: "7", old-user "2", use
     * count 1 retains; use count 3 does not.
     */
    public void isShowRetainPage(String drainageUrl){
        String constitution_test_old_user = null;
        String drainage_config = null;
        String actionUrl = null;
        IndexDrainageConfigData indexDrainageConfigData =  QingnaiApp.getApplication().getIndexDrainageConfigData();
        if (ValueUtils.isNotEmpty(indexDrainageConfigData)){
            drainage_config = indexDrainageConfigData.getDrainage_config();
            constitution_test_old_user = indexDrainageConfigData.getConstitution_test_old_user();
            actionUrl = QingnaiApp.getApplication().getActionUrl(drainageUrl);
        }

        // The count bumped once per initData run.
        int ChatUse = KeyValueManager.getInstance().getUseCount();
        boolean isRetain = false;
        if (!ValueUtils.isStrNotEmpty(drainage_config)){
            isRetain = true;
        }else {
            if (drainage_config.equals("7")){
                if (!ValueUtils.isStrNotEmpty(constitution_test_old_user)){
                    isRetain = true;
                }else {
                    if (!constitution_test_old_user.equals("2")){
                        isRetain = true;
                    }else {
                        if (ChatUse > 1){
                            isRetain = false;
                        }else {
                            isRetain = true;
                        }
                    }

                }
            }else {
                isRetain = false;
            }
        }

        // Without cached config data actionUrl stays null, so nothing opens even though isRetain
        // was set true.
        if (isRetain && ValueUtils.isStrNotEmpty(actionUrl)){
            QingnaiApp.getApplication().jumpSameBtn(this, actionUrl);
        }
    }

    /**
     * Shows the text in a result dialog; the OK button, the close icon and the exit button each
     * just dismiss it.
     */
    private void showTestResult(String s) {

        BaseDialog.Builder builder = new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.my_test_result_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setText(R.id.tv_subtitle, s)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) ->
                dialog.dismiss())
                .setOnKeyListener((dialog1, event) -> false);
        builder.show();
        // The close icon and exit button are wired after show, by looking them up in the builder's
        // content view.
        AppCompatImageView exitView = builder.getContentView().findViewById(R.id.iv_exit);
        AppCompatButton exitButton = builder.getContentView().findViewById(R.id.btn_dialog_custom_exit);
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /**
     * Registers a device that has no user yet. Device id, brand and model default to empty strings
     * if any lookup throws, and the request is still sent.
     */
    private void uploadDevInfo() throws Throwable {

        String brand ="";
        String model = "";
        String devId = "";
        try {
            devId = DeviceIdUtil.getDeviceId(getContext());
            brand = AppTool.getDeviceBrand();
            model = AppTool.getSystemModel();
        } catch (Throwable e) {
        }

        EasyHttpApiManager.getInstance().uploadDevInfo(this,new HttpCallback<HttpData<UserInfo>>(this){
            @Override
            public void onFail(Exception e) {
                Timber.e( "uploadDevInfo %s - onFail", ExceptionTool.getExceptionDetail(e));
            }

            @Override
            public void onStart(Call call) {
                Timber.i( "uploadDevInfo onStart");
            }

            @Override
            public void onSucceed(HttpData<UserInfo> data) {
                Timber.d("uploadDevInfo  onSucceed" + data.getData());
                UserInfo userInfo = data.getData();
                // A null user leaves the application's stored user unchanged, but the config
                // fetches below still run.
                if (userInfo != null){
                    QingnaiApp.getApplication().setUserInfo(userInfo);
                }

                // The same three fetches as initData's logged-in branch, started only once the
                // device upload has succeeded.
                try {
                    getIndexDialogShow(new IndexDialogShowListener() {
                        @Override
                        public void onSucceed() {

                        }
                    });
                }catch(Throwable e){
                    Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                }
                if (ValueUtils.isEmpty(QingnaiApp.getApplication().getIndexDrainageConfigData())){
                    try {
                        getDrainageBtnUrl(new IndexDialogShowListener() {
                            @Override
                            public void onSucceed() {

                            }
                        });
                    }catch (Throwable e){
                        Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                    }
                }
                try {
                    getDrainageConfig(new IndexDialogShowListener() {
                        @Override
                        public void onSucceed() {

                        }
                    });
                }catch (Throwable e){
                    Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                }

            }

        },devId,model,brand);
    }

    /**
     * Stores the address list on the application for other screens; on failure the cached list is
     * left as it was.
     */
    public void getAddressListData(){

        EasyHttpApiManager.getInstance().getAddressListDataApi(this, new HttpCallback<HttpListData<AddressItem>>(this) {
            @Override
            public void onStart(Call call) {
                Timber.i( "getAddressListData onStart");
            }
            @Override
            public void onSucceed(HttpListData<AddressItem> result) {
                Timber.d("getAddressListData  onSucceed" + result.getData());
                List<AddressItem> data = result.getData();
                QingnaiApp.getApplication().setAddressItemList(data);
            }
            @Override
            public void onFail(Exception e) {
                Timber.e( "getAddressListData %s - onFail", ExceptionTool.getExceptionDetail(e));
            }

        },QingnaiApp.getApplication().getUid());
    }

    /**
     * Requests the version config for the current version name; the returned value is passed to
     * updateAppVersion after a 20 ms delay.
     */
    public void getAppVersion(IndexDialogShowListener listener) throws Throwable {
        String version = AppTool.getAppVersionName();
        String configName = Constants.SP_APP_VERSION;
        EasyHttpApiManager.getInstance().getAppConfig(this, new HttpCallback<HttpData<AppConfigApi.Bean>>(this) {

            @Override
            public void onFail(Exception e) {
                Timber.e( "getDrainageBtnUrl %s - onFail", ExceptionTool.getExceptionDetail(e));
            }

            @Override
            public void onStart(Call call) {
                Timber.i( "getDrainageBtnUrl onStart");
            }

            @Override
            public void onSucceed(HttpData<AppConfigApi.Bean> data) {
                Timber.d("getDrainageBtnUrl  onSucceed" + data.getData());
                if (ValueUtils.isNotEmpty(data.getData())){
                    String value = data.getData().getValue();
                    // A result without data ends here, so no version is stored and no prompt is
                    // posted.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateAppVersion(value);
                        }
                    },20);
                }

            }
        },configName,version,"school");

    }

    /**
     * Stores the server version and the fixed APK URL on the application, then posts an update
     * event only while the home-update flag is set and both values are non-empty.
     */
    private void updateAppVersion(String value) {
        String apk_url = Constants.SP_APP_APK_URL;
        QingnaiApp.getApplication().setApp_version(value);
        QingnaiApp.getApplication().setApp_apk_url(apk_url);
        // The posted event reaches the observer from initLiveEventBus, which runs
        // getAppUpdateEvent and then updateVersion; updateVersion clears this flag.
        if (KeyValueManager.getInstance().isShowIndexUpdateDialog()&&ValueUtils.isStrNotEmpty(apk_url) && ValueUtils.isStrNotEmpty(value)) {
            LiveEventBus.get(Constants.SP_APP_UPDATE_EVENT).post(new AppUpdateEvent(false,0,value,"发现新版本",0,apk_url));
        }
    }

    public void preloadingAds(){
    }
}
