/*
 * Describes a course detail request that carries one id; its path is shared with
 * CourseDetailDataApi and CourseDetailDataByIdApi.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class ArticleDetailsDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_COURSE_DETAIL;
    }


    private Integer id;

    public ArticleDetailsDataApi setId(Integer id) {
        this.id = id;
        return this;
    }

    public final class Bean {

    }
}
