/*
 * Describes a course detail request carrying an id, sent to the same path as CourseDetailDataApi
 * and ArticleDetailsDataApi.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class CourseDetailDataByIdApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_COURSE_DETAIL_ID;
    }


    private Integer id;

    public CourseDetailDataByIdApi setId(Integer id) {
        this.id = id;
        return this;
    }
    public final class Bean {

    }
}
