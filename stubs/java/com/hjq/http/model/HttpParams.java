/* Stand-in for EasyHttp's HttpParams (library not served here): the request parameters, in insertion order. */
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpParams {

    private final Map<String, String> mParams = new LinkedHashMap<>();

    /** A null value is not sent, so it is not kept. */
    public void put(String key, String value) {
        if (value != null) {
            mParams.put(key, value);
        }
    }

    public Map<String, String> getParams() {
        return mParams;
    }
}
