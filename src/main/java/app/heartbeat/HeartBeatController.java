package app.heartbeat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

import a7.b_2;
import d0.h_2;
import g7.g_2;
import k4.a0_2;
import k4.l;

public final class HeartBeatController implements HeartBeatFetcher, HeartBeatSubmitter {

  public final Executor executor;
  public final b_2<HeartBeatStore> storeProvider;
  public final b_2<g_2> userAgentProvider;
  public final Set<HeartBeatListener> listeners;
  public final Context context;

  public HeartBeatController(Context context, String sdkName, Set<HeartBeatListener> listeners,
      b_2<g_2> userAgentProvider, Executor executor) {
    // The lambda builds a new HeartBeatStore on every get() call.
    storeProvider =
        () -> new HeartBeatStore(context, sdkName);
    this.listeners = listeners;
    this.executor = executor;
    this.userAgentProvider = userAgentProvider;
    this.context = context;
  }

  @Override
  public a0_2 fetchHeartBeat() {
    String value = "";


    // When h_2.a(context) is false, the returned task finishes at once with an empty string.
    boolean hasStarted = h_2.a(context);
    if(hasStarted) {
      return l.c(executor, new l6.l(1, this));
    } else {
      return l.d(value);
    }
  }

  public void sendHeartBeat() {
    // No heart beat is stored when there are no listeners or when h_2.a(context) is false.
    if(listeners.size() <= 0) {
      l.d(null);
    } else {
      boolean hasStarted = h_2.a(context);
      if(hasStarted) {
        l.c(executor, new HeartBeatTask(this));
      } else {
        l.d(null);
      }
    }
  }

}
