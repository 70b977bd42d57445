/*
 * Describes a course detail request that carries only a dietitian value. It uses the same path as
 * CourseDetailDataByIdApi, which sends id instead.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class CourseDetailDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_COURSE_DETAIL_ID;
    }

    private Integer dietitian;

    public CourseDetailDataApi setDietitian(Integer dietitian) {
        this.dietitian = dietitian;
        return this;
    }
    public final class Bean {

    }
}
