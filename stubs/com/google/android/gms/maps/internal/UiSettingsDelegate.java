// Stand-in for Google Maps' UI settings delegate: enableMyLocationButton() is
// setMyLocationButtonEnabled(true), the one setting the app makes.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

public final class UiSettingsDelegate {
    public boolean myLocationButtonEnabled;

    public void enableMyLocationButton() throws RemoteException {
        myLocationButtonEnabled = true;
    }
}
