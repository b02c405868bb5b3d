// Stand-in for the deferred onResume step of a MapView's lifecycle helper.
package maplifecycle;

public final class ResumeStep implements Runnable {
    public final MapLifecycleHelper helper;

    public ResumeStep(MapLifecycleHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.delegate.onResume();
    }
}
