// Stand-in for Google Maps' BitmapDescriptorFactory's static delegate g, set by d4.c.a
// (MapsInitializer).
package z5;

public final class b_2 {
    public static z3.d_2 g;
}
