// Stand-in for Google Play services' LocationSettingsRequest: the location requests to check
// (the app passes false for "always show" and "needs BLE", which the stand-in does not model).
package c4;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class c {
    public final List<LocationRequest> requests;

    public c(List<LocationRequest> requests, boolean alwaysShow, boolean needBle, Object unused) {
        this.requests = requests;
    }
}
