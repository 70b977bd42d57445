/*
 * Shows a poster screen: a list of attachment images in a PosterListItemAdapter, under a title bar
 * that fades in as the page scrolls, with bottom buttons whose visibility depends on the type
 * extra. initData fills the string fields, first from an "action_bundle" bundle and then from
 * plain intent extras. It builds the image list either from a serialized MyDataInfo or from a
 * single image address. Each click goes either to getOk, which jumps through jumpSameBtn, records
 * an analytics event and finishes, or to nextJump, which picks a short-flow URL from the cached
 * drainage config. isBtnJump recomputes button visibility when the adapter reports a load and when
 * the dialog config request succeeds.
 */
package com.zentador.school.ai.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.Attachments;
import com.zentador.school.ai.engtiy.IndexDrainageConfigData;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.http.glide.GlideApp;
import com.zentador.school.ai.manager.KeyValueManager;
import com.zentador.school.ai.ui.adapter.PosterListItemAdapter;
import com.zentador.school.ai.utils.AppTool;
import com.zentador.school.ai.utils.DataShareManager;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.NoScrollLayoutManager;
import com.zentador.school.ai.utils.ValueUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ShowPosterActivity2 extends AppActivity {

    private TitleBar mToolbar;
    private AppCompatTextView tv_get_ok, tv_get_ok2;
    private AppCompatImageView aiv_pay, aiv_free, aiv_go_constitution_test;
    private LinearLayout ll_submit;
    private View v_not_view;
    private RecyclerView rv_img;
    /**
     * All default to "", but initData may overwrite them with Bundle.getString or getStringExtra
     * results, which are null when a key is absent; that is why every use first goes through
     * ValueUtils.isStrNotEmpty before calling equals.
     */
    private String type = "", jump = "", jumpPath = "", jumpExtraData = "", jumpName = "",jumpIcon = "", from = "",backJump = "",nextJump = "", title = "", batchName = "";
    private String imgUr;
    private Uri imageUri;
    private NestedScrollView nestedScrollView;
    private PosterListItemAdapter posterListItemAdapter;
    /**
     * Comes from the "dataInfo" extra, or initData creates it around the single image from imgUr.
     */
    private MyDataInfo dataInfo;
    private List<Attachments> attachments;

    /**
     * Launches with no extras, so initData finds no MyDataInfo, title or type.
     * FLAG_ACTIVITY_NEW_TASK is added for a non-Activity context because Android requires it
     * there. If starting with the custom enter animation throws, the plain startActivity call runs
     * instead.
     */
    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, ShowPosterActivity2.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ActivityCompat.startActivity(context, intent,
                    ActivityOptionsCompat.makeCustomAnimation(context, R.anim.picture_anim_enter,
                            R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable throwable) {
            context.startActivity(intent);
        }
    }

    /**
     * Same launch path as the no-argument start, plus the MyDataInfo under "dataInfo" (read back
     * with getSerializableExtra) and the title under "title".
     */
    @Log
    public static void start(Context context, MyDataInfo info, String title) {
        Intent intent = new Intent(context, ShowPosterActivity2.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("dataInfo", info);
        intent.putExtra("title", title);
        try {
            ActivityCompat.startActivity(context, intent,
                    ActivityOptionsCompat.makeCustomAnimation(context, R.anim.picture_anim_enter,
                            R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable throwable) {
            context.startActivity(intent);
        }
    }

    /**
     * Also passes type, which decides the analytics event in getOk, which buttons isBtnJump shows,
     * and whether clicks take the short flow.
     */
    @Log
    public static void start(Context context, MyDataInfo info, String title, String type) {
        Intent intent = new Intent(context, ShowPosterActivity2.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("dataInfo", info);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        try {
            ActivityCompat.startActivity(context, intent,
                    ActivityOptionsCompat.makeCustomAnimation(context, R.anim.picture_anim_enter,
                            R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable throwable) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_poster2;
    }

    /**
     * The adapter must exist before initEvent runs, because initEvent registers its listener on
     * it.
     */
    @Override
    protected void initView() {
        nestedScrollView = findViewById(R.id.nestedScrollView);
        mToolbar = getTitleBar();
        rv_img = findViewById(R.id.rv_img);
        tv_get_ok2 = findViewById(R.id.tv_get_ok2);
        tv_get_ok = findViewById(R.id.tv_get_ok);
        aiv_pay = findViewById(R.id.aiv_pay);
        aiv_free = findViewById(R.id.aiv_free);
        ll_submit = findViewById(R.id.ll_submit);
        v_not_view = findViewById(R.id.v_not_view);
        aiv_go_constitution_test = findViewById(R.id.aiv_go_constitution_test);
        posterListItemAdapter = new PosterListItemAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        // initEvent replaces this GridLayoutManager right afterwards with a NoScrollLayoutManager.
        rv_img.setLayoutManager(gridLayoutManager);
        rv_img.setAdapter(posterListItemAdapter);
        initEvent();

    }

    private void initEvent() {
        //不滑动
        NoScrollLayoutManager linearlayoutManager = new NoScrollLayoutManager(this);
        rv_img.setLayoutManager(linearlayoutManager);
        // Maps scroll offset to title bar alpha. At scrollY 0 both the bar and the title text are
        // fully transparent again. From 1 to 149 nothing changes. From 150 to 199 alpha is scrollY
        // - 150, so 170 gives 20. From 200 to 255 alpha equals scrollY, so 230 gives 230. Above
        // 255 it stays at the Color.argb maximum of 255.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    getTitleBar().getTitleView().setTextColor(Color.argb(0, 51, 51, 51));
                    getTitleBar().setBackgroundColor(Color.argb(0, 255, 255, 255));
                    Timber.d("NestedScrollView滑动到了顶部 ");
                }
                Timber.d("滑动 " + scrollY);
                if (scrollY < 200 && scrollY >= 150) {
                    getTitleBar().setBackgroundColor(Color.argb(scrollY - 150, 255, 255, 255));
                    getTitleBar().getTitleView().setTextColor(Color.argb(scrollY - 150, 51, 51, 51));
                } else if (scrollY >= 200 && scrollY <= 255) {

                    getTitleBar().setBackgroundColor(Color.argb(scrollY, 255, 255, 255));

                    getTitleBar().getTitleView().setTextColor(Color.argb(scrollY, 51, 51, 51));
                } else if (scrollY > 255) {

                    getTitleBar().setBackgroundColor(Color.argb(255, 255, 255, 255));

                    getTitleBar().getTitleView().setTextColor(Color.argb(255, 51, 51, 51));

                }
            }
        });
        // Short flow applies only when type is the constitution-retest or dietitian-class constant
        // and from is "home". It logs an event labelled with the app version and batchName, calls
        // nextJump and clears the home dialog flag. Any other case goes to getOk.
        aiv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                if (ValueUtils.isStrNotEmpty(type) && (type.equals(Constants.SP_CONSTITUTION_TEST_AGAIN) || type.equals(Constants.SP_DIETITIAN_CLASS_POSTER_RESERVATION_CLICK))  && ValueUtils.isStrNotEmpty(from) && from.equals("home")) {
                    MobclickAgent.onEvent(ShowPosterActivity2.this, Constants.SP_HOME_CLICK_SHORT, "短流程" + AppTool.getAppVersionName() + batchName);
                    nextJump(ShowPosterActivity2.this, nextJump);
                    if (ValueUtils.isStrNotEmpty(from) && from.equals("home")) {
                        //控制首页弹窗开关
                        KeyValueManager.getInstance().updateShowHomeDialogSee(false);
                    }
                } else {
                    getOk();
                }
            }
        });
        // Same routing as aiv_pay, but it does not update the home dialog flag itself. If nextJump
        // falls back to getOk, getOk still updates it when from is "home".
        aiv_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                if (ValueUtils.isStrNotEmpty(type) && (type.equals(Constants.SP_CONSTITUTION_TEST_AGAIN) || type.equals(Constants.SP_DIETITIAN_CLASS_POSTER_RESERVATION_CLICK)) && ValueUtils.isStrNotEmpty(from) && from.equals("home")) {
                    MobclickAgent.onEvent(ShowPosterActivity2.this, Constants.SP_HOME_CLICK_SHORT, "短流程" + AppTool.getAppVersionName() + batchName);
                    nextJump(ShowPosterActivity2.this, nextJump);
                } else {
                    getOk();
                }
            }
        });

        // Both text buttons skip the short-flow check and always use getOk. A click is dropped
        // when isFastClick returns true.
        tv_get_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                getOk();
            }
        });
        tv_get_ok2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                getOk();
            }
        });
        // Always takes the short flow, whatever type and from are. isBtnJump makes this button
        // visible only for the constitution-retest type.
        aiv_go_constitution_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                MobclickAgent.onEvent(ShowPosterActivity2.this, Constants.SP_HOME_CLICK_SHORT, "短流程" + AppTool.getAppVersionName() + batchName);
                nextJump(ShowPosterActivity2.this, nextJump);
            }
        });
        // The clicked position is ignored. An item click acts only under the short-flow condition
        // and otherwise does nothing here.
        posterListItemAdapter.setOnArticleListener(new PosterListItemAdapter.OnArticleListener() {
            @Override
            public boolean setOnArticleListener(int position) {
                if (ValueUtils.isStrNotEmpty(type) && (type.equals(Constants.SP_CONSTITUTION_TEST_AGAIN) || type.equals(Constants.SP_DIETITIAN_CLASS_POSTER_RESERVATION_CLICK))  && ValueUtils.isStrNotEmpty(from) && from.equals("home")) {
                    MobclickAgent.onEvent(ShowPosterActivity2.this, Constants.SP_HOME_CLICK_SHORT, "短流程" + AppTool.getAppVersionName() + batchName);
                    nextJump(ShowPosterActivity2.this, nextJump);
                }
                return true;
            }

            @Override
            public void loadSuccess() {
                //加载完刷，设置按钮是否显示
                isBtnJump();
            }


        });

    }

    /**
     * Uses jump when it is set and the no-argument jumpSameBtn otherwise. It logs at most one
     * analytics event, since the type checks form an else-if chain. It then clears the home dialog
     * flag when from is "home" and always finishes this screen.
     */
    private void getOk() {
        if (ValueUtils.isStrNotEmpty(jump)) {
            QingnaiApp.getApplication().jumpSameBtn(ShowPosterActivity2.this, jump);
        } else {
            QingnaiApp.getApplication().jumpSameBtn(ShowPosterActivity2.this);
        }
        //点击营养师名额获取 埋点
        if (ValueUtils.isStrNotEmpty(type) && type.equals(Constants.SP_DIETITIAN_CLASS_POSTER_RESERVATION_CLICK)) {
            MobclickAgent.onEvent(ShowPosterActivity2.this, Constants.SP_DIETITIAN_CLASS_POSTER_RESERVATION_CLICK);
        }
        //点击领取活动海报 埋点
        else if (ValueUtils.isStrNotEmpty(type) && type.equals(Constants.SP_ACTIVITY_POSTER_RESERVATION_CLICK)) {
            MobclickAgent.onEvent(ShowPosterActivity2.this, Constants.SP_ACTIVITY_POSTER_RESERVATION_CLICK);
        }
        //点击营养师团队名额获取 埋点
        else if (ValueUtils.isStrNotEmpty(type) && type.equals(Constants.SP_DIETITIAN_TEAM_RESERVATION_CLICK)) {
            MobclickAgent.onEvent(ShowPosterActivity2.this, Constants.SP_DIETITIAN_TEAM_RESERVATION_CLICK);
        }
        if (ValueUtils.isStrNotEmpty(from) && from.equals("home")) {
            //控制首页弹窗开关
            KeyValueManager.getInstance().updateShowHomeDialogSee(false);
        }
        finish();
    }


    @Override
    protected void initData() {
        // Starts with a transparent bar to match the scroll listener's state at scrollY 0.
        getTitleBar().getTitleView().setTextColor(Color.argb(0, 51, 51, 51));
        getTitleBar().setBackgroundColor(Color.argb(0, 255, 255, 255));

        // Bundle values take precedence. title and type fall back to the plain extras only when
        // the bundle left them null or empty.
        Bundle intExtra = getIntent().getBundleExtra("action_bundle");
        if (ValueUtils.isNotEmpty(intExtra)) {
            title = intExtra.getString("title");
            imgUr = intExtra.getString("img");
            type = intExtra.getString("type");
            jump = intExtra.getString("jump");
            jumpPath = intExtra.getString("jumpPath");
            jumpExtraData = intExtra.getString("extraData");
            jumpName = intExtra.getString("jumpName");
            jumpIcon = intExtra.getString("jumpIcon");
            from = intExtra.getString("from");
            backJump = intExtra.getString("backJump");
            nextJump = intExtra.getString("nextJump");

        }
        // dataInfo is read only from the plain extras, never from the bundle.
        dataInfo = (MyDataInfo) getIntent().getSerializableExtra("dataInfo");
        if (ValueUtils.isStrEmpty(title)) {
            title = getIntent().getStringExtra("title");
        }
        if (ValueUtils.isStrEmpty(type)) {
            type = getIntent().getStringExtra("type");
        }
        // batchName is read once here, so a drainage config fetched later by getAppConfig does not
        // change the analytics labels of this screen.
        IndexDrainageConfigData drainageConfig = QingnaiApp.getApplication().getIndexDrainageConfigData();
        if (ValueUtils.isNotEmpty(drainageConfig)) {
            batchName = drainageConfig.getBatchName();
        }
        // A MyDataInfo with attachments wins over imgUr. Its url and button name overwrite jump
        // and jumpName from the bundle, even when they are empty.
        if (ValueUtils.isNotEmpty(dataInfo) && ValueUtils.isListNotEmpty(dataInfo.getAttachments())) {
            if (ValueUtils.isStrNotEmpty(type) && type.equals(Constants.SP_HONE_SLOGAN)) {
                //首页口号,去掉跳转右下角按钮
                tv_get_ok.setVisibility(View.GONE);
            }
            jump = dataInfo.getUrl();
            jumpName = dataInfo.getButton_name();
            attachments = dataInfo.getAttachments();
            // Title precedence is bundle, then plain extra, then the MyDataInfo title.
            if (ValueUtils.isStrEmpty(title)) {
                title = dataInfo.getTitle();
            }
            // The title is set only in this branch. The imgUr branch leaves the title bar text as
            // it was.
            getTitleBar().setTitle(title);
            showAttachments(attachments);

        } else if (ValueUtils.isStrNotEmpty(imgUr)) {
            //加载图片
            if (!imgUr.startsWith("http")) {
                imgUr = "https://" + imgUr;
            }
            Attachments attachments = new Attachments();
            // URLDecoder.decode resolves percent-escapes and turns '+' into a space before the
            // address is stored.
            attachments.setFile_url(URLDecoder.decode(imgUr));
            List<Attachments> attachmentsList = new ArrayList<>();
            attachmentsList.add(attachments);
            // Replaced so that dataInfo is non-null after this branch as well.
            dataInfo = new MyDataInfo();
            dataInfo.setAttachments(attachmentsList);
            showAttachments(attachmentsList);
        }
        // Button labels and the icon change only when a jump target exists. The fixed label for
        // the goods jump is applied after jumpName, so it overrides jumpName.
        if (ValueUtils.isStrNotEmpty(jump)) {

            if (ValueUtils.isStrNotEmpty(jumpName)) {
                tv_get_ok2.setText(jumpName);
                tv_get_ok.setText(jumpName);
            }
            if (ValueUtils.isStrNotEmpty(jumpIcon)) {
                // The icon URL is decoded the same way as the poster address and loaded with Glide
                // into the short-flow button.
                GlideApp.with(this).load(URLDecoder.decode(jumpIcon)).into(aiv_go_constitution_test);
            }

            //支持去青奶
            if (jump.equals(Constants.SP_BANNER_QING_NAI_GOODS)) {
                tv_get_ok2.setText("立即抢购");
                tv_get_ok.setText("立即抢购");
            }

        }
        getAppConfig();
    }

    /**
     * 获取App配置
     */
    private void getAppConfig() {

        // Each config is requested only when the application has none cached. Exceptions thrown
        // while starting a request are logged and do not reach initData. Only the dialog config
        // success triggers isBtnJump.
        if (ValueUtils.isEmpty(QingnaiApp.getApplication().getIndexDialogShow())) {
            try {
                getIndexDialogShow(new IndexDialogShowListener() {
                    @Override
                    public void onSucceed() {
                        //是否显示底部导航条
                        isBtnJump();

                    }
                });
            } catch (Throwable throwable) {
                Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
            }
        }
        if (ValueUtils.isEmpty(QingnaiApp.getApplication().getIndexDrainageConfigData())) {
            try {
                // The success callback is empty. The result is only used later, when nextJump
                // reads the cached drainage config.
                getDrainageConfig(new IndexDialogShowListener() {
                    @Override
                    public void onSucceed() {
                    }
                });
            } catch (Throwable throwable) {
                Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
            }
        }
    }

    private void showAttachments(List<Attachments> attachments) {
        // Replaces the adapter's data. The adapter's loadSuccess callback then runs isBtnJump.
        posterListItemAdapter.setData(attachments);
    }


    /**
     * Under the short-flow condition, back first calls isShowRetainPage with backJump. The screen
     * finishes in every case.
     */
    @Override
    public void onLeftClick(View view) {
        //未做体质测试，回到保留页面
        if (ValueUtils.isStrNotEmpty(type) && (type.equals(Constants.SP_CONSTITUTION_TEST_AGAIN) || type.equals(Constants.SP_DIETITIAN_CLASS_POSTER_RESERVATION_CLICK)) && ValueUtils.isStrNotEmpty(from) && from.equals("home")) {
            isShowRetainPage(ShowPosterActivity2.this, backJump);
        }
        finish();
    }

    @Override
    public void onTitleClick(View view) {

    }

    /**
     * Sharing runs only when imageUri is non-null. Failures are logged instead of propagated.
     */
    @Override
    public void onRightClick(View view) {
        if (ValueUtils.isNotEmpty(imageUri)) {
            try {
                //分享图片
                DataShareManager.sharePicUri(ShowPosterActivity2.this, imageUri, "");
            } catch (Throwable throwable) {
                Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
            }
        }
    }

    /**
     * 是否显示底部导航条
     */
    public void isBtnJump() {
        // When the application flag is false, nothing here changes, and the buttons keep their
        // layout visibility plus the slogan hiding done in initData. The type checks are separate
        // ifs, but the types exclude each other, so at most one block besides the first line
        // applies.
        if (QingnaiApp.getApplication().isBtnJump()) {

            tv_get_ok.setVisibility(View.VISIBLE);
            // For the dietitian-class type, the ll_submit container and the v_not_view view appear
            // in place of tv_get_ok.
            if (ValueUtils.isStrNotEmpty(type) && type.equals(Constants.SP_DIETITIAN_CLASS_POSTER_RESERVATION_CLICK)) {
                ll_submit.setVisibility(View.VISIBLE);
                v_not_view.setVisibility(View.VISIBLE);
                tv_get_ok.setVisibility(View.GONE);
            }
            //首页口号,去掉跳转右下角按钮
            if (ValueUtils.isStrNotEmpty(type) && type.equals(Constants.SP_HONE_SLOGAN)) {
                tv_get_ok.setVisibility(View.GONE);
            }
            // For the dietitian-team type, only tv_get_ok2 is shown inside the container, and both
            // image buttons are hidden.
            if (ValueUtils.isStrNotEmpty(type) && type.equals(Constants.SP_DIETITIAN_TEAM_RESERVATION_CLICK)) {
                tv_get_ok.setVisibility(View.GONE);
                tv_get_ok2.setVisibility(View.VISIBLE);
                ll_submit.setVisibility(View.VISIBLE);
                v_not_view.setVisibility(View.VISIBLE);
                aiv_pay.setVisibility(View.GONE);
                aiv_free.setVisibility(View.GONE);
            }
            // For the constitution-retest type, every bottom control is hidden except
            // aiv_go_constitution_test.
            if (ValueUtils.isStrNotEmpty(type) && type.equals(Constants.SP_CONSTITUTION_TEST_AGAIN)) {
                tv_get_ok.setVisibility(View.GONE);
                tv_get_ok2.setVisibility(View.GONE);
                ll_submit.setVisibility(View.GONE);
                v_not_view.setVisibility(View.GONE);
                aiv_pay.setVisibility(View.GONE);
                aiv_free.setVisibility(View.GONE);
                aiv_go_constitution_test.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 下一步
     */
    public void nextJump(Activity context, String nextJump) {
        // These stay null when no drainage config is cached.
        String drainage_config = null;
        String constitution_test_old_user = null;
        String actionUrl = null;
        IndexDrainageConfigData drainageConfig = QingnaiApp.getApplication().getIndexDrainageConfigData();
        if (ValueUtils.isNotEmpty(drainageConfig)) {
            drainage_config = drainageConfig.getDrainage_config();
            constitution_test_old_user = drainageConfig.getConstitution_test_old_user();
            // The key passed in (nextJump, from the bundle) is turned into a URL by the
            // application's getActionUrl.
            actionUrl = QingnaiApp.getApplication().getActionUrl(nextJump);
            drainageConfig.getBatchName();
        }
        // Short flow needs drainage_config of "5", "7" or "9", plus constitution_test_old_user of
        // "1", or of "2" with useCount at most 1, plus a non-empty actionUrl. If no drainage config
        // is cached, all three stay null and the click falls through to getOk, which also finishes
        // this screen.
        int useCount = KeyValueManager.getInstance().getUseCount();
        //判断跳转短流程
        if ((ValueUtils.isStrNotEmpty(drainage_config) && (drainage_config.equals("5") ||
                drainage_config.equals("7") ||
                drainage_config.equals("9")) &&
                ((ValueUtils.isStrNotEmpty(constitution_test_old_user) && constitution_test_old_user.equals("1")) ||
                        (ValueUtils.isStrNotEmpty(constitution_test_old_user) && constitution_test_old_user.equals("2") && useCount <= 1))) &&
                ValueUtils.isStrNotEmpty(actionUrl)) {
            // This path calls neither finish nor the home dialog update here, unlike the getOk
            // fallback.
            QingnaiApp.getApplication().jumpSameBtn(context, actionUrl);
        } else {
            getOk();
        }
    }

}
