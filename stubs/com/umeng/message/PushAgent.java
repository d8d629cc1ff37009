// Stand-in for Umeng push's PushAgent (library com.umeng.message), written from the app's calls:
// no push service exists here. register() reports a device token made on this device,
// addAlias() records the alias; callbacks come on the main thread.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {

    private static PushAgent sInstance;

    private String deviceToken;
    private String alias;
    private String aliasType;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void register(final IUmengRegisterCallback callback) {
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        final String token = deviceToken;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }

    /**
     * The handler is only kept: nothing here shows a push or calls it, whereas Umeng calls it when
     * the user opens a notification.
     */
    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public void addAlias(final String alias, final String type, final UTrack.ICallBack callback) {
        final boolean ok = alias != null && alias.length() > 0 && type != null && type.length() > 0;
        if (ok) {
            this.alias = alias;
            this.aliasType = type;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onMessage(ok, ok ? "alias " + alias + " (" + type + ") set" : "alias or type is empty");
                }
            }
        });
    }
}
