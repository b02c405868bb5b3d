// Stand-in for Google Play services' LocationSettingsRequest: the location requests to check
// (the app passes false for "always show" and "needs BLE", which the stand-in does not model).
package com.google.android.gms.location;

import java.util.List;

public final class LocationSettingsRequest {
    public final List<LocationRequest> requests;

    public LocationSettingsRequest(List<LocationRequest> requests, boolean alwaysShow, boolean needBle, Object unused) {
        this.requests = requests;
    }
}
