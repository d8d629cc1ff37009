// Replacement of okhttputils' Callback (library com.zhy.http.okhttp), written from the app's
// calls: parseNetworkResponse (okhttp's thread), then onResponse or onError (main thread).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /**
     * Turns the reply into the result; runs on okhttp's thread. An exception goes to onError.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /**
     * The request failed (transport error, HTTP code not 2xx, bad url, parse error); call may be
     * null when the request could not be built.
     */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /**
     * Download progress (0..1 of total bytes), on the main thread; reported by FileCallBack.
     */
    public void inProgress(float progress, long total, int id) {
    }
}
