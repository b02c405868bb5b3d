// Stand-in for Google Maps' GoogleMap: a is its delegate (e4.MapDelegate, which keeps the
// markers, listeners and camera), b its UiSettings once asked for; b_3 and a_2 are the
// marker-click and map-click listener types.
package d4;

import com.google.android.gms.maps.model.LatLng;

public final class b_2 {

    public interface b_3 {
        boolean onMarkerClick(f4.a_2 marker);
    }

    public interface a_2 {
        void onMapClick(LatLng point);
    }

    public final e4.MapDelegate a;
    public a4.c2_2 b;

    public b_2(e4.MapDelegate delegate) {
        this.a = delegate;
    }
}
