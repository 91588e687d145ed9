/*
 * Returns a coordinate from the most accurate last known fix among the enabled providers, or 0,0
 * when there is none. Before reading, it registers a shared listener for network updates. The
 * result is a plain longitude and latitude holder.
 */
package com.lorneren.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

/**
 * location helper
 *
 */
public class LocationHelper {
    private static final String TAG = LogUtil.makeLogTag("LocationUtil");
    // One listener for every call: registering it again replaces its request instead of adding one.
    private static final LocationListener LISTENER = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * use network location
     * @param context context
     * @return location result
     */
    @SuppressLint("MissingPermission")
    public static LocationResult getLocation(Context context) {
        // Stays 0,0 when there is no LocationManager, no provider has a fix, or anything throws. A
        // real fix at 0,0 can't be told apart from these cases.
        LocationResult locationResult = new LocationResult(0.0d, 0.0d);
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return locationResult;
            }
            // Starts network updates so the providers can refresh later. The one listener is never
            // removed, and this call does not change what getLastKnownLocation returns now.
            requestLocationUpdates(locationManager);
            Location location = null;
            // Lists only enabled providers, so a fix kept by a disabled provider is not
            // considered.
            List<String> providers = locationManager.getProviders(true);
            for (String provider : providers) {
                Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
                Log.d(TAG, "provider: " + provider + " location: " + lastKnownLocation);
                if (lastKnownLocation == null) {
                    continue;
                }
                //check best location
                if (location == null || lastKnownLocation.getAccuracy() < location.getAccuracy()) {
                    location = lastKnownLocation;
                }
            }
            if (location != null) {
                // The constructor takes longitude first and latitude second.
                locationResult = new LocationResult(location.getLongitude(), location.getLatitude());
            } else {
                Log.w(TAG, "Location is null");
            }
            Log.e(TAG, "网络定位：" + locationResult.toCoordinateString());
        } catch (Exception e) {
            Log.e(TAG, "定位失败");
            e.printStackTrace();
            // Reached when, for example, permission is missing, the network provider does not
            // exist, or the calling thread has no Looper for the update request. The result is
            // then reset to 0,0.
            locationResult = new LocationResult(0.0d, 0.0d);
        }
        return locationResult;
    }

    /**
     * Asks for updates at most every 1000 ms with no minimum distance. This overload delivers on
     * the calling thread's Looper, so that thread must have one.
     */
    @SuppressLint("MissingPermission")
    private static void requestLocationUpdates(LocationManager locationManager) {
        Log.d(TAG, "updateLocation() called with: locationManager = [" + locationManager + "]");
        //请求网络定位
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, LISTENER);
    }

    /**
     * The fields are boxed and public, so they may be reassigned or set to null after
     * construction.
     */
    public static class LocationResult {

        public Double longitude;
        public Double latitude;

        public LocationResult(Double longitude, Double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }

        /**
         * Longitude comes first: 116.4 and 39.9 give "116.4,39.9", and a null field prints as
         * "null".
         */
        public String toCoordinateString() {
            return longitude + "," + latitude;
        }
    }
}
