// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate (play-services-maps, not served): renderer stand-in.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

/** A camera move to show the given bounds with the given padding in pixels. */
public final class CameraUpdate {
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }
}
