// Stands in for the GMS-internal tracker of GoogleApiManager (play-services-base) that holds the
// completion sources of calls still running, each with whether its client requires sign-in, until
// they complete.
package api.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class CallTracker {

    public final Map<TaskCompletionSource<?>, Boolean> sources =
            Collections.synchronizedMap(new WeakHashMap<>());
}
