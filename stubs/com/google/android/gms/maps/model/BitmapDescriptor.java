// Stand-in for Google Maps' BitmapDescriptor: remoteObject wraps the image (1 is the only kind the
// app makes).
package com.google.android.gms.maps.model;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class BitmapDescriptor {
    public final IObjectWrapper remoteObject;

    public BitmapDescriptor(IObjectWrapper remoteObject, int kind) {
        this.remoteObject = remoteObject;
    }
}
