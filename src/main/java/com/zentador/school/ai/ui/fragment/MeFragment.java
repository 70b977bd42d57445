/*
 * Builds the "me" tab. It shows the stored user profile, a four-column grid of shortcut items, a
 * banner carousel loaded from the server, and a set of dialogs: contact details, phone-number
 * entry, text submission and version check. initView binds the views and wires every click
 * handler. initData attaches the grid adapter, requests the banners and fills the grid. The
 * profile is re-read on each onResume. Banner data is refreshed again whenever a bus event reports
 * that tab position 3 was selected. Shared fields carry state between calls: the banner response,
 * the text the user is typing, the phone number and an in-flight request flag. They let dialogs,
 * watchers and network callbacks read what an earlier step wrote.
 */
package com.zentador.school.ai.ui.fragment;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseDialog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zentador.school.ai.R;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.app.TitleBarFragment;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.AppUpdateEvent;
import com.zentador.school.ai.engtiy.Attachments;
import com.zentador.school.ai.engtiy.FunctionListItem;
import com.zentador.school.ai.engtiy.MyBannerItem;
import com.zentador.school.ai.engtiy.MyDataInfo;
import com.zentador.school.ai.engtiy.PersonalBannerData;
import com.zentador.school.ai.engtiy.TabPageSelectedEvent;
import com.zentador.school.ai.engtiy.UserInfo;
import com.zentador.school.ai.http.glide.GlideApp;
import com.zentador.school.ai.http.model.HttpData;
import com.zentador.school.ai.manager.ActionRouteManager;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.manager.KeyValueManager;
import com.zentador.school.ai.ui.activity.AboutActivity;
import com.zentador.school.ai.ui.activity.BrowserActivity;
import com.zentador.school.ai.ui.activity.ChatActivity;
import com.zentador.school.ai.ui.activity.MainActivity;
import com.zentador.school.ai.ui.activity.ShowPosterActivity2;
import com.zentador.school.ai.ui.activity.UserInfoActivity;
import com.zentador.school.ai.ui.adapter.MeFunctionListDataAdapter;
import com.zentador.school.ai.ui.jp.MyOrderListActivity;
import com.zentador.school.ai.ui.shop.ShopActivity;
import com.zentador.school.ai.ui.view.RadiusImageBanner;
import com.zentador.school.ai.utils.AppTool;
import com.zentador.school.ai.utils.DataShareManager;
import com.zentador.school.ai.utils.DeviceIdUtil;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.banner.widget.banner.base.BaseBanner;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * The generic argument ties getAttachActivity() to MainActivity, whose status-bar config is
 * changed in setStatusBarConfig.
 */
