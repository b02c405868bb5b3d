// Stands in for the component base of play-services-measurement (GMS internal): a component bound
// to its container.
package app.session;

public class v4_2 {
    public final j4_2 container;
    public final int kind;

    public v4_2(j4_2 container, int kind) {
        this.container = container;
        this.kind = kind;
    }
}
