/*
 * Contract for a crash-reporting backend: look up or test a session by id, ask whether reporting
 * is on, and record a labelled, timestamped event with session data.
 */
package app.crashreport;

import app.crashreport.model.StaticSessionData;

public interface CrashBridge {
    CrashSession getSession(String sessionId);

    boolean hasSession(String sessionId);

    boolean isEnabled();

    void recordEvent(String sessionId, String label, long timestamp, StaticSessionData data);
}
