/*
 * Base type for calls that run against an ApiManager.ApiConnection. execute performs the call, and
 * failures are reported through setFailure (with a Status) or setException (with a
 * RuntimeException) instead of being thrown. addCompletionListener registers the call with a
 * CallTracker.
 */
package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public abstract class ApiCall {


    /**
     * The Status gets code REMOTE_EXCEPTION and the text "SimpleName: message". For example, a
     * DeadObjectException with no message gives "DeadObjectException: null".
     */
    public static Status createStatus(RemoteException remoteException) {
        String className = remoteException.getClass().getSimpleName();
        String localizedMessage = remoteException.getLocalizedMessage();
        return new Status(CommonStatusCodes.REMOTE_EXCEPTION, className + ": " + localizedMessage);
    }

    /**
     * FeatureApiCall rejects type 2 when auto-resolve is on, and TaskApiCall always passes 4.
     */
    public final int methodType;


    public ApiCall(int methodType) {
        this.methodType = methodType;
    }

    public abstract void setFailure(Status status);

    public abstract void setException(RuntimeException runtimeException);



    /**
     * Only DeadObjectException may escape; in the subclasses here other failures go through
     * setFailure or setException.
     */
    public abstract void execute(ApiManager.ApiConnection<?> connection) throws DeadObjectException;



    public  abstract void addCompletionListener(CallTracker tracker , boolean requiresSignIn);



}
