/*
 * Describes the paged word-practice request: getApi gives the path, and setPage and setSize chain
 * to choose which slice to fetch.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.http.Configs;

/**
 * <p>desc  : 单词练习数据（分页）
 * <p>
 */
public final class WordPractisDataApi implements IRequestApi{

    @Override
    public String getApi() {
        return Configs.API_WORD_PRACTIS;
    }

    /**
     * Primitive ints, so page and size are 0 when their setters are never called.
     */
    private int page;

    private int size;

    public WordPractisDataApi setPage(int page) {
        this.page = page;
        return this;
    }

    public WordPractisDataApi setSize(int size) {
        this.size = size;
        return this;
    }

    public final class Bean {

    }
}
