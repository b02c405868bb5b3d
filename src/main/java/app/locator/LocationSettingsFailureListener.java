/*
 * On a location-settings failure that is a ResolvableApiException, shows the system's resolution
 * through the fragment's activity; any other failure, and a failed send of the resolution intent,
 * is dropped without notice.
 */
package app.locator;

import android.content.IntentSender;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * The intro's location-settings failure listener, which starts the settings resolution; its answer
 * reaches IntroActivity with request code 26985.
 */
public final class LocationSettingsFailureListener implements OnFailureListener {

    /**
     * getActivity is read when a failure arrives, not at construction.
     */
    public final LocatorFragment fragment;

    public LocationSettingsFailureListener(LocatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        if (e instanceof ResolvableApiException) {
            try {
                ((ResolvableApiException) e).startResolutionForResult(fragment.getActivity(), 26985);
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }
}
