// Stands in for the canceled-listener entry of a task in play-services-tasks (tasks internal): the
// executor to run on, the lock and the listener, cleared when the entry is removed.
package api.tasks;

import com.google.android.gms.tasks.OnCanceledListener;

import java.util.concurrent.Executor;

public final class OnCanceledCompletionListener {
    public final Executor executor;
    public final Object lock = new Object();
    public OnCanceledListener listener;

    public OnCanceledCompletionListener(Executor executor, OnCanceledListener listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
