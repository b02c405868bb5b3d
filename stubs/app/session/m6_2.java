// Stands in for the measurement-service client of play-services-measurement (GMS internal): tied to
// the thread that made it, it runs work at once while connected and queues it after the service
// disconnects; it keeps the current screen the service was last told about.
package app.session;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

public class m6_2 {
    public final Object d;
    public final Thread worker = Thread.currentThread();
    public boolean initialized;
    public ComponentName disconnected;
    public final List<Runnable> queued = new ArrayList<>();
    public Object screen;

    public m6_2(Object d) {
        this.d = d;
    }

    /** The service behind the given component went away. */
    public static void t(m6_2 client, ComponentName name) {
        client.disconnected = name;
    }

    /** Checks that the caller is on the worker thread. */
    public void j() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    /** Checks that the client was initialised. */
    public void h() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public void v(Runnable work) {
        if (disconnected == null) {
            work.run();
        } else {
            queued.add(work);
        }
    }
}
