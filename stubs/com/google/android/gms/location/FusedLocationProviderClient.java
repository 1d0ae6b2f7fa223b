// Stand-in for Google Play services' fused location client: it reads and requests locations from
// android.location.LocationManager instead of the Play services host app.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The last known location of the GPS provider, else of the network provider, else null. */
    @SuppressLint("MissingPermission")
    public Task<Location> getLastLocation() {
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null)
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return Tasks.forResult(location);
    }

    /**
     * Delivers real location updates on looper: from GPS for high accuracy while it is on, else
     * from the network provider. Updates stop after the request's number of updates.
     */
    @SuppressLint("MissingPermission")
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        String provider = request.nPriority == LocationRequest.PRIORITY_HIGH_ACCURACY
                && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        locationManager.requestLocationUpdates(provider, request.nInterval, 0, callback.listener = new LocationListener() {
            int nUpdates = 0;

            @Override
            public void onLocationChanged(Location location) {
                if (++nUpdates >= request.nNumUpdates)
                    locationManager.removeUpdates(this);
                callback.onLocationResult(new LocationResult(location));
            }
        }, looper);
        return Tasks.forResult(null);
    }

    /** Stops the updates requested for callback. */
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        locationManager.removeUpdates(callback.listener);
        return Tasks.forResult(null);
    }
}
