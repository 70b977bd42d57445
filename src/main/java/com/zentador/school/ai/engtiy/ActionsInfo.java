package com.zentador.school.ai.engtiy;

/**
 * One entry of the drainage config's actions[]: a key that other config fields name, and the
 * action (route or qingnai_* scheme) it stands for.
 */
public class ActionsInfo extends BaseBean {
    private String key;
    private String action;

    public String getKey() {
        return optString(key);
    }

    public String getAction() {
        return optString(action);
    }
}
