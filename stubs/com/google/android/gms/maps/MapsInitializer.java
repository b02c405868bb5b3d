// Stand-in for Google Maps' MapsInitializer: initialize(context) readies the camera update factory
// (CameraUpdateFactory.delegate) and the bitmap descriptor factory (BitmapDescriptorFactory.delegate).
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.maps.internal.CameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.internal.BitmapDescriptorFactoryDelegate;

public final class MapsInitializer {
    public static synchronized int initialize(Context context) {
        if (CameraUpdateFactory.delegate == null) CameraUpdateFactory.delegate = new CameraUpdateFactoryDelegate();
        if (BitmapDescriptorFactory.delegate == null) BitmapDescriptorFactory.delegate = new BitmapDescriptorFactoryDelegate();
        return 0;
    }
}
