package g6;

import app.locator.LocatorFragment;
import app.locator.NearbyBranchesLocationListener;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The intro's location-settings success listener: once the settings pass, the last location is
 * fetched and goes to NearbyBranchesLocationListener. The first argument is the build's kind
 * number: 7 is the only one the app uses.
 */
public final class d_2 implements OnSuccessListener<Void> {

    public final LocatorFragment fragment;

    public d_2(int kind, LocatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Void response) {
        fragment.locationClient.c().addOnCompleteListener(new NearbyBranchesLocationListener(fragment));
    }
}
