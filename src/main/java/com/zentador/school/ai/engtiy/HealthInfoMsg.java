package com.zentador.school.ai.engtiy;

import java.util.Map;

/**
 * The "content" of the drainage config: the chat questions by key ("hello", "user_sex", ...).
 */
public class HealthInfoMsg extends BaseBean {
    private Map<String, HealthInfo> healthInfoMap;

    public Map<String, HealthInfo> getHealthInfoMap() {
        return healthInfoMap;
    }
}
