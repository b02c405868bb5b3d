// Stands in for the GMS-internal resolve-account response (play-services-basement,
// common.internal): the account accessor's binder (e) and the connection result (f).
package n3;

import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;

public final class c0_2 {
    public final IBinder e;
    public final ConnectionResult f;

    public c0_2(IBinder e, ConnectionResult f) {
        this.e = e;
        this.f = f;
    }
}
