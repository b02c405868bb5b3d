package app.locator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.q_2;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.location.LocationRequest;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.locator.LocatorActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.heartbeat.LocationPermissions;
import app.permissions.PermissionChecks;

import k4.a0_2;
import k4.t_2;
import k4.u;
import k4.y_2;
import k4.z_2;

import api.internal.k_2;

public class LocatorFragment extends IntroFragment {

    public static final int DEFAULT_FLAG = 0;

    /**
     * A client to get location.
     */
    public c4.a_2 locationClient;

    /**
     * Longitude is at index 0 and latitude at index 1. Both stay "0" until a location arrives.
     */
    public final String[] coordinates = {"0", "0"};

    @Override
    public final void P(View view) {
        Context context = s();
        locationClient = new c4.a_2(context);
        // The explanation stays invisible until a branch is shown. startLocationUpdates reads this
        // visibility to decide whether to skip.
        explanationView.setVisibility(View.INVISIBLE);
        view.findViewById(R.id.registerNow).setVisibility(View.GONE);
    }

    public final void startLocationUpdates() {
        // A visible explanation means a branch was already shown, so no new settings request is
        // made.
        if (explanationView.getVisibility() == View.VISIBLE) {
            return;
        }

        List<LocationRequest> requests = new ArrayList<>();
        LocationRequest request = new LocationRequest();
        request.l = true;
        request.d = 100;
        requests.add(request);

        Context context = s();
        l3.c<l3.a_2.c.c_2> client = new c4.g_2(context);
        c4.c locationSettingsRequest = new c4.c(requests, false, false, null);
        k_2.a_2 builder = new k_2.a_2<>();
        builder.a = new d.q_2(5, locationSettingsRequest);
        builder.d = 2426;
        a0_2 locationSettingsResponseTask =
                client.b(0, builder.a());

        // Success listener, removed again when the activity stops
        q_2 activity = p();
        g6.d_2 successListener = new g6.d_2(7, this);
        y_2 executor = k4.k_2.a;
        u successCompletion = new u(executor, successListener);
        locationSettingsResponseTask.b.a(successCompletion);
        m3.f_2 lifecycleFragment = LifecycleCallback.b(activity);
        z_2 stopCallback;
        synchronized (lifecycleFragment) {
            stopCallback = (z_2) lifecycleFragment.g(z_2.class, "TaskOnStopCallback");
            if (stopCallback == null) {
                stopCallback = new z_2(lifecycleFragment);
            }
        }
        synchronized (stopCallback.e) {
            stopCallback.e.add(new WeakReference(successCompletion));
        }
        locationSettingsResponseTask.r();

        // Failure listener, removed again when the activity stops
        q_2 failureActivity = p();
        g6.a_2 failureListener = new g6.a_2(4, this);
        t_2 failureCompletion = new t_2(executor, failureListener);
        locationSettingsResponseTask.b.a(failureCompletion);
        m3.f_2 failureLifecycleFragment = LifecycleCallback.b(failureActivity);
        z_2 failureStopCallback;
        synchronized (failureLifecycleFragment) {
            failureStopCallback = (z_2) failureLifecycleFragment.g(z_2.class, "TaskOnStopCallback");
            if (failureStopCallback == null) {
                failureStopCallback = new z_2(failureLifecycleFragment);
            }
        }
        synchronized (failureStopCallback.e) {
            failureStopCallback.e.add(new WeakReference(failureCompletion));
        }
        locationSettingsResponseTask.r();

    }

    @Override
    public final void d0(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Updates start only when the location permission is held. Otherwise the permission is
            // requested with DEFAULT_FLAG (0) as the request code, which K handles.
            boolean ok = PermissionChecks.hasPermissions(Y(), LocationPermissions.LOCATION_PERMISSIONS);
            if(ok) {
                startLocationUpdates();
            } else {
                X(LocationPermissions.LOCATION_PERMISSIONS, DEFAULT_FLAG);
            }
        }
        // The superclass is called after either branch, and also when the fragment is not visible.
        super.d0(isVisibleToUser);
    }

    @Override
    public final void B(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only RESULT_OK for this request code re-checks the permission and starts updates.
            case 26985:
                if (resultCode == Activity.RESULT_OK) {
                    boolean ok = PermissionChecks.hasPermissions(Y(), LocationPermissions.LOCATION_PERMISSIONS);
                    if(ok) {
                        startLocationUpdates();
                    } else {
                        X(LocationPermissions.LOCATION_PERMISSIONS, DEFAULT_FLAG);
                    }
                }
                break;
        }
        super.B(requestCode, resultCode, data);
    }

    @Override
    public final void K(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Request code 0 matches DEFAULT_FLAG from the permission request. Updates start
                // only if every requested permission was granted.
                if(PermissionChecks.allGranted(grantResults)) {
                    startLocationUpdates();
                }
                break;
        }
    }

    @Override
    public final void onClick(View v) {
        // The intro button opens LocatorActivity.
        e0(new Intent(s(), LocatorActivity.class));
    }
}
