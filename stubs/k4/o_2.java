// Stands in for the continueWith listener of play-services-tasks (tasks internal): the Continuation
// to run on the finished task (e) and the task it feeds (f), which fails (n), succeeds (o) or is
// canceled (p).
package k4;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class o_2 {
    public final Continuation e;
    public final Target f;

    public o_2(Continuation e, Target f) {
        this.e = e;
        this.f = f;
    }

    /** The task the continuation's outcome completes. */
    public static final class Target {
        public final CancellationTokenSource cancellation = new CancellationTokenSource();
        public final TaskCompletionSource<Object> source = new TaskCompletionSource<>(cancellation.getToken());

        public void n(Exception exception) {
            source.setException(exception);
        }

        public void o(Object result) {
            source.setResult(result);
        }

        public void p() {
            cancellation.cancel();
        }
    }
}
