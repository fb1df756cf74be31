/*
 * Callback pair for a location lookup: coordinates and provider on success, a reason string on
 * failure.
 */
package com.example.watch.utils;

public abstract class LocationResultCallback {
    public abstract void onSuccess(double latitude, double longitude, String provider);

    public abstract void onFail(String reason);
}
