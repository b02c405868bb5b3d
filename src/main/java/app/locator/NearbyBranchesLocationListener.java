package app.locator;

import android.location.Location;

import app.main.SystemInfo;

import cy.com.netinfo.crdb_burundi.services.RestClient;

import k4.d_2;
import k4.i_2;

public final class NearbyBranchesLocationListener implements d_2 {
  public final LocatorFragment locatorFragment;

  public NearbyBranchesLocationListener(LocatorFragment locatorFragment) {
    this.locatorFragment = locatorFragment;
  }

  @Override
  public final void a(i_2 task) {
    LocatorFragment fragment = locatorFragment;
    Location location = (Location) task.h();
    // With no location, the previous coordinates are kept. They start as "0", "0".
    if (location != null) {
      // Index 0 holds the longitude and index 1 the latitude. The request below sends them in that
      // order.
      fragment.coordinates[0] = String.valueOf(location.getLongitude());
      fragment.coordinates[1] = String.valueOf(location.getLatitude());
    }
    String[] coordinates = fragment.coordinates;
    String longitude = coordinates[0];
    String latitude = coordinates[1];
    t9.b_2 branchesCall = RestClient.getInstance().getService()
        .getBranchesByPositionAndType(SystemInfo.current(), longitude, latitude);
    BranchesCallback callback = new BranchesCallback(fragment);
    // The call is added to pendingCalls before it is enqueued.
    fragment.pendingCalls.add(branchesCall);
    branchesCall.o(callback);
  }
}
