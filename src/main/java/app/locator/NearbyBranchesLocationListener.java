/*
 * Handles a finished location task for LocatorFragment. It records the coordinates in the
 * fragment, requests branches near that position in the device language, and hands the response to
 * BranchesCallback. The call stays cancellable through the fragment's cancellables.
 */
package app.locator;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.main.SystemInfo;

import cy.com.netinfo.crdb_burundi.services.RestClient;
import cy.com.netinfo.crdb_burundi.services.response.BranchesResponse;

import retrofit2.Call;

public final class NearbyBranchesLocationListener implements OnCompleteListener<Location> {
  public final LocatorFragment fragment;

  public NearbyBranchesLocationListener(LocatorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onComplete(@NonNull Task<Location> task) {
    Location location = task.getResult();
    // A null location keeps the coordinates from an earlier fix, or "0","0" if there was none, so
    // the lookup is still sent.
    if (location != null) {
      fragment.coordinates[0] = String.valueOf(location.getLongitude());
      fragment.coordinates[1] = String.valueOf(location.getLatitude());
    }
    String[] coordinates = fragment.coordinates;
    String longitude = coordinates[0];
    String latitude = coordinates[1];
    // The arguments go in the order longitude, latitude, matching coordinates[0] and
    // coordinates[1].
    Call<BranchesResponse> branchesCall = RestClient.getInstance().getService()
        .getBranchesByPositionAndType(SystemInfo.getLanguageCode(), longitude, latitude);
    BranchesCallback callback = new BranchesCallback(fragment);
    // The call is added to cancellables before it is enqueued.
    fragment.cancellables.add(branchesCall::cancel);
    branchesCall.enqueue(callback);
  }
}
