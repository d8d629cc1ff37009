// Replacement of LitePal's LitePalApplication (library org.litepal), written from the app's calls:
// MyApplication extends it, runs super.onCreate() first and uses the static getContext().
package org.litepal;

import android.app.Application;
import android.content.Context;

import org.litepal.crud.LitePalDatabase;

public class LitePalApplication extends Application {

    private static Context sContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        // Reads assets/litepal.xml, opens the database file and creates the mapped tables.
        LitePalDatabase.open(this);
    }

    /**
     * The running application, or null before it is attached.
     */
    public static Context getContext() {
        // This gives null before attachment, whereas LitePal throws an exception when its
        // application context is not set.
        return sContext;
    }
}
