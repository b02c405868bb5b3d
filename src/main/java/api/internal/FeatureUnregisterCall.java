package api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

import api.internal.d_2;
import api.internal.q0_2;

public final class FeatureUnregisterCall extends TaskApiCall<Boolean> {
    public final ListenerHolder.ListenerKey<?> key;

    public FeatureUnregisterCall(ListenerHolder.ListenerKey<?> key, TaskCompletionSource<Boolean> completionSource) {
        super(completionSource);
        this.key = key;
    }


    @Override
    public void addCompletionListener(q0_2 pA, boolean compla) {

    }

    @Override
    public final Feature[] getRequiredFeatures(d_2.a_2<?> client) {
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
        completionSource.trySetResult(Boolean.FALSE);
    }



}
