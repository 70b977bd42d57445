/*
 * Describes the index request; it declares no fields, so nothing but the path from getApi defines
 * it.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class IndexDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_INDEX;
    }



    public final class Bean {

    }
}
