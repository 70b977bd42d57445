/*
 * Describes a complaint submission carrying a uuid and the text content, with chained setters; its
 * Bean holds a list field for the response.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

import java.util.List;

public final class ContentDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_APP_COMPLAINT;
    }


    private String uuid;
    private String content;

    public ContentDataApi setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public ContentDataApi setContent(String content) {
        this.content = content;
        return this;
    }


    public final class Bean {

        /**
         * A raw List, so the element type is whatever the parser builds and callers must cast
         * elements themselves.
         */
        List data;

        public List getData() {
            return data;
        }

        public void setData(List data) {
            this.data = data;
        }
    }
}
