// Stand-in for Google Maps' GoogleMap: delegate is its map delegate (MapDelegate, which keeps the
// markers, listeners and camera), uiSettings its UiSettings once asked for; OnMarkerClickListener
// and OnMapClickListener are the marker-click and map-click listener types.
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.MapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public final MapDelegate delegate;
    public UiSettings uiSettings;

    public GoogleMap(MapDelegate delegate) {
        this.delegate = delegate;
    }
}
