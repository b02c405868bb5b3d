// Stands in for the GMS-internal sign-in callbacks base (play-services-base, signin.internal) that
// the sign-in coordinator extends.
package j4;

public abstract class c {
}
