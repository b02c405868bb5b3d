// Stands in for a task of play-services-measurement (GMS internal) that tells the measurement
// service client the current screen (null for none).
package app.session;

public final class SetCurrentScreenTask implements Runnable {
    public final MeasurementServiceClient client;
    public final Object screen;

    public SetCurrentScreenTask(MeasurementServiceClient client, Object screen) {
        this.client = client;
        this.screen = screen;
    }

    @Override
    public void run() {
        client.screen = screen;
    }
}
