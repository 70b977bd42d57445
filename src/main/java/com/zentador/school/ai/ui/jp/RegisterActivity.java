/*
 * Collects a phone number and password, requires the agreement checkbox and registers through
 * EasyHttpApiManager together with a device id. After a successful registration it logs in with
 * the same credentials and closes once that login succeeds. initView binds the views, builds the
 * agreement text with two tappable green ranges and wires the submit button and the login link.
 * register validates the input and hands off to registerUser, whose callback shows the loading
 * dialog on start and hides it on success or failure.
 */
package com.zentador.school.ai.ui.jp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.hjq.http.listener.HttpCallback;
import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.http.api.RegisterUserDataApi;
import com.zentador.school.ai.http.model.HttpData;
import com.zentador.school.ai.manager.EasyHttpApiManager;
import com.zentador.school.ai.utils.DeviceIdUtil;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 注册界面
 *
 */
public class RegisterActivity extends AppActivity {

    EditText et_register_phone;
    EditText et_register_pwd;

    Button btn_register_submit;
    EditText et_register_code;
    TextView tv_register_login;
    EditText et_register_yqm;
    /**
     * Agreement checkbox. register refuses to submit while it is unchecked.
     */
    CheckBox cBoxEnXieyi;
    TextView codeTv;

    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable throwable) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        et_register_phone = findViewById(R.id.et_register_phone);
        et_register_code = findViewById(R.id.et_register_code);
        codeTv = findViewById(R.id.codeTv);
        et_register_phone = findViewById(R.id.et_register_phone);
        et_register_pwd = findViewById(R.id.et_register_pwd);
        et_register_yqm = findViewById(R.id.et_register_yqm);
        cBoxEnXieyi = findViewById(R.id.cBoxEnXieyi);
        tv_register_login = findViewById(R.id.tv_register_login);
        btn_register_submit = findViewById(R.id.btn_register_submit);
        treatyTips();
        initEvent();
    }

    private void initEvent() {
        // Submit runs validation and then registration. The login link only closes this screen.
        btn_register_submit.setOnClickListener(view -> register());
        tv_register_login.setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        // The listener passed here does nothing on success. Any throwable from the call is logged
        // so the screen still opens.
        try {
            getIndexDialogShow(new IndexDialogShowListener() {
                @Override
                public void onSucceed() {

                }
            });
        } catch (Throwable throwable) {
            Timber.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
        }
    }

    private void register() {
        // phoneStr holds the et_register_phone text and pwdStr the et_register_pwd text. They
        // reach registerUser in that order as phone and pwd. Both are trimmed first.
        String phoneStr = et_register_phone.getText().toString().trim();
        String pwdStr = et_register_pwd.getText().toString().trim();
        // The checks run in a fixed order and stop at the first failure. Example: a phone field
        // holding only spaces trims to empty, shows not_home_str and never reaches the password or
        // agreement checks.
        if (ValueUtils.isStrEmpty(phoneStr)) {
            toast(R.string.not_home_str);
            return;
        }
        if (ValueUtils.isStrEmpty(pwdStr)) {
            toast(R.string.not_pwd_str);
            return;
        }

        if (!cBoxEnXieyi.isChecked()) {
            toast(R.string.nusclected_term_str);
            return;
        }
        registerUser(phoneStr, pwdStr);
    }

    private void registerUser(String phone, String pwd) {
        // If the device id lookup throws, deviceId keeps its initial value and registration
        // proceeds anyway.
        String deviceId = "";
        try {
            deviceId = DeviceIdUtil.getDeviceId(getContext());
        } catch (Throwable throwable) {
        }
        EasyHttpApiManager.getInstance()
                .registerUserDataApi(this,
                        new HttpCallback<HttpData<RegisterUserDataApi.Bean>>(this) {
                            @Override
                            public void onSucceed(HttpData<RegisterUserDataApi.Bean> data) {
                                Timber.d("registerUserDataApi" + " " + " onSucceed" + data.getData());
                                hideDialog();
                                // After 100 ms a success toast shows, then login runs with the
                                // same phone and password. finish is called only from that login
                                // listener's onSucceed.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast(R.string.registered_successfully_str);
                                        loginUserDataApi(phone, pwd, new IndexDialogShowListener() {
                                            @Override
                                            public void onSucceed() {
                                                finish();
                                            }

                                        });
                                    }
                                }, 100);
                            }

                            @Override
                            public void onStart(Call call) {
                                Timber.i("registerUserDataApi" + " " + "onStart");
                                showDialogNow();
                            }

                            @Override
                            public void onFail(Exception e) {
                                Timber.e("registerUserDataApi %s - onFail", ExceptionTool.getExceptionDetail(e));
                                String mess = ExceptionTool.getExceptionDetail(e);
                                if (ValueUtils.isStrNotEmpty(mess)) {
                                    String result = mess.replaceAll("[^\\u4e00-\\u9fa5]", "");
                                    toast(result);
                                }
                                // The dialog is hidden whether or not a message was shown.
                                hideDialog();
                            }

                        }, phone, pwd,deviceId);
    }

    /**
     * 协议
     */
    private void treatyTips() {
        TextView treatyTips = findViewById(R.id.treatyTx);
        treatyTips.setText(getSpan());
        // A transparent highlight hides the background flash when a span is tapped.
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        treatyTips.setHighlightColor(Color.TRANSPARENT);
        treatyTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString getSpan() {
        View.OnClickListener firstClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        View.OnClickListener secondClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        String xieyi1 = getString(R.string.r_term_des_1);
        String xieyi2 = getString(R.string.r_term_des_2);
        String xieyi3 = getString(R.string.and_title_str);
        // The text is xieyi1, then xieyi3, then xieyi2. Both ranges below are computed from these
        // lengths.
        SpannableString spannableStringBuilder = new SpannableString(xieyi1 + xieyi3 + xieyi2);
        // The last six characters of the whole text become tappable and forward to
        // secondClickListener. Example: lengths 12, 1 and 8 give a total of 21, so the range is 15
        // to 21. The total must be at least 6 or setSpan throws.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The underline is removed, so the link is marked only by the green
                // ForegroundColorSpan added next.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View v) {
                secondClickListener.onClick(v);
            }
        }, xieyi1.length() + xieyi3.length() + xieyi2.length() - 6, xieyi1.length() + xieyi3.length() + xieyi2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置颜色
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#01BD5B")), xieyi1.length() + xieyi3.length() + xieyi2.length() - 6, xieyi1.length() + xieyi3.length() + xieyi2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The first range runs from fixed index 7 to the end of xieyi1, so xieyi1 must be at least
        // 7 characters long. Example: a 12-character xieyi1 makes indices 7 to 12 tappable.
        int startIndex = 7;
        int endIndex = xieyi1.length();

        spannableStringBuilder.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View v) {
                // Taps on the first range are forwarded to firstClickListener.
                firstClickListener.onClick(v);
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置颜色
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#01BD5B")), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    @Override
    public void onLeftClick(View view) {
        // The left title-bar action closes registration. The title and right actions do nothing.
        finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }
}
