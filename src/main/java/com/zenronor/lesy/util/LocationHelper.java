/*
 * Keeps the most recent device location in one shared object. Building it picks an enabled
 * provider, preferring network over GPS, seeds the cache from that provider's last known fix, and
 * registers a listener that overwrites the cache on every update. getLocation only returns the
 * cached value, which stays null until a fix arrives, or for good if no provider is enabled or no
 * location permission is held. stopLocationUpdates unregisters the listener and drops the shared
 * instance, so the next getInstance builds a fresh helper and registers again.
 */
package com.zenronor.lesy.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.List;

public class LocationHelper {

    private Context context;
    /**
     * The volatile field, combined with the unlocked check and the locked re-check in getInstance,
     * means at most one helper is built until stopLocationUpdates clears this field.
     */
    private static volatile LocationHelper instance;
    private String provider;
    private LocationManager locationManager;
    private Location lastLocation;

    public static final String EMPTY_STRING = "";

    private LocationHelper(Context context) {
        this.context = context;
        initProvider();
    }

    /**
     * The context is used only when the helper is first built. Later calls return the existing
     * helper and ignore the context passed in.
     */
    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null)
                    instance = new LocationHelper(context);
            }
        }
        return instance;
    }

    /**
     * 初始化provider，判断设备是否支持网络定位或GPS定位。
     */
    private void initProvider() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是网络定位 // NET_WORK
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            // 如果是GPS定位 GPS
            provider = LocationManager.GPS_PROVIDER;
        } else {
            return;
        }

        // On Android M and later, lacking both fine and coarse permission stops here, leaving
        // lastLocation null and no listener registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Below M the check above is skipped, so this check is what guards the calls on those
        // versions; holding either permission is enough.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                setLocation(location);
            }
            // A minimum time and distance of 0 ask for every update the provider delivers. Without
            // a Looper argument, callbacks go to the calling thread's Looper, so the helper has to
            // be built on a thread that has one, such as the main thread.
            locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
        }
    }

    private void setLocation(Location location) {
        lastLocation = location;
    }

    // 定位时的监听器
    LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            double deviation = location.getAccuracy();//精度偏差，单位米
            setLocation(location);
        }
    };

    public void stopLocationUpdates() {
        // 解除监听器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // The instance is cleared only in this branch. When the permission check above returns
        // early, the listener stays registered and getInstance keeps returning this helper.
        if (locationManager != null) {
            instance = null;
            locationManager.removeUpdates(locationListener);
        }
    }

    public Location getLocation() {
        return lastLocation;
    }
}
