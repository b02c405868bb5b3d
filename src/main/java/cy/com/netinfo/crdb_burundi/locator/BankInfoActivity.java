package cy.com.netinfo.crdb_burundi.locator;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.j_2;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import app.main.BaseActivity;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.models.Branch;

import d4.d_2;

import handlers.BranchClickListener;

import helpers.ImageUtils;

import app.locator.MultiActionClickListener;

import t3.i_2;

import z3.g_2;

/**
 * Shows one branch's details and a map centred on it. Map events arrive through k once the map is
 * ready.
 */
public class BankInfoActivity extends BaseActivity implements d_2 {
    public static final int INITIAL_VALUE = 0;

    public TextView locationText;
    public TextView distanceText;
    public AppCompatImageView locationImage;
    public TextView addressText;
    public TextView phoneText;
    public TextView faxText;
    public MapView mapView;
    public d4.b_2 googleMap;
    public Branch branch;

    // Implements d_2 Methods
    @Override
    public final void k(d4.b_2 googleMap) {
        // Kept so the map can be reached later. Every RemoteException from the map is rethrown as
        // the unchecked f4.c.
        this.googleMap = googleMap;

        // The old markers are cleared and the pin is added only when a branch was passed in.
        if (branch != null) {
            Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.ic_map_pin);
            try {
                googleMap.a.clear();
            } catch (RemoteException e1) {
                throw new f4.c(e1);
            }
            f4.b_2 markerOptions = new f4.b_2();
            // Coordinates are stored as strings. A value that is not numeric throws
            // NumberFormatException, and a null one throws NullPointerException.
            markerOptions.d = new LatLng(Double.parseDouble(branch.getLatitude()), Double.parseDouble(branch.getLongitude()));
            markerOptions.e = branch.getName();
            markerOptions.f = branch.getAddress() + " " + branch.getTelephone();
            markerOptions.j = false;
            f4.a_2 marker;
            try {
                g_2 markerDelegate = googleMap.a.C(markerOptions);
                if (markerDelegate != null) {
                    marker = new f4.a_2(markerDelegate);
                } else {
                    marker = null;
                }
            } catch (RemoteException e1) {
                throw new f4.c(e1);
            }
            // The drawable is turned into a bitmap because the marker icon is built from a bitmap.
            Bitmap bitmap = ImageUtils.toBitmap(drawable);
            t3.b_2 icon;
            try {
                z3.d_2 iconFactory = z5.b_2.g;
                Preconditions.checkNotNull(iconFactory, "IBitmapDescriptorFactory is not initialized");
                icon = iconFactory.g0(bitmap);
                Preconditions.checkNotNull(icon);
            } catch (RemoteException e1) {
                throw new f4.c(e1);
            }
            try {
                marker.a.x(icon);
            } catch (RemoteException e1) {
                throw new f4.c(e1);
            }
        }
        // The camera updates are built from j_2.d each time and applied in this order: the
        // position first, then the two updates that take no arguments.
        LatLng position = new LatLng(Double.parseDouble(branch.getLatitude()), Double.parseDouble(branch.getLongitude()));
        t3.b_2 positionUpdate;
        try {
            e4.a_2 cameraFactory = j_2.d;
            Preconditions.checkNotNull(cameraFactory, "CameraUpdateFactory is not initialized");
            positionUpdate = cameraFactory.G(position);
            Preconditions.checkNotNull(positionUpdate);
        } catch (RemoteException e1) {
            throw new f4.c(e1);
        }
        try {
            googleMap.a.n0(positionUpdate);
        } catch (RemoteException e1) {
            throw new f4.c(e1);
        }
        t3.b_2 zoomUpdate;
        try {
            e4.a_2 cameraFactory = j_2.d;
            Preconditions.checkNotNull(cameraFactory, "CameraUpdateFactory is not initialized");
            zoomUpdate = cameraFactory.U();
            Preconditions.checkNotNull(zoomUpdate);
        } catch (RemoteException e1) {
            throw new f4.c(e1);
        }
        try {
            googleMap.a.u(zoomUpdate);
        } catch (RemoteException e1) {
            throw new f4.c(e1);
        }
        t3.b_2 animationUpdate;
        try {
            e4.a_2 cameraFactory = j_2.d;
            Preconditions.checkNotNull(cameraFactory, "CameraUpdateFactory is not initialized");
            animationUpdate = cameraFactory.i0();
            Preconditions.checkNotNull(animationUpdate);
        } catch (RemoteException e1) {
            throw new f4.c(e1);
        }
        try {
            googleMap.a.h0(animationUpdate, null);
        } catch (RemoteException e1) {
            throw new f4.c(e1);
        }
    }

    // Override Methods
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_info);
        // Callers must put a Branch under "branch", because the lines below dereference it without
        // a check.
        branch = getIntent().getParcelableExtra("branch");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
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
        // A branch without a telephone number hides the row. Otherwise tapping the row runs
        // BranchClickListener.
        if (branch.getTelephone() == null) {
            phoneNumberLayout.setVisibility(View.GONE);
        } else {
            phoneNumberLayout.setOnClickListener(new BranchClickListener(0, this));
        }
        LinearLayout faxNumberLayout = findViewById(R.id.fax_number_linear_layout);
        // The fax row is only hidden when empty and never gets a click listener.
        if (branch.getFaxNumber() == null) {
            faxNumberLayout.setVisibility(View.GONE);
        }
        LinearLayout emailLayout = findViewById(R.id.email_linear_layout);
        if (branch.getEmail() == null) {
            emailLayout.setVisibility(View.GONE);
        }
        emailLayout.setVisibility(View.GONE);

        locationText.setText(branch.getName().toUpperCase());
        // trim() requires the branch address to be non-null.
        addressText.setText(branch.getAddress().trim());
        phoneText.setText(branch.getTelephone());
        faxText.setText(branch.getFaxNumber());

        if (branch.hasDistance()) {
            // Shown as the distance followed by the unit, for example "2.5 km".
            distanceText.setText(String.format("%s %s", branch.getDistance(), "km"));
            distanceText.setVisibility(View.VISIBLE);
            locationImage.setVisibility(View.VISIBLE);
        } else {
            distanceText.setVisibility(View.GONE);
            locationImage.setVisibility(View.GONE);
        }

        d4.c.a(this);
        mapView = (MapView) findViewById(R.id.map_view);
        // The map view must receive the saved state before the ready callback is requested below.
        mapView.a(savedInstanceState);
        Preconditions.checkMainThread("getMapAsync() must be called on the main thread");
        // This block requests the map asynchronously and must run on the main thread. If the map
        // delegate already exists, the callback is registered right away.
        MapView.b_2 lifecycleHelper = mapView.d;
        t3.c delegate = lifecycleHelper.a;
        if (delegate != null) {
            MapView.a_2 mapDelegate = (MapView.a_2) delegate;
            try {
                mapDelegate.b.c0(new com.google.android.gms.maps.a_2(this));
            } catch (RemoteException e1) {
                throw new f4.c(e1);
            }
        } else {
            // Map not created yet: keep the callback until it is
            lifecycleHelper.i.add(this);
        }
    }

    /**
     * MapView does not follow the activity lifecycle by itself, so destroy, pause and resume are
     * forwarded to it here.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        t3.a_2 lifecycleHelper = mapView.d;
        t3.c delegate = lifecycleHelper.a;
        if (delegate != null) {
            MapView.a_2 mapDelegate = (MapView.a_2) delegate;
            try {
                mapDelegate.b.h();
            } catch (RemoteException e1) {
                throw new f4.c(e1);
            }
        } else {
            lifecycleHelper.b(1);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        t3.a_2 lifecycleHelper = mapView.d;
        t3.c delegate = lifecycleHelper.a;
        if (delegate != null) {
            MapView.a_2 mapDelegate = (MapView.a_2) delegate;
            try {
                mapDelegate.b.j();
            } catch (RemoteException e1) {
                throw new f4.c(e1);
            }
        } else {
            lifecycleHelper.b(5);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MapView.b_2 lifecycleHelper = mapView.d;
        lifecycleHelper.c(null, new i_2(lifecycleHelper));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen, but the result still comes from super.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
