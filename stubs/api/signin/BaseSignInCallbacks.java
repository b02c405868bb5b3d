// Stands in for the GMS-internal base of the sign-in callbacks (play-services-base,
// signin.internal) that the sign-in coordinator extends and hands to SignInClient.signIn.
package api.signin;

public abstract class BaseSignInCallbacks {
}
