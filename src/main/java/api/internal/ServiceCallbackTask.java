package api.internal;

import android.content.ComponentName;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.OnCanceledListener;

import app.session.j4_2;
import app.session.l6_2;
import app.session.m6_2;

import api.internal.d_2;

public final class ServiceCallbackTask implements Runnable {

    /**
     * kind 0 reports a ConnectionResult built with 4 to the holder's callbacks, kind 1 passes a component
     * name, and any other kind calls f.onCanceled.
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
                SignInClientHolder fd = (SignInClientHolder) target;
                d_2.c glient = ((d_2.c) fd.callbacks);
                ConnectionResult conn = new ConnectionResult(4);
                glient.b(conn);
                break;

            case 1:

                // The component pairs the package name taken from target.c.d with a fixed service
                // class name.
                m6_2.t(((l6_2)target).c, new ComponentName(((j4_2)((l6_2)target).c.d).d,
                        "com.google.android.gms.measurement.AppMeasurementService"));

                break;
            default:

                // f is read and called while holding e's lock, and a null f is skipped.
                synchronized (((k4.r_2)target).e) {
                    OnCanceledListener c = ((k4.r_2)target).f;
                    if (c != null) {
                        c.onCanceled();
                    }
                }

                break;

        }

    }
}
