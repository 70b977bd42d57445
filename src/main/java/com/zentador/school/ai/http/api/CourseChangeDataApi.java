/*
 * Describes a course change request carrying an action code and an id; both are Integer fields, so
 * each stays null until its setter is called.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class CourseChangeDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_COURSE_CHANGE;
    }


    private Integer action;
    private Integer id;

    public CourseChangeDataApi setId(Integer id) {
        this.id = id;
        return this;
    }

    public CourseChangeDataApi setAction(Integer action) {
        this.action = action;
        return this;
    }


    public final class Bean {

    }
}
