package app.session;

public final class DeferredUpdateTask implements Runnable {
    public final ScreenTracker tracker;
    public final ScreenInfo screen;
    public final long timestamp;

    @Override
    public final void run() {
        // Uses the timestamp captured at construction, not the time the task runs.
        tracker.applyScreen(screen, false, timestamp);
        tracker.pendingScreen = null;
        // checkOnWorkerThread and checkInitialized are called on the service before the
        // SetCurrentScreenTask is queued through runOrQueue; keep that order.
        MeasurementServiceClient service = tracker.container.getServiceClient();
        service.checkOnWorkerThread();
        service.checkInitialized();
        service.runOrQueue(new SetCurrentScreenTask(service, null));
    }

    public DeferredUpdateTask(ScreenTracker tracker, ScreenInfo screen, long timestamp) {
        this.tracker = tracker;
        this.screen = screen;
        this.timestamp = timestamp;
    }
}
