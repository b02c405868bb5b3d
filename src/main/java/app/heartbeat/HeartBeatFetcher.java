package app.heartbeat;

import k4.a0_2;

/** Provides the heart beat value as a task. */
public interface HeartBeatFetcher {
    /**
     * HeartBeatController completes this task with an empty string when h_2.a(context) is false.
     */
    a0_2 fetchHeartBeat();
}
