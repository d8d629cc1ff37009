// Replacement of okhttputils' OkHttpUtils (library com.zhy.http.okhttp), written from the app's
// calls: initClient(OkHttpClient), post() and get(); requests run on okhttp3.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static volatile OkHttpClient sClient;

    /**
     * Sets the client every later request goes through.
     */
    public static void initClient(OkHttpClient client) {
        sClient = client;
    }

    /**
     * The client set by initClient, or a default one made on first use.
     */
    public static OkHttpClient getOkHttpClient() {
        OkHttpClient client = sClient;
        if (client == null) {
            synchronized (OkHttpUtils.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient();
                }
                client = sClient;
            }
        }
        return client;
    }

    /**
     * A form POST: url-encoded, or multipart when a file is added.
     */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * A GET whose params go into the query string.
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }
}
