// Stands in for a component holder of play-services-measurement (GMS internal) that names the
// container its components belong to.
package app.session;

public class ContainerHolder {
    public final MeasurementContainer container;

    public ContainerHolder(MeasurementContainer container) {
        this.container = container;
    }
}
