package app.branches;

import a4.c2_2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.locator.BankInfoActivity;
import cy.com.netinfo.crdb_burundi.locator.BranchFilterTask;
import cy.com.netinfo.crdb_burundi.models.Branch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.permissions.PermissionChecks;

import helpers.ImageUtils;

import t3.i_2;
import t3.j_2;

import views.BranchSheetView;

import z3.g_2;

public class MapFragment extends BranchFragmentBase implements d4.d_2, d4.b_2.b_3, d4.b_2.a_2,
		BranchSheetView.Listener
{
	public View rootView;
	public MapView mapView;
	public d4.b_2 googleMap;
	public BottomSheetDialog bottomSheet;
	public BranchSheetView sheetContent;
	public f4.a_2 marker;
	public c4.a_2 clusterManager;
	public BranchFilterTask searchTask;
	public LatLngBounds bounds;

	public boolean mapReady = false;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_map, container, false);

		Bundle mapViewBundle = savedInstanceState != null
				? savedInstanceState.getBundle("MapViewBundleKey")
				:null;
		// The layout root must itself be a MapView, or this cast throws.
		mapView = (MapView) rootView;
		mapView.a(mapViewBundle);

		Preconditions.checkMainThread("getMapAsync() must be called on the main thread");
		MapView.b_2 lifecycleHelper = mapView.d;
		t3.c delegate = lifecycleHelper.a;
		if(delegate != null)
		{
			try
			{
				((MapView.a_2) delegate).b.c0(new com.google.android.gms.maps.a_2(this));
			}
			catch(RemoteException e)
			{
				throw new f4.c(e);
			}
		}
		else
			lifecycleHelper.i.add(this);

		bottomSheet = new BottomSheetDialog(getContext());
		sheetContent = new BranchSheetView(getContext());
		bottomSheet.setContentView(sheetContent);
		// Without the dim flag the map stays fully visible behind the sheet.
		bottomSheet.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		clusterManager = new c4.a_2(getContext());

		return rootView;
	}

	@Override
	public void onDestroy()
	{
		t3.a_2 lifecycleHelper = mapView.d;
		t3.c delegate = lifecycleHelper.a;
		if(delegate != null)
		{
			try
			{
				((MapView.a_2) delegate).b.h();
			}
			catch(RemoteException e)
			{
				throw new f4.c(e);
			}
		}
		else
			lifecycleHelper.b(1);
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		// The map view is paused before super.onPause(), the reverse of onResume, which resumes it
		// after super.onResume().
		t3.a_2 lifecycleHelper = mapView.d;
		t3.c delegate = lifecycleHelper.a;
		if(delegate != null)
		{
			try
			{
				((MapView.a_2) delegate).b.j();
			}
			catch(RemoteException e)
			{
				throw new f4.c(e);
			}
		}
		else
			lifecycleHelper.b(5);
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		// 5 must match the request code used when asking for the location permission.
		if(	requestCode == 5
				&& PermissionChecks.allGranted(grantResults))
		{
			Task<Location> locationTask = clusterManager.c();
			FragmentActivity activity = getActivity();
			// remove the listener again when the activity stops
			locationTask.addOnSuccessListener(activity, location -> {
				// This runs only if the map has already arrived; k() then reads the permission
				// again with the grant in place.
				if(googleMap != null)
					k(googleMap);
			});
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MapView.b_2 lifecycleHelper = mapView.d;
		lifecycleHelper.c(null, new i_2(lifecycleHelper));
	}

	@Override
	public void onStart()
	{
		super.onStart();
		MapView.b_2 lifecycleHelper = mapView.d;
		lifecycleHelper.c(null, new j_2(lifecycleHelper));
	}

	@Override
	public void onStop()
	{
		super.onStop();
		t3.a_2 lifecycleHelper = mapView.d;
		t3.c delegate = lifecycleHelper.a;
		if(delegate != null)
		{
			try
			{
				((MapView.a_2) delegate).b.a();
			}
			catch(RemoteException e)
			{
				throw new f4.c(e);
			}
		}
		else
			lifecycleHelper.b(4);
	}

	@Override
	public void setBranches(List<Branch> branches)
	{
		super.setBranches(branches);
		// Markers need the map; until k() stores it, the branches are only kept, and k() draws them.
		if(!mapReady)
			return;

		final ArrayList<f4.a_2> markers = new ArrayList<>();
		for(Branch b : this.branches)
		{
			// Latitude and longitude must be numeric strings; parseDouble throws on anything else,
			// including null.
			final double lat = Double.parseDouble(b.getLatitude()),
					lon = Double.parseDouble(b.getLongitude());
			markers.add(addMarker(lat, lon));
		}

		// Infinite starting values let the first point set both latitude ends; NaN in minLon marks
		// that no longitude has been seen yet.
		double minLat = Double.POSITIVE_INFINITY,
				maxLat = Double.NEGATIVE_INFINITY,
				minLon = Double.NaN, maxLon = Double.NaN;
		for(f4.a_2 p : markers)
		{
			final LatLng pos;
			try
			{
				pos = p.a.getPosition();
			}
			catch(RemoteException e)
			{
				throw new f4.c(e);
			}
			minLat = Math.min(minLat, pos.d);
			maxLat = Math.max(maxLat, pos.d);
			final double lon = pos.e;
			if(Double.isNaN(minLon))
			{
				minLon = maxLon = lon;
			}
			else
			{
				// The longitude range may wrap past 180: when minLon > maxLon it covers
				// minLon..180 and -180..maxLon.
				boolean inlcluded = minLon <= maxLon
						? minLon <= lon && lon <= maxLon
						:minLon <= lon || lon <= maxLon;
				if(!inlcluded)
				{
					// A point outside the range extends whichever end is nearer going round the
					// globe. Example: a range of 170..175 and lon -178 give 348 from min and 7
					// from max, so maxLon becomes -178 and the range wraps to 170..-178.
					final double distanceFromMin = (minLon - lon + 360d) % 360d,
							distanceFromMax = (lon - maxLon + 360d) % 360d;
					if(distanceFromMin < distanceFromMax)
						minLon = lon;
					else
						maxLon = lon;
				}
			}
		}
		// With no branches, minLon is still NaN and minLat is still positive infinity here, so the
		// bounds are left as they were.
		if(!Double.isNaN(minLon))
			bounds = new LatLngBounds(new LatLng(minLat, minLon), new LatLng(maxLat, maxLon));

		// Markers are redrawn only once k() has stored the map and set mapReady.
		if(mapReady)
			redrawMarkers();
	}

	public final f4.a_2 addMarker(double lat, double lon)
	{
		final d4.b_2 map = this.googleMap;
		final f4.b_2 options = new f4.b_2();
		options.d = new LatLng(lat, lon);
		options.j = false;
		f4.a_2 marker;
		try
		{
			g_2 markerDelegate = map.a.C(options);
			marker = markerDelegate != null ? new f4.a_2(markerDelegate) : null;
		}
		catch(RemoteException e)
		{
			throw new f4.c(e);
		}
		// noinspection ConstantConditions
		marker.a(createMarkerIcon(R.drawable.ic_map_pin));
		return marker;
	}

	public final d4.a_2 createMarkerIcon(@DrawableRes int drawableId)
	{
		final Bitmap bitmap = ImageUtils.toBitmap(AppCompatResources.getDrawable(getContext(), drawableId));
		try
		{
			z3.d_2 descriptorFactory = z5.b_2.g;
			Preconditions.checkNotNull(descriptorFactory, "IBitmapDescriptorFactory is not initialized");
			t3.b_2 descriptor = descriptorFactory.g0(bitmap);
			return new d4.a_2(descriptor, 1);
		}
		catch(RemoteException ex)
		{
			throw new f4.c(ex);
		}
	}

	public final void redrawMarkers()
	{
		redrawMarkers(branches);
	}

	public final void redrawMarkers(List<Branch> branches)
	{
		final d4.b_2 map = this.googleMap;
		if(map == null)
			return;

		try
		{
			// Clearing first keeps repeated redraws from stacking duplicate markers.
			map.a.clear();
		}
		catch(RemoteException e)
		{
			throw new f4.c(e);
		}

		for(Branch b : branches)
		{
			final double lat = Double.parseDouble(b.getLatitude()),
					lon = Double.parseDouble(b.getLongitude());
			final f4.a_2 marker = addMarker(lat, lon);
			try
			{
				marker.a.s(new t3.d_2<>(b));
			}
			catch(RemoteException e)
			{
				throw new f4.c(e);
			}
		}
	}

	@Override
	public final void k(d4.b_2 map)
	{
		// mapReady is set here, so later setBranches calls redraw the markers.
		// A map made again (the tab was shown again) gets the branches it already holds.
		this.googleMap = map;
		mapReady = true;
		redrawMarkers();

		try
		{
			map.a.Q(new d4.f_2(this));
		}
		catch(RemoteException e)
		{
			throw new f4.c(e);
		}
		try
		{
			this.googleMap.a.L(new d4.g_2(this));
		}
		catch(RemoteException e)
		{
			throw new f4.c(e);
		}

		// The permission is checked on every call, so a re-run after a grant picks up the new
		// state.
		final boolean hasLocationPermission = ContextCompat.checkSelfPermission(
						getActivity(),
						Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED;

		c2_2 uiSettings;
		try
		{
			if(this.googleMap.b == null)
				this.googleMap.b = new c2_2(this.googleMap.a.w());
			uiSettings = this.googleMap.b;
		}
		catch(RemoteException e)
		{
			throw new f4.c(e);
		}
		try
		{
			((e4.d_2) uiSettings.d).d0();
		}
		catch(RemoteException e)
		{
			throw new f4.c(e);
		}
		try
		{
			this.googleMap.a.Y(hasLocationPermission);
		}
		catch(RemoteException e)
		{
			throw new f4.c(e);
		}
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		t3.c delegate = mapView.d.a;
		if(delegate != null)
		{
			try
			{
				((MapView.a_2) delegate).b.onLowMemory();
			}
			catch(RemoteException e)
			{
				throw new f4.c(e);
			}
		}
	}

	@Override
	public void search(@NonNull String keyword)
	{
		// Cancelling first stops an older filter from redrawing after a newer keyword.
		if(searchTask != null)
			searchTask.cancel(true);

		// An empty keyword redraws every branch without starting a task.
		if(keyword.isEmpty())
			redrawMarkers();
		else
			searchTask = new BranchFilterTask(branches, keyword, null, filteredBranches -> redrawMarkers(filteredBranches));
	}

	@Override
	public boolean onMarkerClick(f4.a_2 marker)
	{
		// Only the branch markers carry a tag; the sheet shows the tapped one.
		final Branch branch = (Branch) marker.getTag();
		if(branch == null)
			return false;
		this.marker = marker;
		sheetContent.setListener(this);
		sheetContent.setBranch(branch);
		bottomSheet.show();
		return true;
	}

	@Override
	public void onMapClick(LatLng point)
	{
		bottomSheet.dismiss();
	}

	@Override
	public void onBranchDetails(Branch branch)
	{
		Intent intent = new Intent(getActivity(), BankInfoActivity.class);
		intent.putExtra("branch", branch);
		startActivity(intent);
	}
}
