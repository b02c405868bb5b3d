package app.heartbeat;

/** What HeartBeatController's listener set holds; it declares no members. */
public interface HeartBeatListener {
}
