// Stand-in for Google Maps' RuntimeRemoteException: a RemoteException from the map, unchecked.
package f4;

import android.os.RemoteException;

public final class c extends RuntimeException {
    public c(RemoteException cause) {
        super(cause);
    }
}
