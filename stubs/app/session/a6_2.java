// Stands in for the screen tracker of play-services-measurement (GMS internal): its container (d),
// the screen waiting to be applied (h) and the screen last applied with its time (q).
package app.session;

public class a6_2 {
    public final Object d;
    public v5_2 h;
    public v5_2 current;
    public long currentSince;

    public a6_2(Object d) {
        this.d = d;
    }

    public void q(v5_2 screen, boolean force, long timestamp) {
        current = screen;
        currentSince = timestamp;
    }
}
