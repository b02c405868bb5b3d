/*
 * Displays one branch, received as the branch intent extra, as text rows plus a MapView. onCreate
 * fills the rows, hiding those whose values are null, and then asks for the map. onMapReady puts a
 * pin marker on the branch and moves and zooms the camera to it. The MapView's lifecycle is driven
 * by hand through its lifecycle helper: when the helper already holds a map delegate, the call
 * goes straight to the delegate's view; otherwise the callback is queued, or the work is handed to
 * the helper. Map service failures surface as RuntimeRemoteException throughout.
 */
package cy.com.netinfo.crdb_burundi.locator;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import app.main.BaseActivity;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.CameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.OnMapReadyCallbackWrapper;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.internal.BitmapDescriptorFactoryDelegate;
import com.google.android.gms.maps.model.internal.MarkerDelegate;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.models.Branch;

import handlers.BranchClickListener;

import helpers.ImageUtils;

import app.locator.MultiActionClickListener;

import maplifecycle.MapLifecycleHelper;
import maplifecycle.ResumeStep;

/**
 * Shows one branch's details and a map centred on it. Map events arrive through onMapReady once
 * the map is ready.
 */
public class BankInfoActivity extends BaseActivity implements OnMapReadyCallback {
    public static final int INITIAL_VALUE = 0;

    public TextView locationText;
    public TextView distanceText;
    public AppCompatImageView locationImage;
    public TextView addressText;
    public TextView phoneText;
    public TextView faxText;
    public MapView mapView;
    /**
     * Set in onMapReady and null until the map has been delivered.
     */
    public GoogleMap googleMap;
    /**
     * Read from the intent in onCreate. The text, click and map code all read it.
     */
    public Branch branch;

    // Implements OnMapReadyCallback Methods
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Kept so the map can be reached later. Every RemoteException from the map is rethrown as
        // the unchecked RuntimeRemoteException.
        this.googleMap = googleMap;

