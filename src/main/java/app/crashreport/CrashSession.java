package app.crashreport;

/**
 * A crash-reporting session, as CrashBridge hands it out; it declares no members.
 */
public interface CrashSession {
}
