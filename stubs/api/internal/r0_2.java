// Stands in for the GMS-internal completion listener of GoogleApiManager (play-services-base) that
// drops a finished call's completion source from its tracker (q0_2).
package api.internal;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class r0_2 implements OnCompleteListener<Object> {

    public final q0_2 owner;
    public final TaskCompletionSource<?> source;

    public r0_2(q0_2 owner, TaskCompletionSource<?> source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public void onComplete(Task<Object> task) {
        owner.b.remove(source);
    }
}
