/*
 * Shows branches as markers on a Google map and opens a bottom sheet for a tapped marker, from
 * which BankInfoActivity can be started. The MapView's lifecycle is driven by hand through its
 * lifecycle helper: stop-side callbacks forward to the map's view delegate when one exists, while
 * start and resume are passed to runOrDefer as steps. The map arrives later in onMapReady, which
 * stores it, sets mapReady and draws the current branches; setBranches only draws after that. The
 * my-location layer follows the fine-location permission, checked again after a permission result.
 */
package app.branches;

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
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.internal.OnMapClickListenerWrapper;
import com.google.android.gms.maps.internal.OnMapReadyCallbackWrapper;
import com.google.android.gms.maps.internal.OnMarkerClickListenerWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.internal.BitmapDescriptorFactoryDelegate;
import com.google.android.gms.maps.model.internal.MarkerDelegate;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.locator.BankInfoActivity;
import cy.com.netinfo.crdb_burundi.locator.BranchFilterTask;
import cy.com.netinfo.crdb_burundi.models.Branch;

import java.util.ArrayList;
import java.util.List;

import app.permissions.PermissionChecks;

import helpers.ImageUtils;

import maplifecycle.MapLifecycleHelper;
import maplifecycle.ResumeStep;
import maplifecycle.StartStep;

import views.BranchSheetView;

