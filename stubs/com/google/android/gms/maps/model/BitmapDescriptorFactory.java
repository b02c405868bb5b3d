// Stand-in for Google Maps' BitmapDescriptorFactory: delegate is its bitmap descriptor factory
// delegate, set by MapsInitializer.initialize.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.internal.BitmapDescriptorFactoryDelegate;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptorFactoryDelegate delegate;
}
