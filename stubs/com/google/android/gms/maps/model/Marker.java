// Stand-in for Google Maps' Marker: delegate is its marker delegate; getTag gives back what the
// delegate's setTag stored.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.internal.MarkerDelegate;

public final class Marker {
    public final MarkerDelegate delegate;

    public Marker(MarkerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setIcon(BitmapDescriptor icon) {
        try {
            delegate.setIcon(icon.remoteObject);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public Object getTag() {
        return delegate.tag == null ? null : ObjectWrapper.unwrap(delegate.tag);
    }
}
