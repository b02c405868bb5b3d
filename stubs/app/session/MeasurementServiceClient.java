// Stands in for the measurement-service client of play-services-measurement (GMS internal): tied to
// the thread that made it, it runs work at once while connected and queues it after the service
// disconnects; it keeps the current screen the service was last told about.
package app.session;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

public class MeasurementServiceClient {
    public final MeasurementContainer container;
    public final Thread worker = Thread.currentThread();
    public boolean initialized;
    public ComponentName disconnected;
    public final List<Runnable> queued = new ArrayList<>();
    public Object screen;

    public MeasurementServiceClient(MeasurementContainer container) {
        this.container = container;
    }

    /** The service behind the given component went away. */
    public static void onServiceDisconnected(MeasurementServiceClient client, ComponentName name) {
        client.disconnected = name;
    }

    /** Checks that the caller is on the worker thread. */
    public void checkOnWorkerThread() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    /** Checks that the client was initialised. */
    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /** Runs the work at once while connected, else queues it. */
    public void runOrQueue(Runnable work) {
        if (disconnected == null) {
            work.run();
        } else {
            queued.add(work);
        }
    }
}
