// Stand-in for Google Maps' wrapper of an OnMapReadyCallback (d4.d_2) handed to getMapAsync.
package com.google.android.gms.maps;

public final class a_2 {
    public final d4.d_2 a;

    public a_2(d4.d_2 callback) {
        this.a = callback;
    }
}
