// Stands in for the screen record of play-services-measurement (GMS internal).
package app.session;

public final class ScreenInfo {
    public final String name;

    public ScreenInfo(String name) {
        this.name = name;
    }
}
