/*
 * Selectable option holding display text, a serial number, icon and image URLs, selection and
 * special flags, and auto-jump settings. String getters pass through optString. toString reads the
 * raw fields and prints only name, serialNum, icnUrl and the two flags, leaving out the jump and
 * image values. Both constructors take arguments, so the class has no no-argument constructor.
 */
package com.zentador.school.ai.engtiy;

public class Option extends BaseBean {
    private String name;
    private String serialNum;
    private String icnUrl;
    private boolean isSelected;
    private boolean isSpecialOptions;//是否为特殊自定义条目，true，则不可进行编辑
    /**
     * isAutoJump and nextJump are set only through their setters, because neither constructor
     * takes them.
     */
    private boolean isAutoJump;
    private String nextJump;
    private String imgUrl;

    public String getNextJump() {
        return optString(nextJump);
    }

    public void setNextJump(String nextJump) {
        this.nextJump = nextJump;
    }

    public boolean isAutoJump() {
        return isAutoJump;
    }

    public void setAutoJump(boolean autoJump) {
        isAutoJump = autoJump;
    }

    public String getImgUrl() {
        return optString(imgUrl);
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Uses the fields rather than the getters, so an unset name or URL prints as null.
     */
    @Override
    public String toString() {
        return "Option{" +
                "name='" + name + '\'' +
                ", serialNum='" + serialNum + '\'' +
                ", icnUrl='" + icnUrl + '\'' +
                ", isSelected=" + isSelected +
                ", isSpecialOptions=" + isSpecialOptions +
                '}';
    }

    /**
     * Sets all five values, while isAutoJump, nextJump and imgUrl keep their defaults of false and
     * null.
     */
    public Option(String name, String serialNum, String icnUrl, boolean isSelected, boolean isSpecialOptions) {
        this.name = name;
        this.serialNum = serialNum;
        this.icnUrl = icnUrl;
        this.isSelected = isSelected;
        this.isSpecialOptions = isSpecialOptions;
    }

    /**
     * Leaves isSelected and isSpecialOptions at false, the boolean default.
     */
    public Option(String name, String serialNum, String icnUrl) {
        this.name = name;
        this.serialNum = serialNum;
        this.icnUrl = icnUrl;
    }

    public String getName() {
        return optString(name);
    }

    public String getSerialNum() {
        return optString(serialNum);
    }

    public String getIcnUrl() {
        return optString(icnUrl);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isSpecialOptions() {
        return isSpecialOptions;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public void setIcnUrl(String icnUrl) {
        this.icnUrl = icnUrl;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSpecialOptions(boolean specialOptions) {
        isSpecialOptions = specialOptions;
    }
}
