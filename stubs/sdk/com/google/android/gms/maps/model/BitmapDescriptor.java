// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps, not served): renderer stand-in.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** The image of a marker icon. */
public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
