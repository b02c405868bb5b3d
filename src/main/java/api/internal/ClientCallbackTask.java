package api.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.Set;

import api.internal.d_2;

/*
kind 决定 target 与 proxy 的具体类型
 */
public final class ClientCallbackTask implements Runnable {

    /**
     * kind picks the branch in run and so fixes what target and proxy must be cast to.
     */
    public final int kind;
    public final Object target;
    public final Object proxy;



    public ClientCallbackTask(int kind, Object target, Object proxy){
        this.kind = kind;
        this.target = target;
        this.proxy = proxy;
    }



    @Override
    public void run() {
        switch (kind) {
            case 0:
                SignInClientHolder holder = (SignInClientHolder) target;
                j4.l lR = (j4.l) proxy;
                    ConnectionResult err = lR.e;
                    // An error code of 0 goes on to check the account result; any other value is reported
                    // to callbacks.b as the failure.
                    if(err.getErrorCode() == 0) {

                        n3.c0_2 rc = lR.f;
                        Preconditions.checkNotNull(rc);
                        err = rc.f;
                        if (err.getErrorCode() == 0) {
                            IBinder binder = rc.e;
                            IAccountAccessor accessor;
                            // A null binder leaves accessor null and ends in the error path below.
                            if (binder == null) {
                                accessor = null;
                            } else {
                                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                                // A local interface is used as it is; otherwise the binder is
                                // wrapped in a proxy.
                                accessor = localInterface instanceof IAccountAccessor ? (IAccountAccessor) localInterface : IAccountAccessor.Stub.asInterface(binder);
                            }
                            Set<Scope> scopes = holder.scopes;
                            d_2.c manager1 = (d_2.c) holder.callbacks;

                            // Both accessor and scopes are required; otherwise a new ConnectionResult built
                            // with 4 is reported instead.
                            if(accessor != null && scopes != null) {
                                manager1.c = accessor;
                                manager1.d = scopes;
                                manager1.c();
                            }else{
                                Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                                ConnectionResult errs = new ConnectionResult(4);
                                manager1.b(errs);
                            }
                        } else {
                            String stringget = String.valueOf(err);
                            StringBuilder sb = new StringBuilder(stringget.length() + 48);
                            sb.append("Sign-in succeeded with resolve account failure: ");
                            sb.append(stringget);
                            Log.wtf("SignInCoordinator", sb.toString(), new Exception());
                            ((d_2.c) holder.callbacks).b(err);
                        }

                    }else{
                    ((d_2.c) holder.callbacks).b(err);
                    }
                // Runs after every outcome of case 0, whether sign-in succeeded or failed.
                holder.client.n();
                break;
            case 1:

                Task task  = (Task)proxy;
                k4.o_2 otask = ((k4.o_2)target);


                // When the task was canceled, only f.p() is called and e is never run.
                if (task.isCanceled()) {
                    otask.f.p();
                    break;
                }


                Object then;
                try {


                    // The result goes to f.o; anything thrown here goes to f.n instead, and f.o is
                    // then skipped.
                    then = otask.e.then(task);

                } catch (RuntimeExecutionException e) {
                    // A RuntimeExecutionException whose cause is an Exception reports that cause; otherwise the
                    // wrapper itself is reported.
                    if (e.getCause() instanceof Exception) {
                        ((k4.o_2) target).f.n((Exception) e.getCause());
                    } else {
                        ((k4.o_2) target).f.n(e);
                    }
                    break;

                } catch (Exception e) {
                    ((k4.o_2) target).f.n(e);
                    break;
                }
                ((k4.o_2) target).f.o(then);
                 break;


            default:
                // f is read and used while holding e's lock, and a null f is skipped.
                synchronized (((k4.t_2)target).e) {
                    OnFailureListener listener = ((k4.t_2)target).f;
                    if (listener != null) {
                        Exception exception = ((Task)proxy).getException();
                        Preconditions.checkNotNull(exception);
                        listener.onFailure(exception);
                    }
                }
         break;
        }

    }


}
