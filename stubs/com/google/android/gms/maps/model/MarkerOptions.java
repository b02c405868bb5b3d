// Stand-in for Google Maps' MarkerOptions: the marker's position, title, snippet and draggable flag.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public LatLng position;
    public String title;
    public String snippet;
    public boolean draggable;
}
