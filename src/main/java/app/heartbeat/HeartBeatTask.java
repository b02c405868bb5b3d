/*
 * Stores the current time against the user agent from the controller's publisher, under a lock on
 * the controller.
 */
package app.heartbeat;

import java.util.concurrent.Callable;

/** Records a heart beat for the current user agent. */
public final class HeartBeatTask implements Callable<Void> {

  public final HeartBeatController heartBeatController;

  public HeartBeatTask(HeartBeatController heartBeatController) {
    this.heartBeatController = heartBeatController;
  }

  @Override
  public Void call() {
    // Locking the shared controller means HeartBeatTask runs for the same controller never
    // overlap, and the timestamp is taken inside the lock.
    synchronized (heartBeatController) {
      HeartBeatStore heartBeatStore = heartBeatController.storeProvider.get();
      long nowMillis = System.currentTimeMillis();
      String userAgent = heartBeatController.userAgentProvider.get().getUserAgent();
      heartBeatStore.storeHeartBeat(userAgent, nowMillis);
    }
    return null;
  }
}
