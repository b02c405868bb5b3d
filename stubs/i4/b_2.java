// Stands in for the GMS-internal builder of the sign-in client (play-services-base, signin).
package i4;

import com.google.android.gms.signin.SignInOptions;

public final class b_2 extends l3.a_2.a_3<f_2, SignInOptions> {
}
