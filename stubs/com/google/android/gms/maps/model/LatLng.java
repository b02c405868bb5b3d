// Stand-in for Google Maps' LatLng: d is the latitude, e the longitude (the names the app reads).
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double d;
    public final double e;

    public LatLng(double latitude, double longitude) {
        this.d = latitude;
        this.e = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + d + "," + e + ")";
    }
}
