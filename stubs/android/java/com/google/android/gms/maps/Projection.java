/*
 * Stand-in for com.google.android.gms.maps.Projection of Google Maps (play-services-maps), whose
 * map needs Google Play services on a device. Only the members the app uses.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** Web Mercator, as the real map: the camera target sits at the view's centre. */
public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng location) {
        double scale = 256 * Math.pow(2, camera.zoom);
        return new Point((int) Math.round((worldX(location) - worldX(camera.target)) * scale + width / 2.0),
                (int) Math.round((worldY(location) - worldY(camera.target)) * scale + height / 2.0));
    }

    /** Position across the world map, 0 at longitude -180 to 1 at +180. */
    static double worldX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    /** Position down the world map, 0 at the top (about 85 N) to 1 at the bottom. */
    static double worldY(LatLng p) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