public class MeFragment extends TitleBarFragment<MainActivity> {
    // xUI -> 轮播条
    private RadiusImageBanner sib_corner_rectangle;
    private AppCompatTextView tv_user_usr,tv_share_app,tv_privacy,tv_about,tv_call_me,tv_user_id,tv_user_name,tv_setting,tv_order_me;
    private RelativeLayout rl_urer_info;
    private LinearLayout ll_update_user_info,ll_cop;
    private ImageView iv_user_pic;
    // 我的轮播条数据
    private List<BannerItem> mBannerData;
    /**
     * Replaced from the application object on every getUserInfo call, so it always reflects the
     * latest resume.
     */
    private UserInfo userInfo;
    /**
     * Holds the grid rows in display order; the click listener indexes it with the adapter
     * position, so the adapter must be given this same list.
     */
    private List<FunctionListItem> functionListData = new ArrayList<>();
    private MeFunctionListDataAdapter meFunctionListDataAdapter;
    private RecyclerView rv_me_function;
    /**
     * The last successful banner response; sibCornerRectangle and the banner click handler both
     * read it, so it must be set before either runs.
     */
    private PersonalBannerData personalBannerData;
    /**
     * Kept in step with the submission dialog's edit box by a TextWatcher and read by that
     * dialog's OK button.
     */
    private String complaintMsg = "";
    /**
     * Seeded from stored storage when the phone dialog opens, then overwritten by every edit in
     * that dialog.
     */
    private String phoneNo;
    private boolean listViewIsRefresh = true;
    /**
     * Sent unchanged as the page number of every banner request; nothing in this class advances
     * it.
     */
    private int pageNum = 1; //当前第几页
    /**
     * Sent unchanged as the page size of every banner request.
     */
    private int pageSize  = 10;//显示的每页条数
    private int total = 10; //总条数
    private int totalPageNum = 1; //总页数
    /**
     * Last tab position reported on the bus; only the value 3 triggers a banner refresh.
     */
    private int selectedTabPosition = 0;
    /**
     * Set in the request's onStart and cleared on success or failure, so getPersonalBanner drops
     * calls while a request is running.
     */
    private boolean isLoadingData = false;
    /**
     * Read once at construction, then read again in initData, because the application may fill
     * these values after the fragment is created.
     */
    String app_version = QingnaiApp.getApplication().getApp_version();
    String app_apk_url = QingnaiApp.getApplication().getApp_apk_url();

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * The bus observer is registered before the views are looked up. The adapter must be created
     * before initEvent, because initEvent attaches the grid click listener to it and would hit a
     * null adapter otherwise.
     */
    @Override
    protected void initView() {
        initLiveEventBus();
        sib_corner_rectangle = findViewById(R.id.sib_corner_rectangle);
        rv_me_function = findViewById(R.id.rv_me_function);
        tv_user_usr = findViewById(R.id.tv_user_usr);
        tv_share_app = findViewById(R.id.tv_share_app);
        tv_privacy = findViewById(R.id.tv_privacy);
        tv_about = findViewById(R.id.tv_about);
        tv_call_me = findViewById(R.id.tv_call_me);
        tv_order_me = findViewById(R.id.tv_order_me);
        tv_user_id = findViewById(R.id.tv_user_id);
        tv_user_name = findViewById(R.id.tv_user_name);
        ll_update_user_info = findViewById(R.id.ll_update_user_info);
        ll_cop = findViewById(R.id.ll_cop);
        iv_user_pic = findViewById(R.id.iv_user_pic);
        rl_urer_info = findViewById(R.id.rl_urer_info);
        tv_setting = findViewById(R.id.tv_setting);
        meFunctionListDataAdapter = new MeFunctionListDataAdapter(getAttachActivity());

        initEvent();
    }

    @Override
    protected void initData() {
        // Four columns, so the four items added in getFunctionData fill exactly one row.
        GridLayoutManager layoutManager = new GridLayoutManager(getAttachActivity() , 4);
        rv_me_function.setLayoutManager(layoutManager);
        rv_me_function.setAdapter(meFunctionListDataAdapter);
        app_version = QingnaiApp.getApplication().getApp_version();
        app_apk_url = QingnaiApp.getApplication().getApp_apk_url();
        // Banner fetch starts here for the first display; later refreshes come from tab-selection
        // events.
        getPersonalBanner(7);
        setViewData();
        getFunctionData();
    }

    /**
     * Each item carries an icon, a label, an action string and an analytics event id. The action
     * string decides the branch in the grid click listener: "order" and "realNameDialog" have
     * their own branches, and the other two actions fall through to ActionRouteManager unless an
     * earlier name check matches. Items are appended, so a second call would add them again.
     */
    private void getFunctionData() {
        functionListData.add(new FunctionListItem(R.mipmap.ic_oder_all, "我的课程", "order", Constants.SP_ME_SYS_ORDER_CLICK));
        functionListData.add(new FunctionListItem(R.mipmap.ic_me_sm, "学习计划", "realNameDialog", Constants.SP_ME_REAL_NAME_SYSTEM_CLICK));
        functionListData.add(new FunctionListItem(R.mipmap.ic_me_ts, "会员中心", "https://mp.weixin.qq.com/s/8vY1VVxGswQ9DhvH3mc5vA", Constants.SP_ME_USER_COMPLAINTS_CLICK));
        functionListData.add(new FunctionListItem(R.mipmap.ic_me_fl, "新人福利", "ShowPosterActivity2?title=新人福利&type=new_user_welfare", Constants.SP_ME_NEW_USER_CLICK));

        meFunctionListDataAdapter.setData(functionListData);
    }

    /**
     * Called from onResume, so edits made in UserInfoActivity appear when the user returns. The
     * shown ID is a fixed prefix joined to the uid.
     */
    private void getUserInfo() {
        userInfo = QingnaiApp.getApplication().getUserInfo();
        //设置用户id
        tv_user_id.setText("20240822-"+userInfo.getUid());
        //设置用户名称
        tv_user_name.setText(userInfo.getName());
        String imgUrl = userInfo.getImgUrl();
        // With an empty URL no load is started and the image view keeps whatever it showed before.
        if (ValueUtils.isStrNotEmpty(imgUrl)){
            GlideApp.with(getContext()).load(imgUrl).into(iv_user_pic);
        }

    }

