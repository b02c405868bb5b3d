package api.internal;

import android.os.RemoteException;

import api.internal.d_2;
import api.internal.g_2;
import api.internal.q0_2;

public final class FeatureUnregisterCall extends TaskApiCall<Boolean> {
    public final g_2<?> key;

    public FeatureUnregisterCall(g_2<?> key, k4.j_2<Boolean> completionSource) {
        super(completionSource);
        this.key = key;
    }


    @Override
    public void addCompletionListener(q0_2 pA, boolean compla) {

    }

    @Override
    public final k3.d_2[] getRequiredFeatures(d_2.a_2<?> client) {
        // A present entry for key throws a NullPointerException; only an absent key yields null
        // features.
        if (client.f.get(key) != null) {
            throw null;
        }
        return null;
    }

    @Override
    public final boolean shouldAutoResolve(d_2.a_2<?> client) {
        if (client.f.get(key) != null) {
            throw null;
        }
        return false;
    }

    @Override
    public final void doExecute(d_2.a_2<?> client) throws RemoteException {
        // remove drops the entry; only when none was present does the task complete with false.
        if (client.f.remove(key) != null) {
            throw null;
        }
        completionSource.b(Boolean.FALSE);
    }



}
