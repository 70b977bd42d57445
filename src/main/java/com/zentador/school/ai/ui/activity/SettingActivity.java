/*
 * Settings screen that shows the installed version name. Tapping the update row opens a dialog
 * comparing that version with the version the application object holds from the server. The dialog
 * labels its button according to that comparison, and confirming can post an AppUpdateEvent on the
 * event bus for a listener to act on. Like other routed screens, it can take its title from an
 * action_bundle extra.
 */
package com.zentador.school.ai.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.hjq.base.BaseDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.engtiy.AppUpdateEvent;
import com.zentador.school.ai.utils.AppTool;
import com.zentador.school.ai.utils.ValueUtils;

public class SettingActivity extends AppActivity {

    private AppCompatTextView tv_version;
    private AppCompatTextView tv_update;
    private AppCompatTextView tv_cancel_account;


    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when the caller is not an Activity; the animated
        // start falls back to a plain start if it throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ActivityCompat.startActivity (context, intent, ActivityOptionsCompat.makeCustomAnimation (context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle ( ));
        } catch (Throwable e) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_activity;
    }

    @Override
    protected void initView() {
        tv_version=findViewById(R.id.tv_version);
        tv_update=findViewById(R.id.tv_update);
        tv_cancel_account=findViewById(R.id.tv_cancel_account);
        initEvent();
    }

    private void initEvent() {
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built anew on each tap, so it reflects the versions held at that
                // moment.
                showSysSetDialog("版本更新");
            }


        });
    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        Bundle bundle=intent.getBundleExtra("action_bundle");
        if (ValueUtils.isNotEmpty(bundle)){
            String title=bundle.getString("title");
            getTitleBar().setTitle(title);
        }
        // Shows the installed version name with a "v" prefix.
        tv_version.setText("v"+AppTool.getAppVersionName());
    }


    private void showSysSetDialog(String msg){
        String app_apk_version = QingnaiApp.getApplication().getApp_version();
        String app_apk_url = QingnaiApp.getApplication().getApp_apk_url();
        String appVersionName = AppTool.getAppVersionName();
        AppTool.getAppVersionCode();
        // Only a result of 1, taken as the server version being newer, switches the button label
        // and allows the update event.
        int compareInt=AppTool.compareVersion(app_apk_version, appVersionName);
        String buttonName ="已是最新版本";
        if (compareInt==1){
            buttonName ="立即更新";
        }

        BaseDialog.Builder builder = new BaseDialog.Builder<>( SettingActivity.this )
                .setContentView(R.layout.sys_set_dialog)         // 设置 dialog 布局
                .setAnimStyle(BaseDialog.ANIM_IOS)             // 设置 dialog 动画
                .setText(R.id.tv_title, msg)  // 设置文本
                .setText(R.id.tv_subtitle, "")
                .setText(R.id.btn_dialog_custom_ok, buttonName)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (baseDialog, view) -> {
                    baseDialog.dismiss();
                    // Confirming always dismisses the dialog. The event is posted only when the
                    // server version is newer and both the URL and the version are non-empty; it
                    // carries a fixed message and zeros in its numeric fields.
                    if (compareInt==1 && ValueUtils.isStrNotEmpty(app_apk_url)&& ValueUtils.isStrNotEmpty(app_apk_version)){
                        LiveEventBus.get(Constants.SP_APP_UPDATE_EVENT)
                                .post(new AppUpdateEvent(false, 0, app_apk_version, "发现新版本", 0,app_apk_url));
                    }
                })
                .setOnKeyListener((baseDialog, event) ->
                        // 不拦截按键事件
                      false
                );
        // The dialog's views are looked up in the builder's content view before show, so their
        // text and listeners are in place when it appears.
        AppCompatImageView iv_exit=builder.getContentView(). findViewById(R.id.iv_exit);

        AppCompatTextView tv_new_version=builder.getContentView(). findViewById(R.id.tv_new_version);
        // This tv_version is the dialog's label and shadows the activity field of the same name.
        AppCompatTextView tv_version=builder.getContentView(). findViewById(R.id.tv_version);


        tv_new_version.setText(getString(R.string.new_version_str)+app_apk_version);
        tv_version.setText(getString(R.string.today_version_str)+appVersionName);


        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon dismisses the dialog without posting any event.
                builder.dismiss();
            }
        });

        builder.show();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {
        finish();

    }
}
