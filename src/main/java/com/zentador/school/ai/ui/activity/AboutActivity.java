/*
 * Shows the app's about screen: start() opens it, and initView binds the three text views and
 * makes the ICP text a tappable link. initData then sets the title from the launching intent's
 * bundle, the version name and a fixed channel label. initData writes to views bound in initView,
 * so it depends on initView having run first.
 */
package com.zentador.school.ai.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.utils.AppTool;
import com.zentador.school.ai.utils.ValueUtils;

public class AboutActivity extends AppActivity {

    private AppCompatTextView app_icp;
    private AppCompatTextView tv_version;
    private AppCompatTextView app_channel;

    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        // Starting an activity from a non-Activity context, such as an Application or Service,
        // needs FLAG_ACTIVITY_NEW_TASK or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If launching with the custom enter/fade animation fails for any reason, the catch
        // retries a plain startActivity with the same intent.
        try {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(
                    context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable ignored) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_activity;
    }

    @Override
    protected void initView() {
        app_icp = findViewById(R.id.app_icp);
        tv_version = findViewById(R.id.tv_version);
        app_channel = findViewById(R.id.app_channel);
        initEvent();
    }

    private void initEvent() {
        app_icp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when isFastClick reports a rapid repeat tap.
                if (isFastClick()) {
                    return;
                }
                // Any failure to open the ICP URL, such as no app handling ACTION_VIEW, is
                // swallowed and the tap does nothing.
                try{
                    Uri uri = Uri.parse(Constants.APP_ICP_URL);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }catch (Throwable ignored){
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The title is applied only when the intent carries an "action_bundle" extra; otherwise
        // the title bar keeps its default.
        Bundle bundle = getIntent().getBundleExtra("action_bundle");
        if (ValueUtils.isNotEmpty(bundle)) {
            String title = bundle.getString("title");
            getTitleBar().setTitle(title);
        }
        tv_version.setText("v"+ AppTool.getAppVersionName());
        app_channel.setText("channel: school");
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }
}
