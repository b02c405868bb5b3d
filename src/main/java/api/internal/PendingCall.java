package api.internal;

import com.google.android.gms.common.api.GoogleApi;

/**
 * Pairs a call with its id and the GoogleApi it uses.
 */
public final class PendingCall {

    public final ApiCall call;
    public final int id;
    public final GoogleApi<?> api;


    public PendingCall(FeatureApiCall<?> call, int id, GoogleApi<?> api) {
        this.call = call;
        this.id = id;
        this.api = api;
    }
}
