package api.internal;

/**
 * Pairs a call with its id and the callback to notify.
 */
public final class PendingCall {

    public final ApiCall call;
    public final int id;
    public final l3.c<?> callback;


    public PendingCall(FeatureApiCall<?> call, int id, l3.c<?> callback) {
        this.call = call;
        this.id = id;
        this.callback = callback;
    }
}
