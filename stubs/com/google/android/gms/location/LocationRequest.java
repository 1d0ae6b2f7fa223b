// Stand-in for Google Play services' LocationRequest: the settings that
// FusedLocationProviderClient's stand-in hands on to android.location.LocationManager.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int nPriority = 102;
    long nInterval = 3600000;
    int nNumUpdates = Integer.MAX_VALUE;

    public LocationRequest setPriority(int priority) {
        nPriority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        nInterval = millis;
        return this;
    }

    /** LocationManager has no fastest interval: updates come at most once per interval. */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        nNumUpdates = numUpdates;
        return this;
    }
}
