// Stand-in for Google Maps' camera update factory delegate (CameraUpdateFactory's): newLatLng,
// zoomIn, and zoomToStreetLevel, which is zoomTo(15). Each update changes the target or zoom of
// MapDelegate.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

import java.util.function.Consumer;

public final class CameraUpdateFactoryDelegate {
    public IObjectWrapper newLatLng(LatLng target) throws RemoteException {
        return ObjectWrapper.wrap((Consumer<MapDelegate>) map -> map.target = target);
    }

    public IObjectWrapper zoomIn() throws RemoteException {
        return ObjectWrapper.wrap((Consumer<MapDelegate>) map -> map.zoom += 1);
    }

    public IObjectWrapper zoomToStreetLevel() throws RemoteException {
        return ObjectWrapper.wrap((Consumer<MapDelegate>) map -> map.zoom = 15);
    }
}
