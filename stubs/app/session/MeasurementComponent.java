// Stands in for the component base of play-services-measurement (GMS internal): a component bound
// to its container.
package app.session;

public class MeasurementComponent {
    public final MeasurementContainer container;

    public MeasurementComponent(MeasurementContainer container) {
        this.container = container;
    }
}
