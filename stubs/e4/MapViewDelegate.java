// Stand-in for Google Maps' map view delegate (the renderer's side of a MapView): it holds one map
// and hands it to getMapAsync callbacks (c0) on the main thread. With nothing to render, the
// lifecycle calls (h onDestroy, j onPause, a onStop, onResume, onStart, onLowMemory) do nothing.
package e4;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public final class MapViewDelegate {
    public final d4.b_2 map = new d4.b_2(new MapDelegate());

    public void c0(com.google.android.gms.maps.a_2 callback) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(() -> callback.a.k(map));
    }

    public void h() throws RemoteException {
    }

    public void j() throws RemoteException {
    }

    public void a() throws RemoteException {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onLowMemory() throws RemoteException {
    }
}
