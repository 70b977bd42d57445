package com.zentador.school.ai.engtiy;

import java.util.List;

/**
 * One page of knowledge articles. Paged like MyListData; data is returned as stored
 * and may be null.
 */
public class HealthKnowledgeData extends BaseBean {
    private Integer total;
    private List<MyDataInfo> data;

    public Integer getTotal() {
        return optInteger(total);
    }

    public List<MyDataInfo> getData() {
        return data;
    }
}
