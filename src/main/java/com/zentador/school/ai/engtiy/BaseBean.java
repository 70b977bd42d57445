package com.zentador.school.ai.engtiy;

import java.io.Serializable;

/**
 * Parent of the app's beans. Serializable, since beans are handed between screens through
 * Intent extras. The opt helpers let getters hand back a default instead of null.
 */
public class BaseBean implements Serializable {

    /**
     * null reads as "".
     */
    protected String optString(String value) {
        return value == null ? "" : value;
    }

    /**
     * null or "" reads as the given fallback.
     */
    protected String optString(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    /**
     * null reads as 0.
     */
    protected Integer optInteger(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * null reads as the given fallback.
     */
    protected Integer optInteger(Integer value, int fallback) {
        return value == null ? fallback : value;
    }
}
