// Stands in for the failure-listener entry of a task in play-services-tasks (tasks internal): the
// executor to run on, the lock and the listener, cleared when the entry is removed.
package api.tasks;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.Executor;

public final class OnFailureCompletionListener {
    public final Executor executor;
    public final Object lock = new Object();
    public OnFailureListener listener;

    public OnFailureCompletionListener(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
