/*
 * Holds one content record with snake_case fields plus extra state such as a selection flag, list
 * position, prices and an attached feed ad. It is the element type held by MyListData and the
 * other page wrappers that share its counters. Most String getters route through the inherited
 * optString and the Integer ones through optInteger. getFlag, getEnd_time and getLabels return
 * their fields untouched. getAttachments is the one getter that changes state, because it fills a
 * missing list before returning it.
 */
package com.zentador.school.ai.engtiy;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.ArrayList;
import java.util.List;

//基础模块
public class MyDataInfo extends BaseBean {
    /**
     * Boxed Integer fields can be null, and their getters hand them to optInteger instead of
     * returning them directly.
     */
    private Integer id;
    private Integer cate_id;
    private String title;
    private String subtitle;
    private String cover;
    private String url;
    private String content;
    private String desc;
    private String create_time;
    private String update_time;
    private Integer sort;
    private Integer views;
    private String start_time;
    private String end_time;
    /**
     * attachments is filled lazily by its getter, while labels gets no such handling.
     */
    private List<Attachments> attachments;
    private List<Labels> labels;

    private String flag;
    /**
     * Primitives such as isSelect, position and listSize start at false and 0 until their setters
     * run.
     */
    private boolean isSelect;

    private String button_name;
    private int position;
    private int listSize;

    /**
     * getWeight and getStar call the two-argument optString with the fixed strings "3988" and
     * "5.0", where the other String getters use the one-argument form.
     */
    private String weight;
    private String star;

    private boolean isPlayer;
    private double price;
    private String name;

    /**
     * Feed ad object from the imported ad SDK, stored and returned by reference with no
     * conversion.
     */
    private TTFeedAd nativeAd;


    public TTFeedAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(TTFeedAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * The price fields are primitive doubles, so price and origin_price read 0.0 when never set,
     * and sell_num reads 0.
     */
    private int sell_num;
    private double origin_price;


    //能力数变量
    private String abcdStr;
    /**
     * isOk starts false, and setOk is its only writer.
     */
    private boolean isOk;

    public String getAbcdStr() {
        return  optString(abcdStr);
    }

    public void setAbcdStr(String abcdStr) {
        this.abcdStr = abcdStr;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public int getSell_num() {
        return sell_num;
    }

    public void setSell_num(int sell_num) {
        this.sell_num = sell_num;
    }

    public double getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(double origin_price) {
        this.origin_price = origin_price;
    }

    public String getName() {
        return optString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public boolean isPlayer() {
        return isPlayer;
    }

    public void setPlayer(boolean player) {
        isPlayer = player;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getStar() {
        return optString(star, "5.0");
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getWeight() {
        return optString(weight, "3988");
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getListSize() {
        return optInteger(listSize);
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    public int getPosition() {
        return  optInteger(position);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getButton_name() {
        return optString(button_name);
    }

    public void setButton_name(String button_name) {
        this.button_name = button_name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Returns flag raw, with no optString call, so it can be null.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Integer getId() {
        return optInteger(id);
    }

    public Integer getCate_id() {
        return optInteger(cate_id);
    }

    public String getTitle() {
        return optString(title);
    }

    public String getSubtitle() {
        return optString(subtitle);
    }

    public String getCover() {
        return optString(cover);
    }

    public String getUrl() {
        return optString(url);
    }

    public String getContent() {
        return optString(content);
    }

    public String getDesc() {
        return optString(desc);
    }

    public String getCreate_time() {
        return optString(create_time);
    }

    public String getUpdate_time() {
        return optString(update_time);
    }

    public Integer getSort() {
        return optInteger(sort);
    }

    public Integer getViews() {
        return optInteger(views);
    }

    public String getStart_time() {
        return optString(start_time);
    }

    /**
     * Returns end_time raw, unlike getStart_time, so an unset end time comes back as null.
     */
    public String getEnd_time() {
        return end_time;
    }

    /**
     * Creates and stores an empty ArrayList on the first call when the field is null. Later calls
     * return that same list, so a caller that adds to it changes this record.
     */
    public List<Attachments> getAttachments() {
        if(attachments == null){
            attachments = new ArrayList<>();
        }
        return attachments;
    }

    /**
     * Returns the field as is, so unlike getAttachments this is null when no labels were set.
     */
    public List<Labels> getLabels() {
        return labels;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setCate_id(Integer cate_id) {
        this.cate_id = cate_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setViews(Integer views) {
        this.views = views;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setAttachments(List<Attachments> attachments) {
        this.attachments = attachments;
    }

    public void setLabels(List<Labels> labels) {
        this.labels = labels;
    }
}
