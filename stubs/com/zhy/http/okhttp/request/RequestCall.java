// Replacement of okhttputils' RequestCall (library com.zhy.http.okhttp), written from the app's
// calls: build() gives one, execute(Callback) sends it through okhttp3 asynchronously and hands
// the outcome to the callback on Android's main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    private final Exception buildError;
    /**
     * Every callback here gets id 0, with no way to set it; in okhttputils the id comes from the
     * builder's id(int), which defaults to 0.
     */
    private final int id = 0;

    /**
     * A request to send, or (request null) the error that stopped it from being built, which
     * execute reports to the callback.
     */
    public RequestCall(Request request, Exception buildError) {
        this.request = request;
        this.buildError = buildError;
    }

    /**
     * Sends the request; the callback's parseNetworkResponse runs on okhttp's thread, onResponse
     * or onError on the main thread. A reply whose HTTP code is not 2xx goes to onError.
     */
    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (request == null) {
            final Exception error = buildError != null ? buildError
                    : new IllegalStateException("no request");
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(null, error, id);
                    }
                }
            });
            return;
        }
        final Call call = OkHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(main, callback, c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        deliverError(main, callback, c, new IOException("Canceled!"));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        deliverError(main, callback, c, new IOException(
                                "request failed, response's code is : " + response.code()));
                        return;
                    }
                    if (callback == null) {
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    deliverError(main, callback, c, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void deliverError(Handler main, final Callback<?> callback, final Call call,
            final Exception e) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
