/*
 * Describes a paged title list request carrying page, size and cid. All three are primitive ints,
 * so any setter left uncalled leaves its value at 0. It shares its path with ArticleSearchDataApi.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public  final class ListDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_TITLES_LIST;
    }


    private int page;
    private int size;
    private int cid;

    public ListDataApi setPage(int page) {
        this.page = page;
        return this;
    }

    public ListDataApi setSize(int size) {
        this.size = size;
        return this;
    }

    public ListDataApi setCid(int cid) {
        this.cid = cid;
        return this;
    }

    public  final class Bean {



    }
}
