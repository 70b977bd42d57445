package com.zentador.school.ai.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks used all over the app.
 */
public class ValueUtils {

    /**
     * True for null, an empty CharSequence, an empty Collection or an empty Map; any other
     * object counts as not empty.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        return false;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /**
     * True for null or "". Blanks count as text; callers trim first where that matters.
     */
    public static boolean isStrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isStrNotEmpty(String value) {
        return !isStrEmpty(value);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListNotEmpty(Collection<?> list) {
        return !isListEmpty(list);
    }
}