    private void initEvent() {

        // Copies the displayed ID text, prefix included. A failure in the copy is swallowed, and
        // the toast is still shown.
        ll_cop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick returning true drops the tap, which stops a quick double tap from
                // running the action twice; the other handlers use the same guard.
                if (isFastClick()) {
                    return;
                }
                try {
                    AppTool.copy(getAttachActivity(), tv_user_id.getText().toString().trim());
                } catch (Throwable e) {
                }
                toast("已复制");
            }
        });

        ll_update_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                UserInfoActivity.start(getAttachActivity());

            }
        });

        tv_call_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                // Both the OK button and the close icon only dismiss the dialog; the key listener
                // returns false, so back and other keys keep their default handling.
                BaseDialog.Builder builder = new BaseDialog.Builder(getAttachActivity())
                        .setContentView(R.layout.my_contact_us_dialog)
                        .setAnimStyle(BaseDialog.ANIM_SCALE)
                        .setText(R.id.tv_title, "联系我们")
                        .setText(R.id.tv_subtitle, "400-000-0000")
                        .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                            dialog.dismiss();

                        })
                        .setOnKeyListener((dialog, event) -> {
                            return false;
                        });
                builder.show();
                // The close icon is found in the builder's content view after show(). Its listener
                // closes the dialog through the builder, because no dialog is passed in here.
                AppCompatImageView iv_exit = builder.getContentView().findViewById(R.id.iv_exit);
                iv_exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });

                MobclickAgent.onEvent(getAttachActivity(), Constants.SP_ME_CONTACT_INFORMATION_CLICK);
            }
        });

        // Opens the order list directly, with no fast-click guard and no analytics event, unlike
        // the neighbouring handlers.
        tv_order_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderListActivity.start(getActivity());

            }
        });

        tv_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                MobclickAgent.onEvent(getAttachActivity(), Constants.SP_ME_ABOUT_US_CLICK);
                AboutActivity.start(getAttachActivity());

            }
        });

        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings dialog is titled from a string resource; its content depends on the
                // version comparison inside showSysSetDialog.
                showSysSetDialog(getResources().getString(R.string.setting_title_str));

            }
        });

        tv_share_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                MobclickAgent.onEvent(getAttachActivity(), Constants.SP_ME_SHARE_APP_CLICK_CLICK);
                // Any error from building or launching the share is swallowed, so a failed share
                // leaves the page unchanged.
                try {
                    shareMyApp();
                } catch (Throwable t){
                }
            }
        });

        tv_user_usr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                MobclickAgent.onEvent(getAttachActivity(), Constants.SP_ME_PRIVACY_POLICY_CLICK);
                BrowserActivity.start(getAttachActivity(), Constants.SP_USER_URL);
            }
        });

        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {

                    return;
                }
                MobclickAgent.onEvent(getAttachActivity(), Constants.SP_ME_USER_AGREEMENT_CLICK);
                BrowserActivity.start(getAttachActivity(), Constants.SP_PRIVACY_URL);
            }
        });

        // The checks run in a fixed order. The label is compared with the complaint title resource
        // first, then the action is matched against "order", "realNameDialog" and a goods
        // constant, and the label against one name. The first match wins, and anything else goes
        // to ActionRouteManager. The item's analytics event is sent after whichever branch ran,
        // and the method always returns true.
        meFunctionListDataAdapter.setOnFunctionListener(new MeFunctionListDataAdapter.OnMeFunctionListener() {
            @Override
            public boolean setOnMeFunctionListener(int position) {
                // Guards against an empty list; with data present the position is expected to be
                // within the list, since the adapter was given this same list.
                if (ValueUtils.isListNotEmpty(functionListData)) {
                    FunctionListItem functionListItem = functionListData.get(position);
                    if (functionListItem.getName().equals(getString(R.string.complaint_title_str))) {
                        complaintMsgDialog(functionListItem.getName());

                    } else if (functionListItem.getAction().equals("order")) {
                        MyOrderListActivity.start(getActivity());

                    } else if (functionListItem.getAction().equals("realNameDialog")) {
                        showRealNameDialog(functionListItem.getName());
                        
                    } else if (functionListItem.getName().equals("家庭医生")) {

                        // isBtnJump chooses between the in-app chat screen and a poster page
                        // opened through a route string with a title and type in its query.
                        if (QingnaiApp.getApplication().isBtnJump()) {
                            ChatActivity.start(getAttachActivity(), "家庭医生");
                        } else {
                            ActionRouteManager.getInstance().analysisAction("com.zentador.school.ai.ui.activity.ShowPosterActivity2?title=" +
                                    "家庭医生"+"&type=teacher_introduction", getAttachActivity());
                        }
                    } else if (functionListItem.getAction().equals(Constants.SP_BANNER_QING_NAI_GOODS)) {

                        // When in-app jumps are off, a poster holding a single hard-coded image
                        // attachment is built in place and shown instead of the shop.
                        if (QingnaiApp.getApplication().isBtnJump()) {
                            ShopActivity.start(getActivity());
                        } else {
                            Attachments attachments = new Attachments();
                            attachments.setFile_url("https://cdn.app.example/prod/file/2024/11/19/file_20241119_144647_673c34570a04d_3051.jpg");
                            List<Attachments> dataList = new ArrayList<>();
                            dataList.add(attachments);
                            MyDataInfo myDataInfo = new MyDataInfo();
                            myDataInfo.setTitle(getString(R.string.good_shop_str));
                            myDataInfo.setAttachments(dataList);
                            ShowPosterActivity2.start(getAttachActivity(), myDataInfo, myDataInfo.getTitle(), Constants.SP_ACTIVITY_POSTER_RESERVATION_CLICK);
                        }

                    } else {
                        ActionRouteManager.getInstance().analysisAction(functionListItem.getAction(), getAttachActivity());
                    }
                    MobclickAgent.onEvent(getAttachActivity(), functionListItem.getEventId());
                }
                return true;
            }

        });

    }

    /**
     * Re-reads the stored number each time, so the edit box opens pre-filled with the last saved
     * value.
     */
    private void showRealNameDialog(String functionListName) {
        phoneNo = KeyValueManager.getInstance().getPhoneNo();
        BaseDialog.Builder builder = new BaseDialog.Builder(getAttachActivity())
                .setContentView(R.layout.real_name_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setText(R.id.tv_title, functionListName)
                .setText(R.id.tv_subtitle, "")
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                    // Validation leaves the dialog open on failure. An empty value is rejected,
                    // and so is any length other than 11 characters; a 10-character entry, for
                    // example, gets the length toast and nothing is saved.
                    if (ValueUtils.isStrEmpty(phoneNo)) {
                        ToastUtils.show("请填写手机号");
                        return;
                    } else if (phoneNo.length() != 11) {
                        ToastUtils.show("亲，手机号长度为11位");
                        return;
                    }
                    dialog.dismiss();
                    // Saving happens only after dismiss, and the success toast does not wait for
                    // anything, because sendPhone only writes to local key-value storage.
                    sendPhone(phoneNo);
                    ToastUtils.show("提交成功");

                })
                .setOnKeyListener((dialog, event) -> {
                    return false;
                });
        AppCompatImageView iv_exit = builder.getContentView().findViewById(R.id.iv_exit);
        AppCompatEditText et_msg = builder.getContentView().findViewById(R.id.et_msg);
        // The text is set before the watcher is added, so this pre-fill does not pass through
        // afterTextChanged; phoneNo already holds the same value.
        et_msg.setText(phoneNo);

        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        et_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, replaces phoneNo, so the OK button
                // validates exactly what is on screen.
                phoneNo = String.valueOf(s);

            }
        });
        complaintMsg = "";
        builder.show();
    }

    /**
     * The shared text is the share message, a space, then the download URL; the bare message goes
     * separately as the quote.
     */
    private void shareMyApp() throws Throwable {
        String shareContent = getString(R.string.share_title_msg);
        String quote = shareContent;
        StringBuffer shareSb = new StringBuffer();
        shareSb.append(shareContent).append(' ').append(Constants.SP_APP_DOWNLOAD_WEB_URL);

        DataShareManager.getInstance();
        DataShareManager.shareText(getActivity(), shareSb.toString(), quote) ;

    }

    /**
     * Persists the number through KeyValueManager; showRealNameDialog reads it back from there the
     * next time it opens.
     */
    private void sendPhone(String phone) {
        KeyValueManager.getInstance().savePhone(phone);
    }

    //系统设置
    private void showSysSetDialog(String functionListName) {
        // If either remote value is missing, both are replaced with local fallbacks, so the
        // comparison and the update event never work from a half-empty pair.
        if (ValueUtils.isStrEmpty(app_version) || ValueUtils.isStrEmpty(app_apk_url)) {
            app_version = "1.3.2";
            app_apk_url = Constants.SP_APP_APK_URL;
        }
        int compareResult;


        String app_cur_version_name = AppTool.getAppVersionName();
        int app_cur_version_code = AppTool.getAppVersionCode();
        String msg;
        String button = "确认";
        // A result of 1 is read as the remote version being newer and changes the subtitle and
        // button text to the update wording; any other result shows the up-to-date message.
        compareResult = AppTool.compareVersion(app_version, app_cur_version_name);
        if (compareResult == 1) {
            msg = "f发现新版本";
            button = "立即更新";
        } else {
            msg = "已是最新版本";
        }

        int finalCompareResult = compareResult;
        // tv_subtitle is set twice; the later call wins, so the dialog shows msg.
        BaseDialog.Builder builder = new BaseDialog.Builder(getAttachActivity())
                .setContentView(R.layout.sys_set_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setText(R.id.tv_title, functionListName)
                .setText(R.id.tv_subtitle, "")
                .setText(R.id.btn_dialog_custom_ok, button)
                .setText(R.id.tv_subtitle, msg)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button0) -> {
                    dialog.dismiss();
                    // The update event is posted only when an update was detected and both values
                    // are present. Whatever observes Constants.SP_APP_UPDATE_EVENT handles the
                    // download, so this dialog only closes.
                    if (finalCompareResult == 1 && ValueUtils.isStrNotEmpty(app_apk_url) && ValueUtils.isStrNotEmpty(app_version)) {
                        AppUpdateEvent appUpdateEvent = new AppUpdateEvent(false, 0, app_version, "发现新版本", 0, app_apk_url);
                        LiveEventBus.get(Constants.SP_APP_UPDATE_EVENT).post(appUpdateEvent);
                    }
                })
                .setOnKeyListener((dialog, event) -> {
                    return false;
                });
        AppCompatImageView iv_exit = builder.getContentView().findViewById(R.id.iv_exit);
        AppCompatTextView tv_new_version = builder.getContentView().findViewById(R.id.tv_new_version);
        AppCompatTextView tv_version = builder.getContentView().findViewById(R.id.tv_version);
        // The two labels show the remote version and the installed version name beside each other,
        // whatever the comparison returned.
        tv_new_version.setText(getString(R.string.new_version_str)+app_version);
        tv_version.setText(getString(R.string.today_version_str)+app_cur_version_name);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shows a free-text dialog whose typed content is sent to the server through sendContent when
     * OK is pressed.
     */
    private void complaintMsgDialog(String functionListName) {
        BaseDialog.Builder builder = new BaseDialog.Builder(getAttachActivity())
                .setContentView(R.layout.my_complaint_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setText(R.id.tv_title, functionListName)
                .setText(R.id.tv_subtitle, "")
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {

                    // An empty message keeps the dialog open with a prompt; nothing is sent.
                    if (ValueUtils.isStrEmpty(complaintMsg)) {
                        ToastUtils.show("请填写内容");
                        return;
                    }
                    dialog.dismiss();
                    sendContent(complaintMsg);
                    ToastUtils.show("提交成功");

                })
                .setOnKeyListener((dialog, event) -> {
                    return false;
                });
        AppCompatImageView iv_exit = builder.getContentView().findViewById(R.id.iv_exit);
        AppCompatEditText et_msg = builder.getContentView().findViewById(R.id.et_msg);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        et_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The field mirrors the edit box on every change, so the OK handler can read it
                // without holding a reference to the view.
                complaintMsg = String.valueOf(editable);

            }
        });
        // Reset just before show, so text from an earlier opening of the dialog cannot be
        // submitted with an empty box.
        complaintMsg = "";
        builder.show();
    }

    private void sendContent(String content) {

        // If the device id cannot be read, the content is still sent with an empty id instead of
        // being dropped.
        String deviceId = "";
        try {
            deviceId = DeviceIdUtil.getDeviceId(getContext());
        } catch (Throwable t) {
        } 

        // 发送
        EasyHttpApiManager.getInstance()
                .sendContent(this,
                        new HttpCallback<HttpData<List>>(this) {
                            @Override
                            public void onStart(Call call) {
                                Timber.i("sendContent onStart");
                            }

                            @Override
                            public void onSucceed(HttpData<List> result) {
                                Timber.d("sendContent  onSucceed" + result.getData());
                            }
                            @Override
                            public void onFail(Exception e) {
                                Timber.e("sendContent %s - onFail",  ExceptionTool.getExceptionDetail(e));
                            }
                        },
                        content, deviceId);
    }

    @Override
    public void onLeftClick(View v) {

    }

    @Override
    public void onRightClick(View v) {
          
    }

    @Override
    public void onTitleClick(View v) {
        
    }

    /**
     * Re-applied on every resume so this tab gets dark status-bar icons whenever it comes back
     * into view.
     */
    private void setStatusBarConfig() {
        getAttachActivity().getStatusBarConfig()
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Observed with the host activity as lifecycle owner, so delivery follows the activity's
     * lifecycle rather than this fragment's view.
     */
    private void initLiveEventBus() {
        LiveEventBus
                .get(Constants.SP_TAB_PAGE_SELECTED_EVENT, TabPageSelectedEvent.class)
                .observe(getActivity(), new Observer<TabPageSelectedEvent>() {
                    @Override
                    public void onChanged(TabPageSelectedEvent event) {
                        Timber.d("展示订阅页面");
                        // Empty events are ignored; only a present event reaches the position
                        // check.
                        if (ValueUtils.isNotEmpty(event)) {
                            getTabPageSelectedEvent(event);

                        }
                    }
                });
    }

    /**
     * Rebuilds the carousel items from the stored response, in the same order, so a click position
     * maps straight back to its data entry.
     */
    private void sibCornerRectangle() {
        mBannerData = new ArrayList<>();
        for (MyDataInfo myDataInfo : personalBannerData.getData()) {
            mBannerData.add(new MyBannerItem(myDataInfo.getCover(), myDataInfo.getTitle()));
        }

        boolean canLoop = true;
        // Looping and the indicator are turned on only for two or more banners. With exactly one
        // banner, canLoop is false, and the banner stays still with no indicator.
        if (ValueUtils.isListNotEmpty(personalBannerData.getData()) && personalBannerData.getData().size() > 1) {
            canLoop = true;
        } else {
            canLoop = false;
        }
        ((SimpleImageBanner) sib_corner_rectangle.setIndicatorWidth(11).setIndicatorHeight(2).setAutoScrollEnable(canLoop).setIndicatorShow(canLoop).setIndicatorCornerRadius(2).setSource(mBannerData))
                .setOnItemClickListener(new BaseBanner.OnItemClickListener<BannerItem>() {
                    @Override
                    public void onItemClick(View view, BannerItem item, int position) {
                        MobclickAgent.onEvent(getAttachActivity(), Constants.SP_ME_BANNER_CLICK);
                        if (ValueUtils.isListNotEmpty(personalBannerData.getData())) {
                            // The response is indexed with the clicked position; this holds
                            // because mBannerData was built one item per entry in the same order.
                            MyDataInfo myDataInfo = personalBannerData.getData().get(position);
                            List<Attachments> attachmentsList = myDataInfo.getAttachments();
                            String url = myDataInfo.getUrl();
                            // An entry with attachments always opens the poster page, whatever its
                            // URL; URL matching is used only when there are no attachments.
                            if (ValueUtils.isListNotEmpty(attachmentsList)) {
                                ShowPosterActivity2.start(getAttachActivity(), myDataInfo, myDataInfo.getTitle(), Constants.SP_ACTIVITY_POSTER_RESERVATION_CLICK);
                            } else if (url.equals(Constants.SP_BANNER_QING_NAI_Wx)) {
                                if (QingnaiApp.getApplication().isBtnJump()) {
                                    QingnaiApp.getApplication().jumpToQingNaiWxSapp();
                                }

                            } else if (url.contains(Constants.SP_BANNER_QING_NAI_Wx_URL)) {
                                if (QingnaiApp.getApplication().isBtnJump()) {
                                    String prefix = Constants.SP_BANNER_QING_NAI_Wx_URL;
                                    // 获取后缀
                                    String suffix = url.substring(prefix.length(), url.length());
                                    QingnaiApp.getApplication().jumpToQingNaiWxSapp(URLDecoder.decode(suffix));
                                }
                            } else if (url.equals(Constants.SP_BANNER_QING_NAI_GOODS)) {

                                if (QingnaiApp.getApplication().isBtnJump()) {
                                    QingnaiApp.getApplication().jumpToQingNaiGoods();
                                }
                            } else if (url.contains(Constants.SP_BANNER_QING_NAI_GOODS_URL)) {
                                if (QingnaiApp.getApplication().isBtnJump()) {
                                    String prefix = Constants.SP_BANNER_QING_NAI_GOODS_URL;
                                    // 获取后缀
                                    String suffix = url.substring(prefix.length(), url.length());
                                    QingnaiApp.getApplication().jumpToQingNaiGoods(URLDecoder.decode(suffix));
                                }
                            } else if (url.equals(Constants.SP_BANNER_QINGNAI_QYWX)) {
                                if (QingnaiApp.getApplication().isBtnJump()) {
                                    QingnaiApp.getApplication().jumpToQyWx();
                                }
                            } else if (url.contains(Constants.SP_BANNER_QINGNAI_QYWX_URL)) {
                                if (QingnaiApp.getApplication().isBtnJump()) {
                                    String prefix = Constants.SP_BANNER_QINGNAI_QYWX_URL;
                                    // 获取后缀
                                    String suffix = url.substring(prefix.length(), url.length());
                                    QingnaiApp.getApplication().jumpToQyWx(URLDecoder.decode(suffix));
                                }

                            } else if (url.contains(Constants.SP_BANNER_QINGNAI_WXKF_URL)) {
                                if (QingnaiApp.getApplication().isBtnJump()) {
                                    String prefix = Constants.SP_BANNER_QINGNAI_WXKF_URL;
                                    // 获取后缀
                                    String suffix = url.substring(prefix.length(), url.length());
                                    QingnaiApp.getApplication().jumpToWeiXinKeFu(suffix);
                                }

                            } else {
                                // Any URL that matches none of the known constants is handed to
                                // the general action router.
                                ActionRouteManager.getInstance().analysisAction(url, getAttachActivity());
                            }
                        }

                    }
                }) .startScroll();

    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarConfig();
        getUserInfo();


    }

    /**
     * Every event updates the stored position, but only position 3 counts a page view and triggers
     * a banner reload, which getPersonalBanner skips if one is already running.
     */
    private void getTabPageSelectedEvent(TabPageSelectedEvent event) {
        selectedTabPosition = event.getPosition();
        if (selectedTabPosition == 3) {
            MobclickAgent.onEvent(getAttachActivity(), Constants.SP_PAGE_TOB_ME);
            getPersonalBanner(7);
        }
    }

    /**
     * kind, pageNum and pageSize are passed straight to the list API; the response replaces
     * personalBannerData as a whole.
     */
    private void getPersonalBanner(int kind ) {
        if (isLoadingData) {
            return;
        }
        // 发送
        EasyHttpApiManager.getInstance()
                .getListDataApi(this,
                new HttpCallback<HttpData<PersonalBannerData>>(this) {
                    @Override
                    public void onStart(Call call) {
                        Timber.i("getPersonalBanner onStart");
                        // The busy flag is raised only once the request actually starts, and is
                        // lowered in both success and failure, so a failed load does not block
                        // later refreshes.
                        isLoadingData = true;
                    }

                    @Override
                    public void onSucceed(HttpData<PersonalBannerData> result) {
                        Timber.d("getPersonalBanner  onSucceed" + result.getData());
                        isLoadingData = false;
                        personalBannerData = result.getData();

                        // The carousel rebuild is posted as a separate message on the current
                        // thread's looper instead of running inside the callback.
                        new android.os.Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // 刷新轮播条
                                updateViewData();
                            }
                        });

                    }
                    @Override
                    public void onFail(Exception e) {
                        Timber.e("getPersonalBanner %s - onFail",  ExceptionTool.getExceptionDetail(e));
                        isLoadingData = false;
                    }
                },
                        kind, pageNum, pageSize
                        );
    }

    /**
     * Redraws the carousel from the stored response.
     */
    private void updateViewData() {
        sibCornerRectangle();
    }

    private void setViewData() {

    }
}
