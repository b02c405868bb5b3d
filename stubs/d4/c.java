// Stand-in for Google Maps' MapsInitializer: a(context) is initialize, which readies the camera
// update factory (androidx.activity.j_2.d) and the bitmap descriptor factory (z5.b_2.g).
package d4;

import android.content.Context;

public final class c {
    public static synchronized int a(Context context) {
        if (androidx.activity.j_2.d == null) androidx.activity.j_2.d = new e4.a_2();
        if (z5.b_2.g == null) z5.b_2.g = new z3.d_2();
        return 0;
    }
}
