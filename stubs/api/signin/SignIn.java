// Stands in for the GMS-internal holder of the sign-in client builder (play-services-base, signin).
package api.signin;

public final class SignIn {
    public static final SignInClientBuilder CLIENT_BUILDER = new SignInClientBuilder();
}
