package api.internal;

import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * invoke may throw RemoteException; the shown callers turn it into a status 19 failure.
 */
public interface RemoteCall<A, T> {




    /*
          主要调用实际api方法   in:客户端       out:任务完成者
     */
    void invoke(@RecentlyNonNull l3.a_2.e_2 client, @RecentlyNonNull TaskCompletionSource completionSource) throws RemoteException;
}
