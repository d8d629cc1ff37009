// Replacement of okhttputils' GetBuilder (library com.zhy.http.okhttp), written from the app's
// calls: url, addParams (into the query string), build.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder {

    protected String url;
    protected Map<String, String> params = new LinkedHashMap<String, String>();

    public GetBuilder() {
    }

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Adds a query parameter; a null value leaves it out.
     */
    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    /**
     * The request, sent when execute is called on the result. A missing or bad url is reported
     * to the callback's onError.
     */
    public RequestCall build() {
        // A null url reaches the callback's onError here, while okhttputils throws
        // IllegalArgumentException from build itself.
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            return new RequestCall(null, new IllegalArgumentException("bad url: " + url));
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return new RequestCall(new Request.Builder().url(builder.build()).get().build(), null);
    }
}
