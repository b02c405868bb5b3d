/*
 * Records and reads heart beats for one SDK name. Writes run HeartBeatTask and header reads run
 * HeartBeatHeaderTask, both on the given executor. Both tasks reach storage through storeProvider,
 * userAgentProvider and the controller itself. Every entry point first checks that the user is
 * unlocked and returns an already-finished task when they are not. Heart beats are written only
 * when at least one consumer is registered.
 */
package app.heartbeat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

import androidx.core.os.UserManagerCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;

public final class HeartBeatController implements HeartBeatFetcher, HeartBeatSubmitter {

  public final Executor executor;
  public final Provider<HeartBeatStore> storeProvider;
  public final Provider<UserAgentPublisher> userAgentProvider;
  public final Set<HeartBeatConsumer> consumers;
  public final Context context;

  public HeartBeatController(Context context, String sdkName, Set<HeartBeatConsumer> consumers,
      Provider<UserAgentPublisher> userAgentProvider, Executor executor) {
    // Each get() builds a new HeartBeatStore for the same context and sdkName, so callers get a
    // fresh store object on every call.
    storeProvider =
        () -> new HeartBeatStore(context, sdkName);
    this.consumers = consumers;
    this.executor = executor;
    this.userAgentProvider = userAgentProvider;
    this.context = context;
  }

  @Override
  public Task getHeartBeatsHeader() {
    // When isUserUnlocked(context) is false, the returned task finishes at once with an empty string.
    if(UserManagerCompat.isUserUnlocked(context)) {
      return Tasks.call(executor, new HeartBeatHeaderTask(this));
    } else {
      return Tasks.forResult("");
    }
  }

  public void registerHeartBeat() {
    // No heart beat is stored when there are no consumers or when isUserUnlocked(context) is false.
    if(consumers.size() <= 0) {
      Tasks.forResult(null);
    } else {
      if(UserManagerCompat.isUserUnlocked(context)) {
        // HeartBeatTask runs later on the executor, and registerHeartBeat returns without waiting
        // for it to finish.
        Tasks.call(executor, new HeartBeatTask(this));
      } else {
        Tasks.forResult(null);
      }
    }
  }

}
