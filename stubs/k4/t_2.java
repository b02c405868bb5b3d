// Stands in for the failure-listener entry of a task in play-services-tasks (tasks internal): the
// executor to run on (a), the lock (e) and the listener (f), cleared when the entry is removed.
package k4;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.Executor;

public final class t_2 {
    public final Executor a;
    public final Object e = new Object();
    public OnFailureListener f;

    public t_2(Executor a, OnFailureListener f) {
        this.a = a;
        this.f = f;
    }
}