        if (branch != null) {
            Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.ic_map_pin);
            try {
                // Clearing first removes anything already drawn, so the map carries only this pin.
                googleMap.delegate.clear();
            } catch (RemoteException e1) {
                throw new RuntimeRemoteException(e1);
            }
            MarkerOptions markerOptions = new MarkerOptions();
            // Coordinates are stored as strings and parsed here. A value that is not a number
            // makes parseDouble throw NumberFormatException.
            markerOptions.position = new LatLng(Double.parseDouble(branch.getLatitude()), Double.parseDouble(branch.getLongitude()));
            markerOptions.title = branch.getName();
            // The info window snippet joins the address and the telephone with one space.
            markerOptions.snippet = branch.getAddress() + " " + branch.getTelephone();
            markerOptions.draggable = false;
            Marker marker;
            try {
                // addMarker returns a delegate, which is wrapped in a Marker so that its icon can
                // be changed below.
                MarkerDelegate markerDelegate = googleMap.delegate.addMarker(markerOptions);
                if (markerDelegate != null) {
                    marker = new Marker(markerDelegate);
                } else {
                    marker = null;
                }
            } catch (RemoteException e1) {
                throw new RuntimeRemoteException(e1);
            }
            // The pin drawable is rendered to a bitmap because the icon factory takes a bitmap.
            Bitmap bitmap = ImageUtils.toBitmap(drawable);
            IObjectWrapper icon;
            try {
                BitmapDescriptorFactoryDelegate iconFactory = BitmapDescriptorFactory.delegate;
                // The factory delegate is set by MapsInitializer.initialize, which onCreate calls
                // before the map is requested. Without it this check throws NullPointerException
                // with the given message.
                Preconditions.checkNotNull(iconFactory, "IBitmapDescriptorFactory is not initialized");
                icon = iconFactory.fromBitmap(bitmap);
                Preconditions.checkNotNull(icon);
            } catch (RemoteException e1) {
                throw new RuntimeRemoteException(e1);
            }
            try {
                marker.delegate.setIcon(icon);
            } catch (RemoteException e1) {
                throw new RuntimeRemoteException(e1);
            }
        }
        // The camera updates are built from CameraUpdateFactory.delegate each time and applied in
        // this order: the position first, then the two updates that take no arguments.
        LatLng position = new LatLng(Double.parseDouble(branch.getLatitude()), Double.parseDouble(branch.getLongitude()));
        IObjectWrapper positionUpdate;
        try {
            CameraUpdateFactoryDelegate cameraFactory = CameraUpdateFactory.delegate;
            Preconditions.checkNotNull(cameraFactory, "CameraUpdateFactory is not initialized");
            // The first update centres on the branch without changing the zoom, and moveCamera
            // applies it at once without animation.
            positionUpdate = cameraFactory.newLatLng(position);
            Preconditions.checkNotNull(positionUpdate);
        } catch (RemoteException e1) {
            throw new RuntimeRemoteException(e1);
        }
        try {
            googleMap.delegate.moveCamera(positionUpdate);
        } catch (RemoteException e1) {
            throw new RuntimeRemoteException(e1);
        }
        IObjectWrapper zoomUpdate;
        try {
            CameraUpdateFactoryDelegate cameraFactory = CameraUpdateFactory.delegate;
            Preconditions.checkNotNull(cameraFactory, "CameraUpdateFactory is not initialized");
            // zoomIn raises the zoom by one level and is animated.
            zoomUpdate = cameraFactory.zoomIn();
            Preconditions.checkNotNull(zoomUpdate);
        } catch (RemoteException e1) {
            throw new RuntimeRemoteException(e1);
        }
        try {
            googleMap.delegate.animateCamera(zoomUpdate);
        } catch (RemoteException e1) {
            throw new RuntimeRemoteException(e1);
        }
        IObjectWrapper animationUpdate;
        try {
            CameraUpdateFactoryDelegate cameraFactory = CameraUpdateFactory.delegate;
            Preconditions.checkNotNull(cameraFactory, "CameraUpdateFactory is not initialized");
            animationUpdate = cameraFactory.zoomToStreetLevel();
            Preconditions.checkNotNull(animationUpdate);
        } catch (RemoteException e1) {
            throw new RuntimeRemoteException(e1);
        }
        try {
            // The last update is animated with no completion callback.
            googleMap.delegate.animateCamera(animationUpdate, null);
        } catch (RemoteException e1) {
            throw new RuntimeRemoteException(e1);
        }
    }

    // Override Methods
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_info);
        // The extra is required, because the rest of onCreate reads branch fields directly.
        branch = getIntent().getParcelableExtra("branch");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The toolbar must be installed as the action bar first, or getSupportActionBar returns
        // null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        locationText = findViewById(R.id.location_text_view);
        distanceText = findViewById(R.id.distance_text_view);
        addressText = findViewById(R.id.address_text_view);
        phoneText = findViewById(R.id.phone_number_text_view);
        faxText = findViewById(R.id.fax_number_text_view);
        TextView emailNumberTextView = findViewById(R.id.email_number_text_view);
        locationImage = findViewById(R.id.location_image_view);

        // Set Listeners
        findViewById(R.id.address_linear_layout).setOnClickListener(new MultiActionClickListener(1, this));
        LinearLayout phoneNumberLayout = findViewById(R.id.phone_number_linear_layout);
        // A branch without a telephone loses the whole phone row. Otherwise taps on the row are
        // handled by BranchClickListener with this activity.
        if (branch.getTelephone() == null) {
            phoneNumberLayout.setVisibility(View.GONE);
        } else {
            phoneNumberLayout.setOnClickListener(new BranchClickListener(this));
        }
        LinearLayout faxNumberLayout = findViewById(R.id.fax_number_linear_layout);
        // The fax row is hidden the same way but gets no click handling.
        if (branch.getFaxNumber() == null) {
            faxNumberLayout.setVisibility(View.GONE);
        }
        LinearLayout emailLayout = findViewById(R.id.email_linear_layout);
        if (branch.getEmail() == null) {
            emailLayout.setVisibility(View.GONE);
        }
        emailLayout.setVisibility(View.GONE);

        // Name and address must be non-null. The name is upper-cased with the default locale.
        locationText.setText(branch.getName().toUpperCase());
        addressText.setText(branch.getAddress().trim());
        phoneText.setText(branch.getTelephone());
        faxText.setText(branch.getFaxNumber());

        // The distance is shown only when the branch carries one, as the value and unit, for
        // example 2.5 km. The location icon follows the same visibility.
        if (branch.hasDistance()) {
            distanceText.setText(String.format("%s %s", branch.getDistance(), "km"));
            distanceText.setVisibility(View.VISIBLE);
            locationImage.setVisibility(View.VISIBLE);
        } else {
            distanceText.setVisibility(View.GONE);
            locationImage.setVisibility(View.GONE);
        }

        // Initialising Maps here sets up the camera and bitmap descriptor factories that
        // onMapReady relies on.
        MapsInitializer.initialize(this);
        mapView = findViewById(R.id.map_view);
        // The saved bundle is passed on so the map view can restore its own state. This must come
        // before any other lifecycle call on the map view.
        mapView.onCreate(savedInstanceState);
        // Requesting the map is allowed only on the main thread; elsewhere this throws
        // IllegalStateException.
        Preconditions.checkMainThread("getMapAsync() must be called on the main thread");
        MapView.LifecycleHelper lifecycleHelper = mapView.lifecycleHelper;
        LifecycleDelegate delegate = lifecycleHelper.delegate;
        // With a delegate, the request goes to the map view now, and the wrapper calls onMapReady
        // when the map is ready.
        if (delegate != null) {
            MapView.MapLifecycleDelegate mapDelegate = (MapView.MapLifecycleDelegate) delegate;
            try {
                mapDelegate.viewDelegate.getMapAsync(new OnMapReadyCallbackWrapper(this));
            } catch (RemoteException e1) {
                throw new RuntimeRemoteException(e1);
            }
        } else {
            // Map not created yet: keep the callback until it is
            lifecycleHelper.pendingCallbacks.add(this);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, and the map view's own onDestroy is called only when its
        // delegate exists. Without one, nothing is passed on and the helper's dropStepsFrom is
        // given 1; onPause does the same with 5.
        MapLifecycleHelper lifecycleHelper = mapView.lifecycleHelper;
        LifecycleDelegate delegate = lifecycleHelper.delegate;
        if (delegate != null) {
            MapView.MapLifecycleDelegate mapDelegate = (MapView.MapLifecycleDelegate) delegate;
            try {
                mapDelegate.viewDelegate.onDestroy();
            } catch (RemoteException e1) {
                throw new RuntimeRemoteException(e1);
            }
        } else {
            lifecycleHelper.dropStepsFrom(1);
        }
    }

    @Override
    public final void onPause() {
        // The activity itself pauses before the map view is paused.
        super.onPause();
        MapLifecycleHelper lifecycleHelper = mapView.lifecycleHelper;
        LifecycleDelegate delegate = lifecycleHelper.delegate;
        if (delegate != null) {
            MapView.MapLifecycleDelegate mapDelegate = (MapView.MapLifecycleDelegate) delegate;
            try {
                mapDelegate.viewDelegate.onPause();
            } catch (RemoteException e1) {
                throw new RuntimeRemoteException(e1);
            }
        } else {
            lifecycleHelper.dropStepsFrom(5);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MapView.LifecycleHelper lifecycleHelper = mapView.lifecycleHelper;
        // runOrDefer receives a ResumeStep built on the helper and no bundle. Unlike onPause and
        // onDestroy, no delegate check is made here.
        lifecycleHelper.runOrDefer(null, new ResumeStep(lifecycleHelper));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, but the item still goes on to the superclass, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
