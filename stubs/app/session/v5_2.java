// Stands in for the screen record of play-services-measurement (GMS internal).
package app.session;

public final class v5_2 {
    public final String name;

    public v5_2(String name) {
        this.name = name;
    }
}
