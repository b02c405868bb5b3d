// Stand-in for Google Maps' wrapper of an OnMarkerClickListener: a(marker) reports a tap.
package d4;

public final class f_2 {
    public final b_2.b_3 listener;

    public f_2(b_2.b_3 listener) {
        this.listener = listener;
    }

    public boolean a(z3.g_2 marker) {
        return listener.onMarkerClick(new f4.a_2(marker));
    }
}
