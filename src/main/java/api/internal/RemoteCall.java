package api.internal;

import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * invoke may throw RemoteException; the callers here turn it into a status 19 failure.
 */
public interface RemoteCall<A, T> {




    /*
          主要调用实际api方法   in:客户端       out:任务完成者
     */
    void invoke(@RecentlyNonNull Api.Client client, @RecentlyNonNull TaskCompletionSource completionSource) throws RemoteException;
}
