package errors;

/** A network failure kind, shown by ErrorMessageObserver. */
public final class ErrorEvent {
    public final String type;

    public ErrorEvent(String type) {
        this.type = type;
    }
}
