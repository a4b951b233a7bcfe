// Stand-in for OkGo's HttpHeaders: an ordered name -> value map of request headers.
package com.lzy.okgo.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        if (key != null) headers.put(key, value);
    }

    /** Read-only view, used by BaseRequest.execute to copy the headers into the OkHttp request. */
    public Map<String, String> asMap() {
        return Collections.unmodifiableMap(headers);
    }

    @Override
    public String toString() {
        return "HttpHeaders" + headers;
    }
}
