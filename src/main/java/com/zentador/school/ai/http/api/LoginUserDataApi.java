/*
 * Describes a login request carrying phone and password through chained setters. Its Bean holds
 * the user id returned for it.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class LoginUserDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_LOGIN_USER;
    }

    private String phone;
    private String pwd;
    private String uuid;

    public LoginUserDataApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public LoginUserDataApi setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }

    public final class Bean {

        /**
         * A primitive int, so a Bean whose uid is never filled reads as 0, not null.
         */
        private int uid;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
