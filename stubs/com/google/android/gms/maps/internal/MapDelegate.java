// Stand-in for Google Maps' map delegate (GoogleMap.delegate): addMarker, clear, moveCamera,
// animateCamera (applied at once), setOnMarkerClickListener, setOnMapClickListener,
// getUiSettings and setMyLocationEnabled. Markers, listeners and camera stay in memory;
// clickMarker and clickMap are the taps a user would make on the rendered map.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.internal.MarkerDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class MapDelegate {
    public final List<MarkerDelegate> markers = new ArrayList<>();
    public final UiSettingsDelegate uiSettings = new UiSettingsDelegate();
    public OnMarkerClickListenerWrapper markerClickListener;
    public OnMapClickListenerWrapper mapClickListener;
    public LatLng target = new LatLng(0, 0);
    public float zoom = 2;
    public boolean myLocationEnabled;

    public void clear() throws RemoteException {
        markers.clear();
    }

    public MarkerDelegate addMarker(MarkerOptions options) throws RemoteException {
        MarkerDelegate marker = new MarkerDelegate(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(IObjectWrapper update) throws RemoteException {
        apply(update);
    }

    public void animateCamera(IObjectWrapper update) throws RemoteException {
        apply(update);
    }

    /** The app passes no callback; with no animation to wait for, none would be called. */
    public void animateCamera(IObjectWrapper update, Object callback) throws RemoteException {
        apply(update);
    }

    public void setOnMarkerClickListener(OnMarkerClickListenerWrapper listener) throws RemoteException {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListenerWrapper listener) throws RemoteException {
        mapClickListener = listener;
    }

    public UiSettingsDelegate getUiSettings() throws RemoteException {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) throws RemoteException {
        myLocationEnabled = enabled;
    }

    /** A tap on a marker: true when the listener took it. */
    public boolean clickMarker(MarkerDelegate marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** A tap on the map away from the markers. */
    public void clickMap(LatLng point) {
        if (mapClickListener != null) mapClickListener.onMapClick(point);
    }

    private void apply(IObjectWrapper update) {
        ObjectWrapper.<Consumer<MapDelegate>>unwrap(update).accept(this);
    }
}
