/*
 * Holds one page of a paged list response: total count, page size, current and last page numbers,
 * and that page's MyDataInfo items. The number getters go through optInteger from BaseBean.
 */
package com.zentador.school.ai.engtiy;

import java.util.List;

public class VideoListData extends BaseBean {

    private Integer total;
    private Integer per_page;
    private Integer current_page;
    private Integer last_page;
    private List<MyDataInfo> data;

    public Integer getTotal() {
        return optInteger(total);
    }

    public Integer getPer_page() {
        return optInteger(per_page);
    }

    public Integer getCurrent_page() {
        return optInteger(current_page);
    }

    public Integer getLast_page() {
        return optInteger(last_page);
    }

    /**
     * Unlike the number getters, this returns the stored list reference with no helper, so it is
     * null until setData runs or the parser fills it.
     */
    public List<MyDataInfo> getData() {
        return data;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setPer_page(Integer per_page) {
        this.per_page = per_page;
    }

    public void setCurrent_page(Integer current_page) {
        this.current_page = current_page;
    }

    public void setLast_page(Integer last_page) {
        this.last_page = last_page;
    }

    public void setData(List<MyDataInfo> data) {
        this.data = data;
    }
}
