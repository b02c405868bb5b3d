// Stands in for the service connection of the measurement-service client (play-services-measurement,
// GMS internal).
package app.session;

public final class l6_2 {
    public final m6_2 c;

    public l6_2(m6_2 c) {
        this.c = c;
    }
}
