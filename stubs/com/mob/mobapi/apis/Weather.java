// Stand-in for the MobAPI SDK's weather API (library com.mob.mobapi), written from HomePresenter:
// queryByCityName posts "city" to MobAPI.serverUrl + "/weather/query" (the app's server
// stand-in) and hands the JSON reply, as a map of HashMap / ArrayList / String / Double /
// Boolean values, to the callback's onSuccess on the main thread; a failure, and the service's
// error (a retCode other than "200", such as a city it has no record of), go to onError.
package com.mob.mobapi.apis;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.mobapi.MobAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Weather extends API {

    public static final String NAME = "Weather";
    /** Action of a query by city name (the one HomePresenter shows). */
    public static final int ACTION_QUERY = 1;
    /** Action of a query by the phone's address. */
    public static final int ACTION_IP = 2;

    private static final String PATH = "/weather/query";
    private static OkHttpClient sClient;

    public Weather() {
        super(NAME);
    }

    public void queryByCityName(String city, APICallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (city != null) {
            form.add("city", city);
        }
        ask(ACTION_QUERY, form.build(), callback);
    }

    /**
     * No location service here: the server is asked without a city and answers with its error.
     */
    public void queryByIPAddress(APICallback callback) {
        ask(ACTION_IP, new FormBody.Builder().build(), callback);
    }

    private void ask(final int action, FormBody body, final APICallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            String base = MobAPI.serverUrl;
            while (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            request = new Request.Builder().url(base + PATH).post(body).build();
        } catch (RuntimeException e) {
            deliverError(main, callback, action, e);
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(main, callback, action, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("weather query failed, HTTP " + response.code());
                    }
                    JsonElement json = JsonParser.parseString(response.body().string());
                    if (!json.isJsonObject()) {
                        throw new IOException("weather reply is not a JSON object");
                    }
                    @SuppressWarnings("unchecked")
                    final Map<String, Object> result = (Map<String, Object>) toPlain(json);
                    if (!"200".equals(result.get("retCode"))) {
                        throw new IOException("weather service error " + result.get("retCode") + ": " + result.get("msg"));
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(Weather.this, action, result);
                            }
                        }
                    });
                } catch (Exception e) {
                    deliverError(main, callback, action, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(Handler main, final APICallback callback, final int action,
            final Throwable e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(Weather.this, action, e);
                }
            }
        });
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * JSON as plain Java values: objects as HashMap, arrays as ArrayList (the types
     * HomePresenter casts to), strings, numbers as Double, booleans, null.
     */
    private static Object toPlain(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) e).entrySet()) {
                map.put(entry.getKey(), toPlain(entry.getValue()));
            }
            return map;
        }
        if (e.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<Object>();
            for (JsonElement item : (JsonArray) e) {
                list.add(toPlain(item));
            }
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            return p.getAsDouble();
        }
        return p.getAsString();
    }
}
