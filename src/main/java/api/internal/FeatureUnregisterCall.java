/*
 * Task call that unregisters the listener kept under key in connection.listeners. When nothing is
 * registered for key, it needs no features, does not auto-resolve, and completes its Boolean task
 * with false.
 */
package api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class FeatureUnregisterCall extends TaskApiCall<Boolean> {
    public final ListenerHolder.ListenerKey<?> key;

    public FeatureUnregisterCall(ListenerHolder.ListenerKey<?> key, TaskCompletionSource<Boolean> completionSource) {
        super(completionSource);
        this.key = key;
    }


    /**
     * The body is empty, so this call's completionSource is never put in tracker.sources.
     */
    @Override
    public void addCompletionListener(CallTracker tracker, boolean requiresSignIn) {

    }

    @Override
    public final Feature[] getRequiredFeatures(ApiManager.ApiConnection<?> connection) {
        if (connection.listeners.get(key) != null) {
            throw null;
        }
        return null;
    }

    @Override
    public final boolean shouldAutoResolve(ApiManager.ApiConnection<?> connection) {
        if (connection.listeners.get(key) != null) {
            throw null;
        }
        return false;
    }

    @Override
    public final void doExecute(ApiManager.ApiConnection<?> connection) throws RemoteException {
        // remove both tests for the entry and deletes it in one step. An absent key leaves the map
        // unchanged and leads to the FALSE result below.
        if (connection.listeners.remove(key) != null) {
            throw null;
        }
        completionSource.trySetResult(Boolean.FALSE);
    }



}
