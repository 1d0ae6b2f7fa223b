// Stand-in for Google Play services' LocationCallback: receives the updates that
// FusedLocationProviderClient's stand-in gets from android.location.LocationManager.
package com.google.android.gms.location;

import android.location.LocationListener;

public class LocationCallback {

    /** The listener that FusedLocationProviderClient's stand-in registered for this callback. */
    LocationListener listener;

    public void onLocationResult(LocationResult locationResult) {
    }
}
