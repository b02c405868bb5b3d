// Stand-in for Google Maps' map delegate (GoogleMap.a), under the names the app calls: C adds a
// marker, n0 moves the camera, u and h0 animate it (applied at once), Q and L set the marker-click
// and map-click listeners, w gives the UI settings, Y turns the my-location layer on or off.
// Markers, listeners and camera stay in memory; clickMarker and clickMap are the taps a user
// would make on the rendered map.
package e4;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class MapDelegate {
    public final List<z3.g_2> markers = new ArrayList<>();
    public final d_2 uiSettings = new d_2();
    public d4.f_2 markerClickListener;
    public d4.g_2 mapClickListener;
    public LatLng target = new LatLng(0, 0);
    public float zoom = 2;
    public boolean myLocationEnabled;

    public void clear() throws RemoteException {
        markers.clear();
    }

    public z3.g_2 C(f4.b_2 options) throws RemoteException {
        z3.g_2 marker = new z3.g_2(options);
        markers.add(marker);
        return marker;
    }

    public void n0(t3.b_2 update) throws RemoteException {
        apply(update);
    }

    public void u(t3.b_2 update) throws RemoteException {
        apply(update);
    }

    /** The app passes no callback; with no animation to wait for, none would be called. */
    public void h0(t3.b_2 update, Object callback) throws RemoteException {
        apply(update);
    }

    public void Q(d4.f_2 listener) throws RemoteException {
        markerClickListener = listener;
    }

    public void L(d4.g_2 listener) throws RemoteException {
        mapClickListener = listener;
    }

    public d_2 w() throws RemoteException {
        return uiSettings;
    }

    public void Y(boolean enabled) throws RemoteException {
        myLocationEnabled = enabled;
    }

    /** A tap on a marker: true when the listener took it. */
    public boolean clickMarker(z3.g_2 marker) {
        return markerClickListener != null && markerClickListener.a(marker);
    }

    /** A tap on the map away from the markers. */
    public void clickMap(LatLng point) {
        if (mapClickListener != null) mapClickListener.a(point);
    }

    @SuppressWarnings("unchecked")
    private void apply(t3.b_2 update) {
        ((Consumer<MapDelegate>) update.a).accept(this);
    }
}
