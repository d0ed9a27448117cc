// Stand-in for Google Maps' com.google.android.gms.maps.model.MarkerOptions (play-services-maps, not served): renderer stand-in.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;

    /**
     * Accepts null; Google's position(null) throws IllegalArgumentException.
     */
    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
