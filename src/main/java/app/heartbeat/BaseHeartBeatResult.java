package app.heartbeat;

import java.util.List;

/** A user agent with the dates it was used on. */
public abstract class BaseHeartBeatResult {
    public abstract String getUserAgent();

    public abstract List<String> getUsedDates();
}
