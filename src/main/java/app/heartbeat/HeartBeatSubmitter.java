package app.heartbeat;

/** Records a heart beat. */
public interface HeartBeatSubmitter {
    void registerHeartBeat();
}
