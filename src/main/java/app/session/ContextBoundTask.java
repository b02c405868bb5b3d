package app.session;

/**
 * Task built from a ContainerHolder, which it keeps in params.
 */
public class ContextBoundTask extends MeasurementComponent {
    public final ContainerHolder params;

    public ContextBoundTask(ContainerHolder params) {
        super(params.container);
        this.params = params;
    }
}
