// Stands in for the GMS-internal sign-in client (play-services-base, signin): an Api.Client whose
// signIn starts the sign-in and reports to the given callbacks; disconnect comes from Api.Client.
package api.signin;

import com.google.android.gms.common.api.Api;

public interface SignInClient extends Api.Client {
    void signIn(BaseSignInCallbacks callbacks);
}
