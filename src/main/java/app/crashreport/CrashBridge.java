package app.crashreport;

import app.crashreport.d_2;

import m6.g0_2;

/**
 * Crash-reporting calls in which sessions are addressed by string id.
 */
public interface CrashBridge {
    d_2 getSession(String sessionId);

    boolean hasSession(String sessionId);

    boolean isEnabled();

    void recordEvent(String sessionId, String label, long timestamp, g0_2 data);
}
