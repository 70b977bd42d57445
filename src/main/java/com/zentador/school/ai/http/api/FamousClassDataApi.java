/*
 * Describes a course category request carrying a name, which is a String and stays null until
 * setName is called.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class FamousClassDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_COURSE_CATE;
    }

    private String name;

    public FamousClassDataApi setName(String name) {
        this.name = name;
        return this;
    }


    public final class Bean {

    }
}
