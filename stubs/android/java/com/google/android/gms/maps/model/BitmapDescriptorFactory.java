/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory of Google Maps
 * (play-services-maps), whose map needs Google Play services on a device. Only the members the app
 * uses.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
