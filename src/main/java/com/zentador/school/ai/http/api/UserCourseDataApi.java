/*
 * Describes the user course request, which carries no fields of its own; getApi supplies only the
 * path constant from Configs.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

/**
 * <p>desc  : 获取用户课程数据
 * <p>
 */
public final class UserCourseDataApi implements IRequestApi{
    @Override
    public String getApi() {
        return Configs.API_USER_COURSE;
    }

    public final class Bean {

    }
}
