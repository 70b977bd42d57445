package com.zentador.school.ai.engtiy;

import java.util.List;

/**
 * A page of items inside the index data (dietitian classes, slogan).
 * Paged like MyListData; data is returned as stored and may be null.
 */
public class DataPageInfo extends BaseBean {
    private List<MyDataInfo> data;

    public List<MyDataInfo> getData() {
        return data;
    }
}
