/*
 * Runs an ApiMethodWrapper's RemoteCall and reports the outcome through a TaskCompletionSource.
 * execute hands the connection's client and completionSource to the builder's remoteCall. A
 * DeadObjectException propagates unchanged, other RemoteExceptions become a REMOTE_EXCEPTION
 * status failure, and RuntimeExceptions fail the task directly. addCompletionListener records the
 * source in the CallTracker with its sign-in flag and attaches an UntrackOnCompleteListener that
 * runs on the main thread once the task completes. Required features and auto-resolve are read
 * straight from the method.
 */
package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

public final class FeatureApiCall<ResultT> extends TaskApiCallBase{


    public final TaskCompletionSource<ResultT> completionSource; //任务完成的通知者
    public final ApiMethod<Object, ResultT> method;
    public final StatusExceptionMapper exceptionMapper;


    /**
     * The method field is typed as ApiMethod, but execute casts it back to ApiMethodWrapper to
     * reach builder.remoteCall, so only wrapper instances can execute.
     */
    public FeatureApiCall(int methodType, ApiMethodWrapper method, TaskCompletionSource completionSource, StatusExceptionMapper mapper) {
       super(methodType);
        this.completionSource = completionSource;
        this.method = method;
        exceptionMapper = mapper;
        // Method type 2 with auto-resolve is rejected here; autoResolve is already false when
        // features is null.
        if (methodType == 2 && method.autoResolve) {
            throw new IllegalArgumentException(
                    "Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }

    }



    @Override
    public final void execute(ApiManager.ApiConnection<?> connection) throws DeadObjectException {



        try {
            ((ApiMethodWrapper) method).builder.remoteCall.invoke(connection.client, completionSource);

        } catch (DeadObjectException deadObjectException) {
            // Unlike TaskApiCall, the task is not failed here, so it stays pending while the
            // exception propagates.
            throw deadObjectException;  //直接抛出异常
        } catch (RemoteException remoteException) {//处理远端异常
            setFailure(createStatus(remoteException));
        } catch (RuntimeException runtimeException) {//处理本地运行时异常
           setException(runtimeException);
        }
    }

    @Override
    public final void setFailure(Status status) {

        // A status with resolution set fails with ResolvableApiException; otherwise it fails with ApiException.
        completionSource.trySetException(status.hasResolution() ? new ResolvableApiException(status) : new ApiException(status) );
    }

    @Override
    public final void setException(RuntimeException runtimeException) {
        // trySetException leaves an already completed task unchanged, so a failure arriving after
        // the RemoteCall has set a result is dropped.
        completionSource.trySetException(runtimeException);
    }

    @Override
    public void addCompletionListener(CallTracker tracker, boolean requiresSignIn) {

        // Stores the source with its flag in tracker.sources, then queues an untracking listener to run on
        // TaskExecutors.MAIN_THREAD.
        tracker.sources.put(completionSource, requiresSignIn);
        completionSource.getTask().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new UntrackOnCompleteListener<>(tracker, completionSource));
    }

    @Override
    public final Feature[] getRequiredFeatures(ApiManager.ApiConnection<?> connection) {
        // Null when the method was built without a feature list.
        return method.features;
    }

    @Override
    public final boolean shouldAutoResolve(ApiManager.ApiConnection<?> connection) {
        return method.autoResolve;
    }

}
