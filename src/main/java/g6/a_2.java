package g6;

import android.content.IntentSender;

import androidx.annotation.NonNull;

import app.crashreport.CrashBridge;
import app.crashreport.DelegatingCrashBridge;
import app.locator.LocatorFragment;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * Two listeners the build merged under one name; the first argument picks the kind.
 * Kind 1: DelegatingCrashBridge's handler, which fills its delegate once the bridge is available.
 * Kind 4: the intro's location-settings failure listener, which starts the settings resolution;
 * its answer reaches IntroActivity with request code 26985.
 */
public final class a_2 implements Deferred.DeferredHandler<CrashBridge>, OnFailureListener {

    public final int kind;
    public final Object target;

    public a_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handle(Provider<CrashBridge> available) {
        ((DelegatingCrashBridge) target).delegate.set(available.get());
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        if (e instanceof ResolvableApiException) {
            try {
                ((ResolvableApiException) e).startResolutionForResult(((LocatorFragment) target).getActivity(), 26985);
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }
}
