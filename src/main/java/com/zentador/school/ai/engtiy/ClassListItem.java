/*
 * A course entry whose getters turn null fields into 0 or an empty string through BaseBean, so
 * callers need no null checks.
 */
package com.zentador.school.ai.engtiy;

/**
 * A course of the famous-class banner (course_cate).
 */
public class ClassListItem extends BaseBean {
    private Integer id;
    private String name;
    private String cover;

    public Integer getId() {
        return optInteger(id);
    }

    public String getName() {
        return optString(name);
    }

    public String getCover() {
        return optString(cover);
    }
}
