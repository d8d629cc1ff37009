/*
 * Keeps the Context it is constructed with in a final field and has no other members.
 */
package acac.zalriro.com.acac.bdmap;

import android.content.Context;

/**
 * The location service of the map SDK, kept by the Application. Nothing asks it for a
 * location yet.
 */
public class LocationService {

    private final Context context;

    public LocationService(Context context) {
        this.context = context;
    }
}
