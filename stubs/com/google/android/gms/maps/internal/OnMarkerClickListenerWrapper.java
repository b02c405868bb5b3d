// Stand-in for Google Maps' wrapper of an OnMarkerClickListener: onMarkerClick(marker) reports a tap.
package com.google.android.gms.maps.internal;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.internal.MarkerDelegate;

public final class OnMarkerClickListenerWrapper {
    public final GoogleMap.OnMarkerClickListener listener;

    public OnMarkerClickListenerWrapper(GoogleMap.OnMarkerClickListener listener) {
        this.listener = listener;
    }

    public boolean onMarkerClick(MarkerDelegate marker) {
        return listener.onMarkerClick(new Marker(marker));
    }
}
