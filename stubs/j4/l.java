// Stands in for the GMS-internal sign-in response (play-services-base, signin.internal): the
// connection result of the sign-in (e) and the resolve-account response it carries (f).
package j4;

import com.google.android.gms.common.ConnectionResult;

public final class l {
    public final ConnectionResult e;
    public final n3.c0_2 f;

    public l(ConnectionResult e, n3.c0_2 f) {
        this.e = e;
        this.f = f;
    }
}
