package calls;

/** What the screens' {@code cancellables} lists hold: a registered call, cancelled on stop. */
public interface Cancellable {
    void cancel();
}
