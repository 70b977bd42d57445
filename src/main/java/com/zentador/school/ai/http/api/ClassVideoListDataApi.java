/*
 * Describes a request for a course's chapter list, carrying course_id; the field is an Integer, so
 * it stays null until setCourse_id is called.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class ClassVideoListDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_VIDEO_COURSE_LIST;
    }


    private Integer course_id;

    public ClassVideoListDataApi setCourse_id(Integer course_id) {
        this.course_id = course_id;
        return this;
    }

    public final class Bean {

    }
}
