/*
 * Describes the user course-chapter request: the path comes from Configs and the course id from
 * setCourse_id.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

/**
 * <p>desc  : 获取用户课程内容
 * <p>
 */
public final class UserCourseChapterDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_USER_COURSE_CHAPTER;
    }

    /**
     * Boxed, so it stays null until setCourse_id is called.
     */
    private Integer course_id;

    public UserCourseChapterDataApi setCourse_id(Integer course_id) {
        this.course_id = course_id;
        return this;
    }

    public final class Bean {

    }
}
