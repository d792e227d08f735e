/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of Google Maps
 * (play-services-maps), whose map needs Google Play services on a device.
 */
package com.google.android.gms.maps.model;

/** A marker image, here the drawable resource it comes from. */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** For tests: the drawable resource id given to BitmapDescriptorFactory.fromResource. */
    public int getResourceId() {
        return resourceId;
    }
}
