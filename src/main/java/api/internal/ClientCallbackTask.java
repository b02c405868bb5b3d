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

import api.signin.ResolveAccountResponse;
import api.signin.SignInResponse;
import api.tasks.ContinueWithListener;
import api.tasks.OnFailureCompletionListener;

public final class ClientCallbackTask implements Runnable {

    /**
     * kind picks the branch in run and so fixes what target and proxy must be cast to.
     * Kind 0 handles a sign-in (a SignInClientHolder and its SignInResponse), kind 1 runs a
     * continueWith step (a ContinueWithListener and the finished Task), and any other kind calls
     * the listener of an OnFailureCompletionListener with the failed Task's exception.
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
                SignInResponse response = (SignInResponse) proxy;
                    ConnectionResult result = response.connectionResult;
                    // result.errorCode of 0 goes on to check the account result; any other value is reported
                    // to callbacks.onSignInFailure as the failure.
                    if(result.getErrorCode() == ConnectionResult.SUCCESS) {

                        ResolveAccountResponse accountResponse = response.resolveAccountResponse;
                        Preconditions.checkNotNull(accountResponse);
                        result = accountResponse.connectionResult;
                        if (result.getErrorCode() == ConnectionResult.SUCCESS) {
                            IBinder binder = accountResponse.accountAccessorBinder;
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
                            ApiManager.SignInResultHandler callbacks = holder.callbacks;

                            // Both accessor and scopes are required; otherwise a new ConnectionResult built
                            // with 4 is reported instead.
                            if(accessor != null && scopes != null) {
                                callbacks.accountAccessor = accessor;
                                callbacks.scopes = scopes;
                                callbacks.requestRemoteService();
                            }else{
                                Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                                callbacks.onSignInFailure(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
                            }
                        } else {
                            String resultText = String.valueOf(result);
                            StringBuilder sb = new StringBuilder(resultText.length() + 48);
                            sb.append("Sign-in succeeded with resolve account failure: ");
                            sb.append(resultText);
                            Log.wtf("SignInCoordinator", sb.toString(), new Exception());
                            holder.callbacks.onSignInFailure(result);
                        }

                    }else{
                    holder.callbacks.onSignInFailure(result);
                    }
                // Runs after every outcome of case 0, whether sign-in succeeded or failed.
                holder.client.disconnect();
                break;
            case 1:

                Task task  = (Task)proxy;
                ContinueWithListener continueWith = ((ContinueWithListener)target);


                // When task.isCanceled() is true, only target.cancel() is called and continuation is never run.
                if (task.isCanceled()) {
                    continueWith.target.cancel();
                    break;
                }


                Object then;
                try {


                    // The result goes to setResult; anything thrown here goes to setException instead, and setResult is
                    // then skipped.
                    then = continueWith.continuation.then(task);

                } catch (RuntimeExecutionException e) {
                    // A RuntimeExecutionException whose cause is an Exception reports that cause; otherwise the
                    // wrapper itself is reported.
                    if (e.getCause() instanceof Exception) {
                        continueWith.target.setException((Exception) e.getCause());
                    } else {
                        continueWith.target.setException(e);
                    }
                    break;

                } catch (Exception e) {
                    continueWith.target.setException(e);
                    break;
                }
                continueWith.target.setResult(then);
                 break;


            default:
                // listener is read and used while holding target's lock, and a null listener is skipped.
                synchronized (((OnFailureCompletionListener)target).lock) {
                    OnFailureListener listener = ((OnFailureCompletionListener)target).listener;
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
