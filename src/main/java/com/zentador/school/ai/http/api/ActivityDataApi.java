/*
 * Describes a course list request for the EasyHttp layer: getApi supplies the path, the type and
 * page fields are the values the request carries, and each setter returns this so calls can be
 * chained.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class ActivityDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_COURSE_LIST;
    }


    private String type;
    private Integer page;

    public ActivityDataApi setType(String type) {
        this.type = type;
        return this;
    }

    public ActivityDataApi setPage(Integer page) {
        this.page = page;
        return this;
    }

    public final class Bean {

    }
}
