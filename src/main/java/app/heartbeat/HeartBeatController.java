package app.heartbeat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

import androidx.core.os.UserManagerCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;

public final class HeartBeatController implements HeartBeatFetcher, HeartBeatSubmitter {

  public final Executor executor;
  public final Provider<HeartBeatStore> storeProvider;
  public final Provider<UserAgentPublisher> userAgentProvider;
  public final Set<HeartBeatListener> listeners;
  public final Context context;

  public HeartBeatController(Context context, String sdkName, Set<HeartBeatListener> listeners,
      Provider<UserAgentPublisher> userAgentProvider, Executor executor) {
    // The lambda builds a new HeartBeatStore on every get() call.
    storeProvider =
        () -> new HeartBeatStore(context, sdkName);
    this.listeners = listeners;
    this.executor = executor;
    this.userAgentProvider = userAgentProvider;
    this.context = context;
  }

  @Override
  public Task fetchHeartBeat() {
    String value = "";


    // While the user is locked, the returned task finishes at once with an empty string.
    boolean hasStarted = UserManagerCompat.isUserUnlocked(context);
    if(hasStarted) {
      return Tasks.call(executor, new l6.l(1, this));
    } else {
      return Tasks.forResult(value);
    }
  }

  public void sendHeartBeat() {
    // No heart beat is stored when there are no listeners or while the user is locked.
    if(listeners.size() <= 0) {
      Tasks.forResult(null);
    } else {
      boolean hasStarted = UserManagerCompat.isUserUnlocked(context);
      if(hasStarted) {
        Tasks.call(executor, new HeartBeatTask(this));
      } else {
        Tasks.forResult(null);
      }
    }
  }

}
