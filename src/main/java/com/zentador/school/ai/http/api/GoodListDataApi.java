/*
 * Describes a goods list request carrying a page number, an Integer that stays null unless setPage
 * is called.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class GoodListDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_GOODS_LIST;
    }


    private Integer page;

    public GoodListDataApi setPage(Integer page) {
        this.page = page;
        return this;
    }

    public final class Bean {

    }
}
