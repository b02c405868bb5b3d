// Stand-in for the deferred onStart step of a MapView's lifecycle helper.
package maplifecycle;

public final class StartStep implements Runnable {
    public final MapLifecycleHelper helper;

    public StartStep(MapLifecycleHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.delegate.onStart();
    }
}
