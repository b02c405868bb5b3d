// Stand-in for Google Maps' MarkerOptions: d position, e title, f snippet, j draggable.
package f4;

import com.google.android.gms.maps.model.LatLng;

public final class b_2 {
    public LatLng d;
    public String e;
    public String f;
    public boolean j;
}
