/*
 * Base for task-based calls. Subclasses implement doExecute, and execute turns its failures into
 * outcomes on completionSource. Remote failures become an ApiException carrying a REMOTE_EXCEPTION
 * status, and runtime exceptions fail the task as they are.
 */
package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskApiCall<T> extends TaskApiCallBase {


    public final TaskCompletionSource<T> completionSource;

    public TaskApiCall(TaskCompletionSource<T> completionSource) {
        // Method type 4 is fixed for every task-based call.
        super(4);
        this.completionSource = completionSource;
    }





    public abstract void doExecute(ApiManager.ApiConnection<?> connection) throws RemoteException;


    @Override
    public final void setFailure(Status status) {
        // Unlike FeatureApiCall, this never produces a ResolvableApiException, even when the
        // status has a resolution.
        completionSource.trySetException(new ApiException(status));
    }


    @Override
    public final void setException(RuntimeException runtimeException) {
        completionSource.trySetException(runtimeException);
    }


    @Override
    public final void execute(ApiManager.ApiConnection<?> connection) throws DeadObjectException {
        try {
            doExecute(connection);
        } catch (DeadObjectException deadObjectException) {
            // A dead connection both fails the task and is rethrown, so the caller still sees the
            // exception after the task is settled.
            setFailure(ApiCall.createStatus(deadObjectException));
            throw deadObjectException;
        } catch (RemoteException remoteException) {
            setFailure(ApiCall.createStatus(remoteException));
        } catch (RuntimeException runtimeException) {
            setException(runtimeException);
        }


    }

}
