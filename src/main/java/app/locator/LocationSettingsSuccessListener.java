package app.locator;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The intro's location-settings success listener: once the settings pass, the last location is
 * fetched and goes to NearbyBranchesLocationListener.
 */
public final class LocationSettingsSuccessListener implements OnSuccessListener<Void> {

    public final LocatorFragment fragment;

    public LocationSettingsSuccessListener(LocatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Void response) {
        fragment.locationClient.getLastLocation().addOnCompleteListener(new NearbyBranchesLocationListener(fragment));
    }
}
