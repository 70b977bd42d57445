package com.zentador.school.ai.engtiy;

/**
 * A row of the article list: title, name, view count and a local icon resource.
 */
public class CourseListItem extends BaseBean {
    private String title;
    private String name;
    private int seeNum;
    private int drawable;

    public String getTitle() {
        return optString(title);
    }

    public String getName() {
        return optString(name);
    }

    public int getSeeNum() {
        return seeNum;
    }

    public int getDrawable() {
        return drawable;
    }
}
