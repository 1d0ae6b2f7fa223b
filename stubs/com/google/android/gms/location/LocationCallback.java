// Stand-in for Google Play services' LocationCallback: receives the updates that
// FusedLocationProviderClient's stand-in gets from android.location.LocationManager.
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
