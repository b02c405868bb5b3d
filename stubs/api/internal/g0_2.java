// Stands in for the GMS-internal sign-in callbacks type of GoogleApiManager (play-services-base),
// which the sign-in coordinator reports to.
package api.internal;

public interface g0_2 {
}
