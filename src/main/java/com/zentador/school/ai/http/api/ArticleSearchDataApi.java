/*
 * Describes a title search request carrying title and cid. It shares its path with ListDataApi,
 * which sends paging fields instead of a title.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class ArticleSearchDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_TITLES_LIST;
    }

    private String title;
    private Integer cid;
    public ArticleSearchDataApi setTitle(String title) {
        this.title = title;
        return this;
    }

    public ArticleSearchDataApi setCid(Integer cid) {
        this.cid = cid;
        return this;
    }


    public final class Bean {

    }
}
