// Stand-in for Google Maps' wrapper of an OnMapClickListener: a(point) reports a tap.
package d4;

import com.google.android.gms.maps.model.LatLng;

public final class g_2 {
    public final b_2.a_2 listener;

    public g_2(b_2.a_2 listener) {
        this.listener = listener;
    }

    public void a(LatLng point) {
        listener.onMapClick(point);
    }
}
