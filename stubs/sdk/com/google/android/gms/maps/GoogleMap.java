// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (play-services-maps, not served): renderer stand-in,
// see SupportMapFragment. It draws nothing and records the markers added, the camera moves and the style.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private CameraUpdate camera;
    private MapStyleOptions mapStyle;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        // Recorded without checks, where the library throws for a bounds update before the map is
        // laid out.
        camera = update;
    }

    // Nothing is drawn here, so the map counts as loaded at once.
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        callback.onMapLoaded();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        return true;
    }
}
