/*
 * Fills a profile screen from the user kept by QingnaiApp and then from a UserInfoApi request.
 * initData shows the stored user first, so the screen has content while the request runs. On
 * success the server's name and avatar URL are merged into the stored user, written back and shown
 * again through the same showUserInfo. A failed request leaves the stored values on screen and
 * shows the error as a toast.
 */
package com.zentador.school.ai.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zentador.school.ai.R;
import com.zentador.school.ai.aop.Log;
import com.zentador.school.ai.app.AppActivity;
import com.zentador.school.ai.app.QingnaiApp;
import com.zentador.school.ai.engtiy.UserInfo;
import com.zentador.school.ai.http.api.UserInfoApi;
import com.zentador.school.ai.http.glide.GlideApp;
import com.zentador.school.ai.http.model.HttpData;
import com.zentador.school.ai.manager.KeyValueManager;
import com.zentador.school.ai.utils.ExceptionTool;
import com.zentador.school.ai.utils.ValueUtils;

import okhttp3.Call;

import timber.log.Timber;

/**
 * Shows the signed-in user's profile: avatar, name, id and phone. The stored user is shown at once,
 * then refreshed from the server (API_USER_INFO) and saved, so the Me tab shows it on return.
 */
public class UserInfoActivity extends AppActivity {

    private AppCompatImageView aiv_avatar;
    private AppCompatTextView atv_user_name;
    private AppCompatTextView atv_user_id;
    private AppCompatTextView atv_user_phone;

    @Log
    public static void start(Context context) {
        // No extras are needed; the screen reads everything from the app and the stored
        // key-values.
        Intent intent = new Intent(context, UserInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(
                    context, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in).toBundle());
        } catch (Throwable ignored) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        aiv_avatar = findViewById(R.id.aiv_avatar);
        atv_user_name = findViewById(R.id.atv_user_name);
        atv_user_id = findViewById(R.id.atv_user_id);
        atv_user_phone = findViewById(R.id.atv_user_phone);
    }

    @Override
    protected void initData() {
        setTitle("个人信息");
        showUserInfo(QingnaiApp.getApplication().getUserInfo());
        getUserInfoApi();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfoApi() {
        EasyHttp.get(this)
                .api(new UserInfoApi())
                .request(new HttpCallback<HttpData<UserInfo>>(this) {
                    @Override
                    public void onStart(Call call) {
                        Timber.i("getUserInfoApi onStart");
                        // The loading dialog opened here is closed in both onSucceed and onFail.
                        showDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<UserInfo> data) {
                        Timber.d("getUserInfoApi onSucceed" + data.getData());
                        hideDialog();
                        UserInfo serverInfo = data.getData();
                        // An empty server answer leaves the stored user and the screen unchanged.
                        if (ValueUtils.isEmpty(serverInfo)) {
                            return;
                        }
                        // Only the profile fields are taken; the stored uid and token stay.
                        UserInfo userInfo = QingnaiApp.getApplication().getUserInfo();
                        userInfo.setName(serverInfo.getName());
                        userInfo.setImgUrl(serverInfo.getImgUrl());
                        QingnaiApp.getApplication().setUserInfo(userInfo);
                        // Shown again from the merged object so the screen matches what was
                        // stored.
                        showUserInfo(userInfo);
                    }

                    @Override
                    public void onFail(Exception e) {
                        Timber.e("getUserInfoApi %s - onFail", ExceptionTool.getExceptionDetail(e));
                        hideDialog();
                        // The exception's message is shown as is, and the profile drawn earlier
                        // stays.
                        toast(e.getMessage());
                    }
                });
    }

    private void showUserInfo(UserInfo userInfo) {
        // An empty user, as ValueUtils judges it, leaves the views as they were.
        if (ValueUtils.isEmpty(userInfo)) {
            return;
        }
        // The name is shown as given; the id below is the uid appended to a fixed prefix, so uid
        // 57 ends in "-57".
        atv_user_name.setText(userInfo.getName());
        // The same id form as the Me tab shows.
        atv_user_id.setText("20240822-" + userInfo.getUid());
        // The phone number comes from KeyValueManager, not from UserInfo, so the server refresh
        // never changes it.
        atv_user_phone.setText(KeyValueManager.getInstance().getPhoneNo());
        String imgUrl = userInfo.getImgUrl();
        // Without an avatar URL nothing is loaded, and the image view keeps whatever it showed
        // before.
        if (ValueUtils.isStrNotEmpty(imgUrl)) {
            GlideApp.with(getContext()).load(imgUrl).into(aiv_avatar);
        }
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
