// Stands in for the GMS-internal builder of the sign-in client (play-services-base, signin).
package api.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.signin.SignInOptions;

public final class SignInClientBuilder extends Api.AbstractClientBuilder<SignInClient, SignInOptions> {
}
