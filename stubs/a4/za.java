// Stands in for the measurement initialization parameters of play-services-measurement (GMS
// internal): time (e), collection enabled (f), build id (g), app version (h), app id (i), the
// extra bundle (j) and the device id (k).
package a4;

import android.os.Bundle;

public final class za {
    public final long e;
    public final boolean f;
    public final String g;
    public final String h;
    public final String i;
    public final Bundle j;
    public final String k;

    public za(long e, boolean f, String g, String h, String i, Bundle j, String k) {
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
    }
}
