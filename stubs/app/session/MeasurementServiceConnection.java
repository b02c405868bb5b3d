// Stands in for the service connection of the measurement-service client (play-services-measurement,
// GMS internal).
package app.session;

public final class MeasurementServiceConnection {
    public final MeasurementServiceClient client;

    public MeasurementServiceConnection(MeasurementServiceClient client) {
        this.client = client;
    }
}
