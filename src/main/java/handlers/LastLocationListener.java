package handlers;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import cy.com.netinfo.crdb_burundi.locator.LocatorActivity;

/**
 * Receives the last known location for LocatorActivity and loads the branches there.
 */
public final class LastLocationListener implements OnCompleteListener<Location> {
    public final LocatorActivity activity;

    public LastLocationListener(LocatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Location> task) {
        Location location = task.getResult();
        // With no location, the previous coordinates are kept. They start as "0", "0".
        if (location != null) {
            // Index 0 holds the longitude and index 1 the latitude: loadBranches hands them to the
            // service in this order, which takes the longitude first.
            activity.coordinates[0] = String.valueOf(location.getLongitude());
            activity.coordinates[1] = String.valueOf(location.getLatitude());
        }
        activity.loadBranches(activity.coordinates[0], activity.coordinates[1]);
    }
}
