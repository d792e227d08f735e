/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate of Google Maps (play-services-maps), whose
 * map needs Google Play services on a device.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** A camera move: to a given position, or onto bounds with a padding in pixels. */
public final class CameraUpdate {
    static final float MAX_ZOOM = 21f;

    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * The camera after this move on a map view of the given size. Bounds are centred and zoomed
     * to fit inside the view less the padding; while the view has no room for that, the zoom stays.
     */
    CameraPosition apply(CameraPosition camera, int width, int height) {
        if (position != null) {
            return position;
        }
        float zoom = camera.zoom;
        int roomX = width - 2 * padding;
        int roomY = height - 2 * padding;
        if (roomX > 0 && roomY > 0) {
            double spanX = Projection.worldX(bounds.northeast) - Projection.worldX(bounds.southwest);
            double spanY = Projection.worldY(bounds.southwest) - Projection.worldY(bounds.northeast);
            double fit = Math.min(Math.log(roomX / (256 * spanX)), Math.log(roomY / (256 * spanY))) / Math.log(2);
            zoom = (float) Math.min(MAX_ZOOM, fit);
        }
        LatLng center = bounds.getCenter();
        return new CameraPosition(center, zoom);
    }
}
