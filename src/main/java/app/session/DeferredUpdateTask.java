package app.session;

public final class DeferredUpdateTask implements Runnable {
    public final ScreenTracker owner;
    public final ScreenInfo payload;
    public final long timestamp;

    @Override
    public final void run() {
        // Uses the timestamp captured at construction, not the time the task runs.
        owner.applyScreen(payload, false, timestamp);
        owner.pendingScreen = null;
        // checkOnWorkerThread and checkInitialized are called on the service before the
        // SetCurrentScreenTask is queued through runOrQueue; keep that order.
        MeasurementServiceClient service = owner.container.getServiceClient();
        service.checkOnWorkerThread();
        service.checkInitialized();
        service.runOrQueue(new SetCurrentScreenTask(service, null));
    }

    public DeferredUpdateTask(ScreenTracker owner, ScreenInfo payload, long timestamp) {
        this.owner = owner;
        this.payload = payload;
        this.timestamp = timestamp;
    }
}
