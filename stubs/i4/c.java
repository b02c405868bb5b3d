// Stands in for the GMS-internal holder of the sign-in client builder (play-services-base, signin).
package i4;

public final class c {
    public static final b_2 a = new b_2();
}
