package api.internal;

import android.content.ComponentName;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.OnCanceledListener;

import api.tasks.OnCanceledCompletionListener;
import app.session.MeasurementServiceClient;
import app.session.MeasurementServiceConnection;

public final class ServiceCallbackTask implements Runnable {

    /**
     * kind 0 reports a ConnectionResult built with 4 to the holder's callbacks, kind 1 passes a component
     * name, and any other kind calls listener.onCanceled.
     * Kind 0 takes a SignInClientHolder, kind 1 a MeasurementServiceConnection (whose client's
     * service disconnected) and any other kind an OnCanceledCompletionListener.
     */
    public final int kind;
    public final Object target;

    public ServiceCallbackTask(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }


    @Override
    public void run() {
        switch (kind) {
            case 0:
                SignInClientHolder holder = (SignInClientHolder) target;
                holder.callbacks.onSignInFailure(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
                break;

            case 1:

                // The component pairs the package name taken from client.container.context with a fixed service
                // class name.
                MeasurementServiceClient.onServiceDisconnected(((MeasurementServiceConnection)target).client, new ComponentName(((MeasurementServiceConnection)target).client.container.context,
                        "com.google.android.gms.measurement.AppMeasurementService"));

                break;
            default:

                // listener is read and called while holding target's lock, and a null listener is skipped.
                synchronized (((OnCanceledCompletionListener)target).lock) {
                    OnCanceledListener listener = ((OnCanceledCompletionListener)target).listener;
                    if (listener != null) {
                        listener.onCanceled();
                    }
                }

                break;

        }

    }
}
