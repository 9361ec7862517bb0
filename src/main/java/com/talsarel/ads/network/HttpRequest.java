/*
 * Mutable pair of a base URL and query parameters; HttpUtil.httpGetXml passes both to createUrl,
 * which appends the map entries to the URL.
 */
package com.talsarel.ads.network;

import java.util.Map;

public class HttpRequest {
    private Map<String, String> dataMap;
    private String url;

    public HttpRequest(final String url) {
        this.url = url;
    }

    public Map<String, String> getDataMap() {
        return this.dataMap;
    }

    public String getUrl() {
        return this.url;
    }

    public void setDataMap(final Map<String, String> map) {
        this.dataMap = map;
    }

    public void setUrl(final String url) {
        this.url = url;
    }
}
