// Stand-in for Google's ObjectWrapper.
package t3;

public final class d_2<T> extends b_2 {
    public d_2(T wrapped) {
        super(wrapped);
    }
}
