package app.session;

/**
 * Task built from a ContainerHolder, which it keeps in holder.
 */
public class ContextBoundTask extends MeasurementComponent {
    public final ContainerHolder holder;

    public ContextBoundTask(ContainerHolder holder) {
        super(holder.container);
        this.holder = holder;
    }
}
