// Stands in for the GMS-internal resolve-account response (play-services-basement,
// common.internal): the account accessor's binder and the connection result.
package api.signin;

import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;

public final class ResolveAccountResponse {
    public final IBinder accountAccessorBinder;
    public final ConnectionResult connectionResult;

    public ResolveAccountResponse(IBinder accountAccessorBinder, ConnectionResult connectionResult) {
        this.accountAccessorBinder = accountAccessorBinder;
        this.connectionResult = connectionResult;
    }
}
