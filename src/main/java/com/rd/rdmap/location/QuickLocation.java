/*
 * Gets one phone position and turns it into an RDMapLocation with country and city names.
 * getLocation checks the coarse-location permission, then picks the network provider, or GPS when
 * network is off, and asks for a single update on the main looper. If neither provider is enabled,
 * it uses the last passive fix instead. Every path ends in resolve or a direct null callback.
 * resolve runs the Geocoder on a new thread, so a successful result reaches the listener on that
 * thread, while failures before that point reach it on the calling thread.
 */
package com.rd.rdmap.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.rd.rdutils.LogUtils;

import java.util.List;
import java.util.Locale;

/**
 * One-shot location of the phone (network or GPS provider) with the city from the Geocoder.
 */
public class QuickLocation {
    private final Context context;
    private final RDLocationListener listener;
    private final LocationManager locationManager;
    /**
     * Unregisters itself on the first fix, so a location is handled at most once for each request.
     */
    private final LocationListener onceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            locationManager.removeUpdates(this);
            resolve(location);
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

    public QuickLocation(Context context, RDLocationListener listener) {
        // Stores the application context, so this helper and its background thread do not keep a
        // caller's Activity alive.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void getLocation() {
        // Only the coarse-location permission is checked. Without it, or without a
        // LocationManager, the listener gets null right away on the calling thread.
        if (locationManager == null
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtils.e("QuickLocation no location permission");
            listener.onLocationChanged(null);
            return;
        }
        // Prefers the network provider when it is enabled and falls back to GPS otherwise. The
        // check that follows catches the case where GPS is also off.
        String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        if (!locationManager.isProviderEnabled(provider)) {
            // With both providers off, no update is requested. The last passive fix is used
            // instead, and that may be null, which produces a null callback.
            resolve(locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER));
            return;
        }
        try {
            // The callback runs on the main looper, so onLocationChanged below is invoked on the
            // main thread.
            locationManager.requestSingleUpdate(provider, onceListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            LogUtils.e("QuickLocation " + e.getMessage());
            listener.onLocationChanged(null);
        }
    }

    private void resolve(Location location) {
        // A missing fix gives a null callback without starting a thread.
        if (location == null) {
            listener.onLocationChanged(null);
            return;
        }
        // Geocoder lookups block, so they run on a separate thread that is started for each
        // resolve.
        new Thread(() -> {
            String country = null, countryCode = null, city = null, postalCode = null;
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    country = address.getCountryName();
                    countryCode = address.getCountryCode();
                    // Falls back to the admin area when the address has no locality, for example a
                    // rural fix with only a province.
                    city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
                    postalCode = address.getPostalCode();
                }
            } catch (Exception e) {
                LogUtils.e("QuickLocation geocoder " + e.getMessage());
            }
            // The country code goes into the adCode slot and the postal code into cityCode.
            listener.onLocationChanged(new RDMapLocation(location.getLatitude(), location.getLongitude(), country, countryCode, city, postalCode));
        }).start();
    }

    /**
     * Cancels a pending single update. A geocoder thread that has already started still delivers
     * its result.
     */
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(onceListener);
        }
    }
}
