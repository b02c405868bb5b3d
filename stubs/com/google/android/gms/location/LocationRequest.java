// Stand-in for Google Play services' LocationRequest: the priority and whether to wait for an
// accurate location, the two settings the app makes.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    public int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    public boolean waitForAccurateLocation;
}
