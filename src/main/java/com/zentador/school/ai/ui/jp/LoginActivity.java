/*
 * Collects a name and password and submits them through loginUserDataApi, closing the screen when
 * that call reports success. Tapping the tips text instead opens RegisterActivity and closes this
 * screen. initData runs getIndexDialogShow once with a listener that does nothing on success.
 */
package com.zentador.school.ai.ui.jp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;

import timber.log.Timber;

public class LoginActivity extends AppActivity {

    private EditText nameEdt;
    private EditText pwdEdt;
    private EditText yzmEdt;
    private TextView registerTx;
    private TextView codeTv;
    private LinearLayout layout_pwd_login;
    private LinearLayout layout_yzm_login;
    private TextView loginTipsTx;
    private Button loginBtn;
    private String type;




    /**
     * Adds FLAG_ACTIVITY_NEW_TASK for a non-Activity context and falls back to a plain start if
     * the animated one throws.
     */
    @Log
    public static void start(Context context) {
        final Intent intent = new Intent(context, LoginActivity.class);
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
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        nameEdt = findViewById(R.id.nameEdt);
        pwdEdt = findViewById(R.id.pwdEdt);
        yzmEdt = findViewById(R.id.yzmEdt);
        registerTx = findViewById(R.id.registerTx);
        codeTv = findViewById(R.id.codeTv);
        layout_pwd_login = findViewById(R.id.layout_pwd_login);
        layout_yzm_login = findViewById(R.id.layout_yzm_login);
        loginTipsTx = findViewById(R.id.loginTipsTx);
        loginBtn = findViewById(R.id.loginBtn);
        initEvent();
    }

    private void initEvent() {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so input made only of spaces counts as empty and is
                // rejected with a toast before any request.
                String name = nameEdt.getText().toString().trim();
                String pwd = pwdEdt.getText().toString().trim();
                if (ValueUtils.isStrEmpty(name)) {
                    toast(R.string.not_home_str);
                    return;
                }
                if (ValueUtils.isStrEmpty(pwd)) {
                    toast(R.string.not_pwd_str);
                    return;
                }
                // The listener finishes this screen only when the login call reports success.
                loginUserDataApi(name, pwd, new IndexDialogShowListener() {
                    @Override
                    public void onSucceed() {
                        finish();
                    }
                });
            }
        });
        loginTipsTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration replaces this screen rather than stacking on top of it, because
                // this one is finished right after.
                RegisterActivity.start(LoginActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // A throw from getIndexDialogShow is logged and does not stop the screen from opening.
        try {
            getIndexDialogShow(new IndexDialogShowListener() {
                @Override
                public void onSucceed() {
                }
            });
        } catch (Throwable e) {
            Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }

    /**
     * Because super is not called, the system back action does nothing here; the screen closes
     * only through the handlers that call finish.
     */
    @Override
    public void onBackPressed() {


    }
}
