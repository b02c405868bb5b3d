// Stand-in for Google Maps' deferred lifecycle helper: a is the delegate once the view is created;
// c(bundle, op) runs a lifecycle step on it. The stand-in's delegate exists from MapView.a(bundle)
// on, so there is nothing to defer: a step asked for before that is dropped, and b(state), which
// drops deferred steps, has nothing to drop.
package t3;

import android.os.Bundle;

public abstract class a_2 {
    public c a;

    public final void b(int state) {
    }

    public final void c(Bundle savedInstanceState, Runnable op) {
        if (a != null) op.run();
    }
}
