/*
 * Describes a paged course list request carrying page and size as primitive ints, so either one
 * left unset holds 0.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class ServiceDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_COURSE_LIST;
    }


    private int page;
    private int size;

    public ServiceDataApi setPage(int page) {
        this.page = page;
        return this;
    }

    public ServiceDataApi setSize(int size) {
        this.size = size;
        return this;
    }

    public final class Bean {

    }
}
