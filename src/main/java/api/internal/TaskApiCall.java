package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import api.internal.d_2;

public abstract class TaskApiCall<T> extends TaskApiCallBase {


    public final k4.j_2<T> completionSource;

    public TaskApiCall(k4.j_2<T> completionSource) {
        // Status code 4 is fixed for every task-based call.
        super(4);
        this.completionSource = completionSource;
    }





    public abstract void doExecute(d_2.a_2<?> apiCall) throws RemoteException;


    @Override
    public final void setFailure(Status status) {
        completionSource.a(new l3.b_2(status));
    }


    @Override
    public final void setException(RuntimeException runtimeException) {
        completionSource.a(runtimeException);
    }


    @Override
    public final void execute(d_2.a_2<?> a2) throws DeadObjectException {
        try {
            doExecute(a2);
        } catch (DeadObjectException deadObjectException) {
            setFailure(ApiCall.createStatus(deadObjectException));
            // The task is failed first and the exception is then rethrown, so the caller still
            // learns the remote side died.
            throw deadObjectException;
        } catch (RemoteException remoteException) {
            // Other remote errors become a status 19 failure and do not propagate.
            setFailure(ApiCall.createStatus(remoteException));
        } catch (RuntimeException runtimeException) {
            setException(runtimeException);
        }


    }

}
