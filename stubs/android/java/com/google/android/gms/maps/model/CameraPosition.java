/*
 * Stand-in for com.google.android.gms.maps.model.CameraPosition of Google Maps (play-services-maps),
 * whose map needs Google Play services on a device. Only the members the app uses.
 */
package com.google.android.gms.maps.model;

/** Where the camera looks (target) and how close (zoom level, 0 = whole world in 256 px). */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom);
        }
    }
}
