// Stand-in for the Baidu map SDK's SDKInitializer (library com.baidu.mapapi), written from the
// app's call: no map service exists here, initialize only records that it ran.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = context != null;
    }
}
