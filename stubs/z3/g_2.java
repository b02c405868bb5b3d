// Stand-in for Google Maps' marker delegate: one marker on the map, kept in memory. x is setIcon,
// s setTag.
package z3;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public final class g_2 {
    public final LatLng position;
    public final String title;
    public final String snippet;
    public t3.b_2 icon;
    public t3.b_2 tag;

    public g_2(f4.b_2 options) {
        position = options.d;
        title = options.e;
        snippet = options.f;
    }

    public void x(t3.b_2 icon) throws RemoteException {
        this.icon = icon;
    }

    public void s(t3.b_2 tag) throws RemoteException {
        this.tag = tag;
    }

    public LatLng getPosition() throws RemoteException {
        return position;
    }
}
