// Stands in for a component holder of play-services-measurement (GMS internal) that names the
// container (n) its components belong to.
package app.session;

public class g7_2 {
    public final j4_2 n;

    public g7_2(j4_2 n) {
        this.n = n;
    }
}
