// Stand-in for Google Maps' bitmap descriptor factory delegate: g0 wraps a bitmap as a marker image.
package z3;

import android.graphics.Bitmap;
import android.os.RemoteException;

public final class d_2 {
    public t3.b_2 g0(Bitmap bitmap) throws RemoteException {
        return new t3.d_2<>(bitmap);
    }
}
