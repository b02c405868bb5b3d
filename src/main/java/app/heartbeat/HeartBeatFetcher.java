package app.heartbeat;

import com.google.android.gms.tasks.Task;

/** Provides the heart beat value as a task. */
public interface HeartBeatFetcher {
    /**
     * HeartBeatController completes this task with an empty string when isUserUnlocked(context) is false.
     */
    Task getHeartBeatsHeader();
}
