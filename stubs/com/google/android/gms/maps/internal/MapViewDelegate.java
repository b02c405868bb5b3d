// Stand-in for Google Maps' map view delegate (the renderer's side of a MapView): it holds one map
// and hands it to getMapAsync callbacks on the main thread. With nothing to render, the lifecycle
// calls (onDestroy, onPause, onStop, onResume, onStart, onLowMemory) do nothing.
package com.google.android.gms.maps.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;

public final class MapViewDelegate {
    public final GoogleMap map = new GoogleMap(new MapDelegate());

    public void getMapAsync(OnMapReadyCallbackWrapper callback) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(() -> callback.callback.onMapReady(map));
    }

    public void onDestroy() throws RemoteException {
    }

    public void onPause() throws RemoteException {
    }

    public void onStop() throws RemoteException {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onLowMemory() throws RemoteException {
    }
}
