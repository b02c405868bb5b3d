/*
 * Intro page that looks for nearby branches. Becoming visible to the user checks the location
 * permission and either starts a location-settings check or requests the permission. A permission
 * grant, or a successful settings resolution under request code 26985, leads back to
 * startLocationUpdates. The settings task gets success and failure listeners bound to the
 * activity. Once BranchesCallback makes the explanation visible, later calls to
 * startLocationUpdates do nothing. The intro button opens LocatorActivity.
 */
package app.locator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.locator.LocatorActivity;

import java.util.ArrayList;
import java.util.List;

import app.permissions.LocationPermissions;
import app.permissions.PermissionChecks;

public class LocatorFragment extends IntroFragment {

    public static final int LOCATION_PERMISSION_REQUEST = 0;

    /**
     * A client to get location.
     */
    public FusedLocationProviderClient locationClient;

    /**
     * Index 0 holds the longitude and index 1 the latitude. NearbyBranchesLocationListener
     * overwrites them when it gets a location, and otherwise sends the last values, starting at
     * "0".
     */
    public final String[] coordinates = {"0", "0"};

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = getContext();
        locationClient = new FusedLocationProviderClient(context);
        // The explanation is hidden until BranchesCallback finds a branch, and
        // startLocationUpdates uses its visibility as the "already done" flag.
        explanationView.setVisibility(View.INVISIBLE);
        view.findViewById(R.id.registerNow).setVisibility(View.GONE);
    }

    public final void startLocationUpdates() {
        // A visible explanation means a branch was already found, so no further settings check or
        // lookup is started.
        if (explanationView.getVisibility() == View.VISIBLE) {
            return;
        }

        List<LocationRequest> requests = new ArrayList<>();
        // A single high-accuracy request that waits for an accurate fix is the only request the
        // settings check evaluates.
        LocationRequest request = new LocationRequest();
        request.waitForAccurateLocation = true;
        request.priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
        requests.add(request);

        Context context = getContext();
        SettingsClient client = new SettingsClient(context);
        LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest(requests, false, false, null);
        Task<Void> locationSettingsResponseTask =
                client.checkLocationSettings(locationSettingsRequest);

        // Success listener, removed again when the activity stops
        FragmentActivity activity = getActivity();
        LocationSettingsSuccessListener successListener = new LocationSettingsSuccessListener(this);
        locationSettingsResponseTask.addOnSuccessListener(activity, successListener);

        // Failure listener, removed again when the activity stops
        // (the settings resolution answers IntroActivity with request code 26985)
        LocationSettingsFailureListener failureListener = new LocationSettingsFailureListener(this);
        locationSettingsResponseTask.addOnFailureListener(activity, failureListener);

    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Updates start only when the location permission is held. Otherwise the permission is
            // requested with LOCATION_PERMISSION_REQUEST (0) as the request code, which
            // onRequestPermissionsResult handles.
            boolean ok = PermissionChecks.hasPermissions(requireActivity(), LocationPermissions.LOCATION_PERMISSIONS);
            if(ok) {
                startLocationUpdates();
            } else {
                requestPermissions(LocationPermissions.LOCATION_PERMISSIONS, LOCATION_PERMISSION_REQUEST);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 26985 is the request code of the settings resolution. The permission is checked again
        // because it may have been revoked while the resolution screen was open.
        switch (requestCode) {
            case 26985:
                // Any result other than RESULT_OK leaves updates stopped until the page becomes
                // visible again.
                if (resultCode == Activity.RESULT_OK) {
                    boolean ok = PermissionChecks.hasPermissions(requireActivity(), LocationPermissions.LOCATION_PERMISSIONS);
                    if(ok) {
                        startLocationUpdates();
                    } else {
                        requestPermissions(LocationPermissions.LOCATION_PERMISSIONS, LOCATION_PERMISSION_REQUEST);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST:
                // Updates start only if every requested permission was granted.
                if(PermissionChecks.allGranted(grantResults)) {
                    startLocationUpdates();
                }
                break;
        }
    }

    @Override
    public final void onClick(View v) {
        // The intro button leads to the full locator screen.
        startActivity(new Intent(getContext(), LocatorActivity.class));
    }
}