public class MapFragment extends BranchFragmentBase implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener,
		BranchSheetView.Listener
{
	public View rootView;
	public MapView mapView;
	public GoogleMap googleMap;
	public BottomSheetDialog bottomSheet;
	public BranchSheetView sheetContent;
	public Marker marker;
	public FusedLocationProviderClient locationClient;
	public BranchFilterTask searchTask;
	/**
	 * Box around the branch positions, rebuilt in setBranches once the map is ready; longitudes
	 * may wrap past 180 degrees, so its west edge can be greater than its east edge.
	 */
	public LatLngBounds bounds;

	/**
	 * False until onMapReady runs; while false, setBranches only keeps the list.
	 */
	public boolean mapReady = false;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_map, container, false);

		Bundle mapViewBundle = savedInstanceState != null
				? savedInstanceState.getBundle("MapViewBundleKey")
				:null;
		// The layout's root view is the MapView itself; it gets the saved map state, or null on
		// first creation.
		mapView = (MapView) rootView;
		mapView.onCreate(mapViewBundle);

		// Throws unless on the main thread; with a delegate present the map is requested from it
		// directly, otherwise this fragment is added to pendingCallbacks.
		Preconditions.checkMainThread("getMapAsync() must be called on the main thread");
		MapView.LifecycleHelper lifecycleHelper = mapView.lifecycleHelper;
		LifecycleDelegate delegate = lifecycleHelper.delegate;
		if(delegate != null)
		{
			try
			{
				((MapView.MapLifecycleDelegate) delegate).viewDelegate.getMapAsync(new OnMapReadyCallbackWrapper(this));
			}
			catch(RemoteException e)
			{
				throw new RuntimeRemoteException(e);
			}
		}
		else
			lifecycleHelper.pendingCallbacks.add(this);

		bottomSheet = new BottomSheetDialog(getContext());
		sheetContent = new BranchSheetView(getContext());
		bottomSheet.setContentView(sheetContent);
		// Clearing the dim flag leaves the map behind the sheet at full brightness.
		bottomSheet.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		locationClient = new FusedLocationProviderClient(getContext());

		return rootView;
	}

	@Override
	public void onDestroy()
	{
		// Each stop-side callback forwards to the view delegate when one exists, otherwise calls
		// dropStepsFrom with its own index (1 here, 5 in onPause, 4 in onStop); a RemoteException
		// is rethrown unchecked as RuntimeRemoteException.
		MapLifecycleHelper lifecycleHelper = mapView.lifecycleHelper;
		LifecycleDelegate delegate = lifecycleHelper.delegate;
		if(delegate != null)
		{
			try
			{
				((MapView.MapLifecycleDelegate) delegate).viewDelegate.onDestroy();
			}
			catch(RemoteException e)
			{
				throw new RuntimeRemoteException(e);
			}
		}
		else
			lifecycleHelper.dropStepsFrom(1);
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		MapLifecycleHelper lifecycleHelper = mapView.lifecycleHelper;
		LifecycleDelegate delegate = lifecycleHelper.delegate;
		if(delegate != null)
		{
			try
			{
				((MapView.MapLifecycleDelegate) delegate).viewDelegate.onPause();
			}
			catch(RemoteException e)
			{
				throw new RuntimeRemoteException(e);
			}
		}
		else
			lifecycleHelper.dropStepsFrom(5);
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		// Continues only for request code 5 with every permission granted; the success of the
		// last-location lookup is what triggers the map refresh.
		if(	requestCode == 5
				&& PermissionChecks.allGranted(grantResults))
		{
			Task<Location> locationTask = locationClient.getLastLocation();
			FragmentActivity activity = getActivity();
			// remove the listener again when the activity stops
			locationTask.addOnSuccessListener(activity, location -> {
				// This runs only if the map has already arrived; onMapReady() then reads the
				// permission again with the grant in place.
				if(googleMap != null)
					onMapReady(googleMap);
			});
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MapView.LifecycleHelper lifecycleHelper = mapView.lifecycleHelper;
		// Resume, like start, is handed to runOrDefer as a step object instead of calling the
		// delegate directly.
		lifecycleHelper.runOrDefer(null, new ResumeStep(lifecycleHelper));
	}

	@Override
	public void onStart()
	{
		super.onStart();
		MapView.LifecycleHelper lifecycleHelper = mapView.lifecycleHelper;
		lifecycleHelper.runOrDefer(null, new StartStep(lifecycleHelper));
	}

	@Override
	public void onStop()
	{
		super.onStop();
		MapLifecycleHelper lifecycleHelper = mapView.lifecycleHelper;
		LifecycleDelegate delegate = lifecycleHelper.delegate;
		if(delegate != null)
		{
			try
			{
				((MapView.MapLifecycleDelegate) delegate).viewDelegate.onStop();
			}
			catch(RemoteException e)
			{
				throw new RuntimeRemoteException(e);
			}
		}
		else
			lifecycleHelper.dropStepsFrom(4);
	}

	@Override
	public void setBranches(List<Branch> branches)
	{
		super.setBranches(branches);
		// Markers need the map; until onMapReady() stores it, the branches are only kept, and
		// onMapReady() draws them.
		if(!mapReady)
			return;

		// Each branch first gets a marker, and the bounds below are taken from the positions the
		// map reports for those markers.
		final ArrayList<Marker> markers = new ArrayList<>();
		for(Branch b : this.branches)
		{
			final double lat = Double.parseDouble(b.getLatitude()),
					lon = Double.parseDouble(b.getLongitude());
			markers.add(addMarker(lat, lon));
		}

		// Latitudes use plain min and max; longitude starts as NaN so the first marker fixes both
		// edges, and a longitude outside the range moves whichever edge is nearer going around the
		// circle, letting the box cross the 180 degree meridian.
		double minLat = Double.POSITIVE_INFINITY,
				maxLat = Double.NEGATIVE_INFINITY,
				minLon = Double.NaN, maxLon = Double.NaN;
		for(Marker p : markers)
		{
			final LatLng pos;
			try
			{
				pos = p.delegate.getPosition();
			}
			catch(RemoteException e)
			{
				throw new RuntimeRemoteException(e);
			}
			minLat = Math.min(minLat, pos.latitude);
			maxLat = Math.max(maxLat, pos.latitude);
			final double lon = pos.longitude;
			if(Double.isNaN(minLon))
			{
				minLon = maxLon = lon;
			}
			else
			{
				// Example: edges 170 and 170, new longitude -170 is outside; distanceFromMin =
				// (170+170+360)%360 = 340 and distanceFromMax = (-170-170+360)%360 = 20, so maxLon
				// becomes -170 and the range runs from 170 through 180 to -170, after which minLon
				// > maxLon and the OR test applies.
				boolean included = minLon <= maxLon
						? minLon <= lon && lon <= maxLon
						:minLon <= lon || lon <= maxLon;
				if(!included)
				{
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

		// Markers are redrawn only once onMapReady() has stored the map and set mapReady.
		if(mapReady)
			redrawMarkers();
	}

	/**
	 * Adds a non-draggable marker with the pin icon; googleMap must already be set, which holds
	 * for callers running after onMapReady.
	 */
	public final Marker addMarker(double lat, double lon)
	{
		final GoogleMap map = this.googleMap;
		final MarkerOptions options = new MarkerOptions();
		options.position = new LatLng(lat, lon);
		options.draggable = false;
		Marker marker;
		try
		{
			MarkerDelegate markerDelegate = map.delegate.addMarker(options);
			marker = markerDelegate != null ? new Marker(markerDelegate) : null;
		}
		catch(RemoteException e)
		{
			throw new RuntimeRemoteException(e);
		}
		// noinspection ConstantConditions
		marker.setIcon(createMarkerIcon(R.drawable.ic_map_pin));
		return marker;
	}

	public final BitmapDescriptor createMarkerIcon(@DrawableRes int drawableId)
	{
		// The drawable is rasterised by ImageUtils and turned into a descriptor through the static
		// factory delegate, which must be initialised or checkNotNull throws.
		final Bitmap bitmap = ImageUtils.toBitmap(AppCompatResources.getDrawable(getContext(), drawableId));
		try
		{
			BitmapDescriptorFactoryDelegate descriptorFactory = BitmapDescriptorFactory.delegate;
			Preconditions.checkNotNull(descriptorFactory, "IBitmapDescriptorFactory is not initialized");
			IObjectWrapper descriptor = descriptorFactory.fromBitmap(bitmap);
			return new BitmapDescriptor(descriptor, 1);
		}
		catch(RemoteException ex)
		{
			throw new RuntimeRemoteException(ex);
		}
	}

	public final void redrawMarkers()
	{
		redrawMarkers(branches);
	}

	/**
	 * Does nothing before the map exists; clear() removes every marker, so the untagged markers
	 * from setBranches are replaced, then each given branch gets a marker tagged with it for
	 * onMarkerClick; a coordinate that isn't a number makes parseDouble throw
	 * NumberFormatException.
	 */
	public final void redrawMarkers(List<Branch> branches)
	{
		final GoogleMap map = this.googleMap;
		if(map == null)
			return;

		try
		{
			map.delegate.clear();
		}
		catch(RemoteException e)
		{
			throw new RuntimeRemoteException(e);
		}

		for(Branch b : branches)
		{
			final double lat = Double.parseDouble(b.getLatitude()),
					lon = Double.parseDouble(b.getLongitude());
			final Marker marker = addMarker(lat, lon);
			try
			{
				marker.delegate.setTag(ObjectWrapper.wrap(b));
			}
			catch(RemoteException e)
			{
				throw new RuntimeRemoteException(e);
			}
		}
	}

	@Override
	public final void onMapReady(GoogleMap map)
	{
		// mapReady is set here, so later setBranches calls redraw the markers.
		// A map made again (the tab was shown again) gets the branches it already holds.
		this.googleMap = map;
		mapReady = true;
		redrawMarkers();

		try
		{
			// Marker taps and map taps both come back to this fragment through the wrapper
			// listeners.
			map.delegate.setOnMarkerClickListener(new OnMarkerClickListenerWrapper(this));
		}
		catch(RemoteException e)
		{
			throw new RuntimeRemoteException(e);
		}
		try
		{
			this.googleMap.delegate.setOnMapClickListener(new OnMapClickListenerWrapper(this));
		}
		catch(RemoteException e)
		{
			throw new RuntimeRemoteException(e);
		}

		final boolean hasLocationPermission = ContextCompat.checkSelfPermission(
						getActivity(),
						Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED;

		// The location button is enabled in every case; only the my-location layer follows the
		// permission check above.
		UiSettings uiSettings;
		try
		{
			// UiSettings is built once from the delegate and cached on the map object.
			if(this.googleMap.uiSettings == null)
				this.googleMap.uiSettings = new UiSettings(this.googleMap.delegate.getUiSettings());
			uiSettings = this.googleMap.uiSettings;
		}
		catch(RemoteException e)
		{
			throw new RuntimeRemoteException(e);
		}
		try
		{
			uiSettings.delegate.enableMyLocationButton();
		}
		catch(RemoteException e)
		{
			throw new RuntimeRemoteException(e);
		}
		try
		{
			this.googleMap.delegate.setMyLocationEnabled(hasLocationPermission);
		}
		catch(RemoteException e)
		{
			throw new RuntimeRemoteException(e);
		}
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		// Low memory is forwarded only when a delegate exists; unlike the other callbacks there is
		// no fallback.
		LifecycleDelegate delegate = mapView.lifecycleHelper.delegate;
		if(delegate != null)
		{
			try
			{
				((MapView.MapLifecycleDelegate) delegate).viewDelegate.onLowMemory();
			}
			catch(RemoteException e)
			{
				throw new RuntimeRemoteException(e);
			}
		}
	}

	@Override
	public void search(@NonNull String keyword)
	{
		// Cancelling keeps only the latest keyword's result; filtered results go to
		// redrawMarkers(List) and leave branches untouched, so an empty keyword restores every
		// marker.
		if(searchTask != null)
			searchTask.cancel(true);

		if(keyword.isEmpty())
			redrawMarkers();
		else
			searchTask = new BranchFilterTask(branches, keyword, null, filteredBranches -> redrawMarkers(filteredBranches));
	}

	@Override
	public boolean onMarkerClick(Marker marker)
	{
		// Only the branch markers carry a tag; the sheet shows the tapped one.
		final Branch branch = (Branch) marker.getTag();
		// Returning false for an untagged marker leaves the tap to the map's default handling;
		// true marks it handled.
		if(branch == null)
			return false;
		// The sheet is pointed at this fragment before showing, so its details action arrives in
		// onBranchDetails.
		this.marker = marker;
		sheetContent.setListener(this);
		sheetContent.setBranch(branch);
		bottomSheet.show();
		return true;
	}

	@Override
	public void onMapClick(LatLng point)
	{
		// Any map tap outside a marker closes the sheet.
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
