// Stands in for the GMS-internal sign-in response (play-services-base, signin.internal): the
// connection result of the sign-in and the resolve-account response it carries.
package api.signin;

import com.google.android.gms.common.ConnectionResult;

public final class SignInResponse {
    public final ConnectionResult connectionResult;
    public final ResolveAccountResponse resolveAccountResponse;

    public SignInResponse(ConnectionResult connectionResult, ResolveAccountResponse resolveAccountResponse) {
        this.connectionResult = connectionResult;
        this.resolveAccountResponse = resolveAccountResponse;
    }
}
