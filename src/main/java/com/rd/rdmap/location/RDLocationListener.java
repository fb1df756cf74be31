/*
 * Callback for QuickLocation results; it receives null when no position could be obtained.
 */
package com.rd.rdmap.location;

public interface RDLocationListener {
    void onLocationChanged(RDMapLocation location);
}
