// Stand-in for Google Maps' camera update factory delegate (CameraUpdateFactory's): G is
// newLatLng, U zoomIn; i0 is a zoom whose argument the app's build folded away, taken here as
// zoomTo(15), street level. Each update changes the target or zoom of e4.MapDelegate.
package e4;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.function.Consumer;

public final class a_2 {
    public t3.b_2 G(LatLng target) throws RemoteException {
        return new t3.d_2<Consumer<MapDelegate>>(map -> map.target = target);
    }

    public t3.b_2 U() throws RemoteException {
        return new t3.d_2<Consumer<MapDelegate>>(map -> map.zoom += 1);
    }

    public t3.b_2 i0() throws RemoteException {
        return new t3.d_2<Consumer<MapDelegate>>(map -> map.zoom = 15);
    }
}
