// Stand-in for Google Maps' bitmap descriptor factory delegate: fromBitmap wraps a bitmap as a
// marker image.
package com.google.android.gms.maps.model.internal;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class BitmapDescriptorFactoryDelegate {
    public IObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException {
        return ObjectWrapper.wrap(bitmap);
    }
}
