package com.zentador.school.ai.engtiy;

import java.util.List;

/**
 * One question of the study-plan chat, as an entry of healthInfoMap. key (the map key) and
 * cover are filled in by the app, the rest comes from the config JSON.
 */
public class HealthInfo extends BaseBean {
    private String key;
    private String title;
    private String name;
    private String nextJump;
    private boolean isAutoJump;
    private List<Option> optionList;
    private String imgUrl;
    private String strongText;
    private String cover;

    public String getKey() {
        return optString(key);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return optString(title);
    }

    public String getName() {
        return optString(name);
    }

    public String getNextJump() {
        return optString(nextJump);
    }

    public boolean isAutoJump() {
        return isAutoJump;
    }

    /**
     * Returned as stored; null when the entry has no optionList.
     */
    public List<Option> getOptionList() {
        return optionList;
    }

    public String getImgUrl() {
        return optString(imgUrl);
    }

    public String getStrongText() {
        return optString(strongText);
    }

    public String getCover() {
        return optString(cover);
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
