// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (play-services-maps, not served): map stand-in.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
