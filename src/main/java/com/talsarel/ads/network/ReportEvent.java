package com.talsarel.ads.network;

import java.util.Map;

/**
 * One report to send: a url with query data for a GET, or a json body for a POST.
 */
public class ReportEvent {
    private String url;
    private Map<String, String> data;
    private String json;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public String getJson() {
        return json;
    }
}
