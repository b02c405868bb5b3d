// Stand-in for Google Maps' wrapper of an OnMapClickListener: onMapClick(point) reports a tap.
package com.google.android.gms.maps.internal;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public final class OnMapClickListenerWrapper {
    public final GoogleMap.OnMapClickListener listener;

    public OnMapClickListenerWrapper(GoogleMap.OnMapClickListener listener) {
        this.listener = listener;
    }

    public void onMapClick(LatLng point) {
        listener.onMapClick(point);
    }
}
