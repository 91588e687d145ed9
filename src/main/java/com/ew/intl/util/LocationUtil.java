/*
 * Looks up the device's best cached position and returns it as longitude and latitude, with 0,0
 * meaning no fix was found. getLocation first asks for one network update, whose result it does
 * not wait for. It then compares the last known fixes of all enabled providers.
 */
package com.ew.intl.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

/**
 * 定位工具类
 */
public class LocationUtil {
    private static final String TAG = Logger.makeLogTag("LocationUtil");

    public static class LocationInfo {

        public Double longitude;//经度
        public Double latitude;//纬度

        public LocationInfo(Double longitude, Double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }

        /**
         * Longitude comes first, e.g. 120.5,31.2.
         */
        public String formatCoordinates() {
            return longitude + "," + latitude;
        }
    }


    public static LocationInfo getLocation(Context cxt) {
        // 使用默认
        final LocationInfo locationInfo = new LocationInfo(0d, 0d);
        // Any exception, such as a SecurityException when location permission is missing, is
        // caught, and the result is reset to 0,0.
        try {
            LocationManager lm = (LocationManager) cxt.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return locationInfo;
            }
            // 用于更新经纬度
            requestNetworkUpdates(lm);
            // The update just requested usually arrives later, so this call reads only fixes
            // cached earlier; the request may improve the result of later calls.
            Location location = null;
            for (String provider : lm.getProviders(true)) {
                Location current = lm.getLastKnownLocation(provider);
                Log.d(TAG, "provider: " + provider + " location: " + current);
                if (current == null) continue;
                // getAccuracy is a radius in metres, so the smaller value wins: a 20 m GPS fix
                // beats a 50 m network fix.
                if (location == null || current.getAccuracy() < location.getAccuracy()) {
                    location = current;
                }
            }
            if (location != null) {
                locationInfo.longitude = location.getLongitude();
                locationInfo.latitude = location.getLatitude();
            } else {
                Log.w(TAG, "Location is null");
            }
            Log.e(TAG, "网络定位：" + locationInfo.formatCoordinates());
        } catch (Exception e) {
            Log.e(TAG, "定位失败");
            e.printStackTrace();
            locationInfo.longitude = 0d;
            locationInfo.latitude = 0d;
        }
        return locationInfo;

    }

    /**
     * Passing a null Looper makes the listener callbacks run on the calling thread's Looper.
     */
    private static void requestNetworkUpdates(LocationManager locationManager) {
        Log.d(TAG, "updateLocation() called with: locationManager = [" + locationManager + "]");
        // One network fix refreshes the last known location; the listener ignores it and is
        // removed after it.
        locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER,
                new LocationListener() {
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
                }, null);
    }
}
