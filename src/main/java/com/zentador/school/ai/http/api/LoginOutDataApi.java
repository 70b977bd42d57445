/*
 * Describes the logout request, which declares no fields and is defined only by the path from
 * getApi.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class LoginOutDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_LOGIN_OUT;
    }

    public final class Bean {

    }
}
