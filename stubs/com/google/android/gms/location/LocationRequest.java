// Stand-in for Google Play services' LocationRequest, under the field names the app sets:
// d is the priority, l waitForAccurateLocation.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    public int d = PRIORITY_BALANCED_POWER_ACCURACY;
    public boolean l;
}
