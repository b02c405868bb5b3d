// Stands in for the GMS-internal tracker of GoogleApiManager (play-services-base) that holds the
// completion sources of calls still running, each with its flag, until they complete.
package api.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class q0_2 {

    public final Map<TaskCompletionSource<?>, Boolean> b =
            Collections.synchronizedMap(new WeakHashMap<>());
}
