package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

import api.internal.d_2;
import api.internal.q0_2;
import api.internal.r0_2;

public final class FeatureApiCall<ResultT> extends TaskApiCallBase{


    public final TaskCompletionSource<ResultT> completionSource; //任务完成的通知者
    public final ApiMethod<Object, ResultT> method;
    public final StatusExceptionMapper stats;


    public FeatureApiCall(int statusCode, ApiMethodWrapper method, TaskCompletionSource completionSource, StatusExceptionMapper dA12) {
       super(statusCode);
        this.completionSource = completionSource;
        this.method = method;
        stats = dA12;
        // Status code 2 with auto-resolve is rejected here; autoResolve is already false when
        // features is null.
        if (statusCode == 2 && method.autoResolve) {
            throw new IllegalArgumentException(
                    "Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }

    }



    @Override
    public final void execute(d_2.a_2<?> client) throws DeadObjectException {



        try {
            ApiMethod<Object, ResultT> method = this.method;
            ((ApiMethodWrapper) method).wrapper.remoteCall.invoke(client.b, completionSource);

        } catch (DeadObjectException deadObjectException) {
            // No failure is set before rethrowing, so completionSource stays open for the caller
            // to handle.
            throw deadObjectException;  //直接抛出异常
        } catch (RemoteException remoteException) {//处理远端异常
            // Becomes status 19 with a "ClassName: message" text.
            setFailure(createStatus(remoteException));
        } catch (RuntimeException runtimeException) {//处理本地运行时异常
           setException(runtimeException);
        }
    }

    @Override
    public final void setFailure(Status status) {

        // A status with a resolution fails with ResolvableApiException; otherwise it fails with ApiException.
        completionSource.trySetException(status.hasResolution() ? new ResolvableApiException(status) : new ApiException(status) );
    }

    @Override
    public final void setException(RuntimeException runtimeException) {
        completionSource.trySetException(runtimeException);
    }

    @Override
    public void addCompletionListener(q0_2 pA, boolean compla) {

        // Stores the source with its flag in pA.b, then queues an r0_2 listener to run on
        // the main thread.
        pA.b.put(completionSource, compla);
        Task allBlad =  completionSource.getTask();
        r0_2 allBlad1 = new r0_2(pA, completionSource);


        Executor allBlad2 = TaskExecutors.MAIN_THREAD;
        allBlad.addOnCompleteListener(allBlad2, allBlad1);
    }

    @Override
    public final Feature[] getRequiredFeatures(d_2.a_2<?> client) {
        return method.features;
    }

    @Override
    public final boolean shouldAutoResolve(d_2.a_2<?> client) {
        return method.autoResolve;
    }

}
