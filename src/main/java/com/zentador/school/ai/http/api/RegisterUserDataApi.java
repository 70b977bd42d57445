/*
 * Describes a registration request carrying phone, password and uuid, each a String that stays
 * null until its chained setter is called.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class RegisterUserDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_REG_USER;
    }

    private String phone;
    private String pwd;
    private String uuid;

    public RegisterUserDataApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public RegisterUserDataApi setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }

    public RegisterUserDataApi setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public final class Bean {

    }
}
