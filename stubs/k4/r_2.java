// Stands in for the canceled-listener entry of a task in play-services-tasks (tasks internal): the
// executor to run on (a), the lock (e) and the listener (f), cleared when the entry is removed.
package k4;

import com.google.android.gms.tasks.OnCanceledListener;

import java.util.concurrent.Executor;

public final class r_2 {
    public final Executor a;
    public final Object e = new Object();
    public OnCanceledListener f;

    public r_2(Executor a, OnCanceledListener f) {
        this.a = a;
        this.f = f;
    }
}
