/*
 * Holds a signed-in user's id, display name, image URL and token. Getters pass the nullable fields
 * through the optString and optInteger helpers inherited from BaseBean, while setters store values
 * unchanged.
 */
package com.zentador.school.ai.engtiy;

import com.zentador.school.ai.R;
import com.zentador.school.ai.app.QingnaiApp;

public class UserInfo extends BaseBean {

    private Integer uid;
    private String name;
    private String imgUrl;
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImgUrl() {
        return optString(imgUrl);
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        // The fallback is the app_name string resource joined to getUid(); with uid 7 it reads as
        // the app name followed by "7". Java builds this argument on every call, even when name is
        // set, so the application instance must already exist.
        return optString(name, QingnaiApp.getApplication().getResources().getString(R.string.app_name)+getUid());
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getUid() {
        return optInteger(uid, 0);
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

}
