/*
 * Wraps a CrashBridge that arrives later through a Firebase Deferred provider. Until the provider
 * resolves, the delegate reference stays null, so lookups return a no-op session, and both boolean
 * queries answer false. Event recording instead waits on the provider, so events sent before it is
 * ready are passed on once it resolves rather than dropped.
 */
package app.crashreport;

import com.google.firebase.inject.Deferred;

import java.util.concurrent.atomic.AtomicReference;

import app.crashreport.model.StaticSessionData;

public final class DelegatingCrashBridge implements CrashBridge {
    /**
     * One shared placeholder is returned for every session lookup made before a real bridge
     * exists.
     */
    public static final NoOpSession NO_OP_SESSION = new NoOpSession();
    public final Deferred<CrashBridge> deferredBridge;
    /**
     * Stays null until the provider's availability callback sets it; an AtomicReference keeps that
     * write visible to any calling thread.
     */
    public final AtomicReference<CrashBridge> delegate = new AtomicReference<>(null);

    public static final class NoOpSession implements CrashSession {
    }

    public DelegatingCrashBridge(Deferred<CrashBridge> provider) {
        this.deferredBridge = provider;
        // Copies the resolved bridge into delegate; every read method below branches on whether
        // this has happened yet.
        provider.whenAvailable(available -> delegate.set(available.get()));
    }

    @Override // app.crashreport.CrashBridge
    public final CrashSession getSession(String sessionId) {
        CrashBridge crashBridge = this.delegate.get();
        return crashBridge == null ? NO_OP_SESSION : crashBridge.getSession(sessionId);
    }

    @Override // app.crashreport.CrashBridge
    public final boolean hasSession(String sessionId) {
        CrashBridge crashBridge = this.delegate.get();
        return crashBridge != null && crashBridge.hasSession(sessionId);
    }

    @Override // app.crashreport.CrashBridge
    public final boolean isEnabled() {
        CrashBridge crashBridge = this.delegate.get();
        return crashBridge != null && crashBridge.isEnabled();
    }

    @Override // app.crashreport.CrashBridge
    public final void recordEvent(String sessionId, String label, long timestamp, StaticSessionData data) {
        // Goes through the provider rather than delegate, so an event recorded early is handed
        // over after resolution instead of being lost.
        this.deferredBridge.whenAvailable(available -> available.get().recordEvent(sessionId, label, timestamp, data));
    }
}
