// Stand-in for Google's IObjectWrapper: an object handed across to the map (a image, tag or
// camera change).
package t3;

public abstract class b_2 {
    public final Object a;

    protected b_2(Object wrapped) {
        this.a = wrapped;
    }
}
