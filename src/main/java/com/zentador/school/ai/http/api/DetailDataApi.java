/*
 * Describes a detail request for the list detail path, carrying a single Integer id that stays
 * null until set.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class DetailDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_LIST_DETAIL;
    }

    private Integer id;

    public DetailDataApi setId(Integer id) {
        this.id = id;
        return this;
    }

    public final class Bean {

    }
}
