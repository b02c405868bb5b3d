// Stand-in for Google Maps' UI settings delegate: d0 is a setter whose argument the app's build
// folded away, taken here as setMyLocationButtonEnabled(true).
package e4;

import android.os.RemoteException;

public final class d_2 {
    public boolean myLocationButtonEnabled;

    public void d0() throws RemoteException {
        myLocationButtonEnabled = true;
    }
}
