package api.internal;

import com.google.android.gms.common.api.GoogleApi;

/**
 * Pairs a call with its id and the callback to notify.
 */
public final class PendingCall {

    public final ApiCall call;
    public final int id;
    public final GoogleApi<?> callback;


    public PendingCall(FeatureApiCall<?> call, int id, GoogleApi<?> callback) {
        this.call = call;
        this.id = id;
        this.callback = callback;
    }
}
