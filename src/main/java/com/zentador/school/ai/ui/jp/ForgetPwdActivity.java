/*
 * A password-reset form screen that gives the base AppActivity its layout and binds the phone,
 * code and two password fields plus the code label in initView. No input is read or sent in this
 * code. The left (back) action only closes the screen, and initData and the title and right
 * handlers do nothing.
 */
package com.zentador.school.ai.ui.jp;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentador.school.ai.R;
import com.zentador.school.ai.app.AppActivity;

public class ForgetPwdActivity extends AppActivity {

    ImageView backImageView;
    TextView titleTextView;
    TextView tv_forget_code;

    EditText et_forget_code,et_forget_pwd,et_forget_pwd_sure,et_forget_phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }
    @Override
    protected void initView() {
        et_forget_phone=findViewById(R.id.et_forget_phone);
        et_forget_code=findViewById(R.id.et_forget_code);
        et_forget_pwd=findViewById(R.id.et_forget_pwd);
        et_forget_pwd_sure=findViewById(R.id.et_forget_pwd_sure);
        tv_forget_code=findViewById(R.id.tv_forget_code);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLeftClick(View view) {
        // Closing the screen drops anything typed into the form, since no field value is saved
        // anywhere.
        finish();
    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onRightClick(View view) {

    }


}
