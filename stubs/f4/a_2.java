// Stand-in for Google Maps' Marker: a is its delegate, a(descriptor) is setIcon, getTag gives back
// what the delegate's setTag stored.
package f4;

import android.os.RemoteException;

public final class a_2 {
    public final z3.g_2 a;

    public a_2(z3.g_2 delegate) {
        this.a = delegate;
    }

    public void a(d4.a_2 icon) {
        try {
            a.x(icon.a);
        } catch (RemoteException e) {
            throw new c(e);
        }
    }

    public Object getTag() {
        return a.tag == null ? null : a.tag.a;
    }
}
