package app.session;

import app.session.a6_2;
import app.session.j4_2;
import app.session.k_2;
import app.session.m6_2;
import app.session.v5_2;

public final class DeferredUpdateTask implements Runnable {
    public final a6_2 owner;
    public final v5_2 payload;
    public final long timestamp;

    @Override
    public final void run() {
        a6_2 owner = this.owner;
        v5_2 payload = this.payload;
        long timestamp = this.timestamp;
        // Uses the timestamp captured at construction, not the time the task runs.
        owner.q(payload, false, timestamp);
        owner.h = null;
        // j and h are called on the service before the k_2 task is queued through v; keep that
        // order.
        m6_2 service = ((j4_2) owner.d).v();
        service.j();
        service.h();
        service.v(new k_2(5, service, null));
    }

    public DeferredUpdateTask(a6_2 owner, v5_2 payload, long timestamp) {
        this.owner = owner;
        this.payload = payload;
        this.timestamp = timestamp;
    }
}
