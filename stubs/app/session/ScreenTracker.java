// Stands in for the screen tracker of play-services-measurement (GMS internal): its container, the
// screen waiting to be applied (pendingScreen) and the screen last applied with its time.
package app.session;

public class ScreenTracker {
    public final MeasurementContainer container;
    public ScreenInfo pendingScreen;
    public ScreenInfo current;
    public long currentSince;

    public ScreenTracker(MeasurementContainer container) {
        this.container = container;
    }

    public void applyScreen(ScreenInfo screen, boolean force, long timestamp) {
        current = screen;
        currentSince = timestamp;
    }
}
