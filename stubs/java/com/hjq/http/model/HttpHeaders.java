/* Stand-in for EasyHttp's HttpHeaders (library not served here): the request headers, in insertion order;
   a null value means the header is not sent. */
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpHeaders {

    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    /** A null value is not sent, so it is not kept. */
    public void put(String key, String value) {
        if (value != null) {
            mHeaders.put(key, value);
        }
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
