/*
 * Stand-in for com.google.android.gms.maps.model.Marker of Google Maps (play-services-maps), whose
 * map needs Google Play services on a device. Only the members the app uses, and what tests read.
 */
package com.google.android.gms.maps.model;

/** A marker on a map: its id ("m0", "m1", ... per map, as the real one) and the options it was added with. */
public final class Marker {
    private final String id;
    private final MarkerOptions options;

    public Marker(String id, MarkerOptions options) {
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    /** For tests: the icon the marker was added with (null for the default pin). */
    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }
}
