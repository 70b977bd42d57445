/*
 * Describes a course list request carrying type and page, identical in fields and path to
 * ActivityDataApi.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class PersonalBannerDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_COURSE_LIST;
    }


    private String type;
    private Integer page;

    public PersonalBannerDataApi setType(String type) {
        this.type = type;
        return this;
    }

    public PersonalBannerDataApi setPage(Integer page) {
        this.page = page;
        return this;
    }

    public final class Bean {

    }
}
