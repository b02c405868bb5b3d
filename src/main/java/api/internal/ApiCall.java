package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import api.internal.d_2;
import api.internal.q0_2;

public abstract class ApiCall {


    /**
     * Yields code 19 with text like "DeadObjectException: msg"; a null message appears as "null".
     */
    public static Status createStatus(RemoteException remoteException) {
        String className = remoteException.getClass().getSimpleName();
        String localizedMessage = remoteException.getLocalizedMessage();
        return new Status(19, className + ": " + localizedMessage);
    }

    public final int statusCode;


    public ApiCall(int statusCode) {
        this.statusCode = statusCode;
    }

    public abstract void setFailure(Status status);

    public abstract void setException(RuntimeException runtimeException);



    /**
     * Only DeadObjectException may escape; in the shown subclasses other failures go through
     * setFailure or setException.
     */
    public abstract void execute(d_2.a_2<?> client) throws DeadObjectException;



    public  abstract void addCompletionListener(q0_2 pA , boolean compla);



}
