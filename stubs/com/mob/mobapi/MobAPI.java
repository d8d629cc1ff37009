// Stand-in for the MobAPI SDK (library com.mob.mobapi), written from the app's calls:
// initSDK(Context, key) and getAPI(name). Its weather API asks the app's server stand-in at
// serverUrl instead of Mob's service.
package com.mob.mobapi;

import android.content.Context;

import com.mob.mobapi.apis.Weather;

public class MobAPI {

    /**
     * Base URL of the server that answers the weather queries ("/weather/query" is appended).
     */
    public static String serverUrl = System.getProperty("acac.host", "http://localhost:8765");

    private static Context sContext;
    private static String sAppKey;
    private static Weather sWeather;

    public static void initSDK(Context context, String appKey) {
        sContext = context;
        sAppKey = appKey;
    }

    /**
     * The API of this name ("Weather"), or null for a name this stand-in does not know.
     */
    public static synchronized API getAPI(String name) {
        if (Weather.NAME.equalsIgnoreCase(name)) {
            if (sWeather == null) {
                sWeather = new Weather();
            }
            return sWeather;
        }
        return null;
    }
}
