/*
 * Describes an answer submission to the exam path, carrying answer, uuid and type, with chained
 * setters.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

public final class MyConstitutionDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_SUBMIT_EXAM;
    }

    /**
     * Unlike most request fields here, these start with values: answer and uuid are empty rather
     * than null, and type is 2 unless setType replaces it.
     */
    String answer="";
    String uuid="";
    Integer type=2;

    public MyConstitutionDataApi setAnswer(String answer) {
        this.answer = answer;
        return this;
    }

    public MyConstitutionDataApi setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public MyConstitutionDataApi setType(Integer type) {
        this.type = type;
        return this;
    }

    public final class Bean {

    }
}
