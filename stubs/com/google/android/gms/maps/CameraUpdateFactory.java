// Stand-in for Google Maps' CameraUpdateFactory: delegate is its camera update factory delegate,
// set by MapsInitializer.initialize.
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.CameraUpdateFactoryDelegate;

public final class CameraUpdateFactory {

    public static CameraUpdateFactoryDelegate delegate;
}
