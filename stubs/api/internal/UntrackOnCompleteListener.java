// Stands in for the GMS-internal completion listener of GoogleApiManager (play-services-base) that
// drops a finished call's completion source from its tracker (CallTracker).
package api.internal;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class UntrackOnCompleteListener<T> implements OnCompleteListener<T> {

    public final CallTracker tracker;
    public final TaskCompletionSource<?> source;

    public UntrackOnCompleteListener(CallTracker tracker, TaskCompletionSource<?> source) {
        this.tracker = tracker;
        this.source = source;
    }

    @Override
    public void onComplete(Task<T> task) {
        tracker.sources.remove(source);
    }
}
