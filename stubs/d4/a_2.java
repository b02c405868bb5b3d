// Stand-in for Google Maps' BitmapDescriptor: a wraps the image (1 is the only kind the app makes).
package d4;

public final class a_2 {
    public final t3.b_2 a;

    public a_2(t3.b_2 descriptor, int kind) {
        this.a = descriptor;
    }
}
