// Stands in for the GMS-internal sign-in client (play-services-base, signin): e starts the sign-in
// and reports to the given callbacks, n disconnects.
package i4;

public interface f_2 {
    void e(j4.c callbacks);

    void n();
}
