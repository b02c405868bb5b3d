// Stands in for the continueWith listener of play-services-tasks (tasks internal): the Continuation
// to run on the finished task and the task it feeds (target), which fails (setException), succeeds
// (setResult) or is canceled (cancel).
package api.tasks;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ContinueWithListener {
    public final Continuation continuation;
    public final Target target;

    public ContinueWithListener(Continuation continuation, Target target) {
        this.continuation = continuation;
        this.target = target;
    }

    /** The task the continuation's outcome completes. */
    public static final class Target {
        public final CancellationTokenSource cancellation = new CancellationTokenSource();
        public final TaskCompletionSource<Object> source = new TaskCompletionSource<>(cancellation.getToken());

        public void setException(Exception exception) {
            source.setException(exception);
        }

        public void setResult(Object result) {
            source.setResult(result);
        }

        public void cancel() {
            cancellation.cancel();
        }
    }
}
