// Stand-in for the deferred lifecycle helper of Google Play services (DeferredLifecycleHelper) that
// a MapView keeps: delegate is the view's delegate once the view is created; runOrDefer(bundle,
// step) runs a lifecycle step on it. The stand-in's delegate exists from MapView.onCreate on, so
// there is nothing to defer: a step asked for before that is dropped, and dropStepsFrom(state),
// which drops deferred steps from that state on, has nothing to drop.
package maplifecycle;

import android.os.Bundle;

import com.google.android.gms.dynamic.LifecycleDelegate;

public abstract class MapLifecycleHelper {
    public LifecycleDelegate delegate;

    public final void dropStepsFrom(int state) {
    }

    public final void runOrDefer(Bundle savedInstanceState, Runnable step) {
        if (delegate != null) step.run();
    }
}
