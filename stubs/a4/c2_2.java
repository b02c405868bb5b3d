// Stand-in for Google Maps' UiSettings: d is its delegate.
package a4;

public final class c2_2 {
    public final e4.d_2 d;

    public c2_2(e4.d_2 delegate) {
        this.d = delegate;
    }
}
