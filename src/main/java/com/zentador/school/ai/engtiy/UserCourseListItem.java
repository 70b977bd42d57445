/*
 * Holds one course record: ids for the record, course, chapter, user and order, plus timestamps, a
 * note, a cover, a name and a description. The numeric ids are primitive ints returned directly,
 * so a missing value reads 0. String getters go through optString.
 */
package com.zentador.school.ai.engtiy;

public class UserCourseListItem extends BaseBean {
    /**
     * The ids are primitive, so an absent id and an id of 0 cannot be told apart.
     */
    private int id;
    private int course_id;
    private int course_chapter_id;
    private int uid;
    private String create_time;
    private String start_time;
    /**
     * end_time is a long, while create_time and start_time are Strings, so the end time is kept as
     * a number and its getter returns it raw.
     */
    private long end_time;
    private String note;
    private int order_id;
    private String cover;
    private String name;
    private String desc;

    public int getId() {
        return id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public int getCourse_chapter_id() {
        return course_chapter_id;
    }

    public int getUid() {
        return uid;
    }

    public String getCreate_time() {
        return optString(create_time);
    }

    public String getStart_time() {
        return optString(start_time);
    }

    /**
     * Returns the raw long, which reads 0 when never set.
     */
    public long getEnd_time() {
        return end_time;
    }

    public String getNote() {
        return optString(note);
    }

    /**
     * Returns the primitive order_id, which is 0 for a record that never had one set.
     */
    public int getOrder_id() {
        return order_id;
    }

    public String getCover() {
        return optString(cover);
    }

    public String getName() {
        return optString(name);
    }

    public String getDesc() {
        return optString(desc);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public void setCourse_chapter_id(int course_chapter_id) {
        this.course_chapter_id = course_chapter_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
