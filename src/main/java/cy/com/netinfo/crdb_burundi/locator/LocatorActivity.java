/*
 * Branch locator screen with a map tab and a list tab that share one branch list. On resume, while
 * no branches are held, it handles location permission. With permission it asks the fused location
 * client for the last location, which LastLocationListener handles. Once permission has been asked
 * for and fine location is refused, it loads branches from the REST service at 0,0 instead.
 * showTab swaps the tabs in a single placeholder, and the fragment there receives search keywords
 * and the full list through BranchCallback. The filter dialog lists the distinct branch types plus
 * an All entry, and clearing the filter resets it to All through applyFilter.
 */
package cy.com.netinfo.crdb_burundi.locator;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.main.BaseActivity;

import app.branches.BranchFragmentBase;
import app.branches.BranchListFragment;
import app.branches.MapFragment;

import callbacks.TaskCallback;

import com.google.android.material.tabs.TabLayout;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.models.Branch;
import cy.com.netinfo.crdb_burundi.services.RestClient;
import cy.com.netinfo.crdb_burundi.services.response.BranchesResponse;
import cy.com.netinfo.crdb_burundi.utils.custom_views.SearchView;

import handlers.FilterSelectionListener;
import handlers.LastLocationListener;

import app.permissions.LocationPermissions;
import app.main.SystemInfo;
import app.permissions.PermissionChecks;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;

public class LocatorActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, SearchView.SearchListener, View.OnClickListener {

    /**
     * The fragment in the placeholder must implement this, because applyFilter and onSearch cast
     * it without checking.
     */
    public interface BranchCallback {
        void search(String query);

        void setBranches(List<Branch> branches);
    }

    public static final int INITIAL_VALUE = 0;

    /**
     * Handed to both tab fragments when they are created and read when building the filter types.
     * While it is empty, onResume starts a load.
     */
    public final ArrayList<Branch> branches = new ArrayList<>();
    /**
     * Distinct branch types plus the localized All label. It is filled when the filter dialog
     * opens and the set holds fewer than two entries.
     */
    public final HashSet<String> types = new HashSet<>();
    /**
     * Fallback longitude and latitude, in that order, used when fine location is refused.
     */
    public final String[] coordinates = {"0", "0"};
    /**
     * Set once fine location has been asked for, so that a denial loads at the fallback position.
     */
    public boolean locationRequested;
    public SearchView searchView;
    public View activeFilter;
    /**
     * Holds the localized label of the chosen type. onCreate sets it to All before any filter is
     * applied.
     */
    public String selectedType = "";
    public TextView selectedFilter;
    /**
     * Kept so that onPause can cancel a filter task still in progress.
     */
    public BranchFilterTask filterTask;
    public FusedLocationProviderClient locationClient;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locator);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activeFilter = findViewById(R.id.activeFilter);
        selectedFilter = findViewById(R.id.selectedFilter);

        TabLayout tabs = findViewById(R.id.locatorTabs);
        searchView = findViewById(R.id.searchView);
        tabs.addOnTabSelectedListener(this);
        searchView.setListener(this);
        searchView.clearFocus();

        findViewById(R.id.clearFilters).setOnClickListener(this);

        selectedType = getString(R.string.all);
        locationClient = new FusedLocationProviderClient(this);

        // The first tab is added only on a fresh start. After recreation the fragment manager
        // brings back the fragments it had.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_locator, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.filter) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.LightDialogTheme);
            builder.setIcon(R.drawable.ic_filter);
            builder.setTitle(R.string.filter);

            // Types are collected while the set has fewer than two entries. If the dialog opens
            // before branches arrive, only All is added and the next open tries again. Example:
            // types ATM, Branch, ATM give the set ATM, Branch, All. HashSet order is unspecified,
            // so the dialog order can vary.
            if (types.size() < 2) {
                for (Branch branch : branches) {
                    types.add(branch.getType());
                }
                types.add(getString(R.string.all));
            }
            FilterAdapter adapter = new FilterAdapter(this);
            adapter.addAll(types);
            builder.setNegativeButton(android.R.string.cancel, null);
            // The listener is given the adapter so it can look up the tapped entry.
            FilterSelectionListener listener = new FilterSelectionListener(this, adapter);
            builder.setAdapter(adapter, listener);
            builder.create().show();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen hides the progress bar and cancels any filter task still held.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        if (filterTask != null)
            filterTask.cancel(true);
    }

    /**
     * Fragments are tagged with their position string. The first visit adds a new fragment and
     * detaches the current one. Later visits attach the existing fragment (its view is made
     * again) and detach the current one, so
     * each tab keeps its state.
     */
    public final void showTab(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fade animations apply to entering and leaving fragments; back-stack pops get none.
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0);


        if (getSupportFragmentManager().findFragmentByTag(String.valueOf(position)) == null) {
            androidx.fragment.app.Fragment fragment;
            switch (position) {
                case 0:
                    fragment = BranchFragmentBase.create(MapFragment.class, branches);
                    break;
                case 1:
                    fragment = BranchFragmentBase.create(BranchListFragment.class, branches);
                    break;
                default:
                    // Positions other than 0 and 1 get a plain Fragment, which does not implement
                    // BranchCallback.
                    fragment = new androidx.fragment.app.Fragment();
                    break;
            }

            transaction.add(R.id.placeholder, fragment, String.valueOf(position));
            // On the very first call the placeholder holds no fragment yet, so nothing is
            // detached.
            if (getPlaceholderFragment() != null) {
                transaction.detach(getPlaceholderFragment());
            }
        } else {
            androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(position));
            transaction.attach(fragment);
            transaction.detach(getPlaceholderFragment());
        }
        // commitNow applies the change synchronously, so getPlaceholderFragment sees the new tab
        // as soon as this returns.
        transaction.commitNow();
    }

    public final void applyFilter() {
        // The filter is compared with the localized "All" label, so selectedType always holds
        // the display text.
        if (selectedType.equals(getString(R.string.all))) {
            activeFilter.setVisibility(View.GONE);
            ((BranchCallback) getPlaceholderFragment()).setBranches(branches);
        } else {
            activeFilter.setVisibility(View.VISIBLE);
            selectedFilter.setText(selectedType);
            // Any other type shows the active-filter bar with its name and builds a
            // BranchFilterTask over the full list. The task is kept in filterTask so that onPause
            // can cancel it.
            filterTask = new BranchFilterTask(branches, null, selectedType, new TaskCallback(this));
        }
    }

    public final void loadBranches(String longitude, String latitude) {
        // The call is tracked in cancellables before it is enqueued.
        Call<BranchesResponse> call = RestClient.getInstance().getService().getBranchesByPositionAndType(SystemInfo.getLanguageCode(), longitude, latitude);
        // Registering the cancel with the activity's cancellables lets the request be stopped from
        // elsewhere. Longitude comes before latitude in both this method and the service call, and
        // BranchesCallback handles the response.
        cancellables.add(call::cancel);
        findViewById(R.id.progressBar)
                .setVisibility(View.VISIBLE);
        call.enqueue(new BranchesCallback(this));
    }

    // Implements FilterAdapter Class
    public final class FilterAdapter extends ArrayAdapter<String> {

        public FilterAdapter(Context context) {
            super(context, R.layout.layout_select_dialog_choice);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // The row whose text equals selectedType is shown checked, so the dialog marks the
            // current filter.
            if (view instanceof AppCompatCheckedTextView) {
                ((AppCompatCheckedTextView) view).setChecked(getItem(position).equals(selectedType));
            }
            return view;
        }
    }

    // Override Methods
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        tab.getIcon().setColorFilter(ContextCompat.getColor(this, R.color.color_locator_buttons_selected), PorterDuff.Mode.SRC_ATOP);
        showTab(tab.getPosition());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        tab.getIcon().setColorFilter(ContextCompat.getColor(this, R.color.color_locator_buttons_unselected), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onSearch(String keyword) {
        // The keyword goes to the current tab only.
        ((BranchCallback) getPlaceholderFragment()).search(keyword);
    }

    @Override
    public void onClick(View v) {
        // Clearing sets the type back to All, which hides the filter bar and gives the fragment
        // the full list.
        if (v.getId() == R.id.clearFilters) {
            selectedType = getString(R.string.all);
            applyFilter();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the request made in onResume. The last location is fetched only when
        // every permission is granted.
        if (requestCode == 1 && PermissionChecks.allGranted(grantResults)) {
            Task<Location> task = locationClient.getLastLocation();
            LastLocationListener listener = new LastLocationListener(this);
            task.addOnCompleteListener(listener);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Nothing is loaded once branches are held, so coming back to the screen keeps the list.
        if (branches.isEmpty()) {
            // Fine location is asked for first; once it has been asked and is still not granted,
            // the branches load at "0","0".
            boolean locationDenied = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED && locationRequested;
            if (locationDenied) {
                loadBranches(coordinates[0], coordinates[1]);
            } else {
                String[] locationPermissions = LocationPermissions.LOCATION_PERMISSIONS;
                // hasPermissions checks every entry of LOCATION_PERMISSIONS, while the denial test
                // above looks only at fine location.
                if (PermissionChecks.hasPermissions(this, locationPermissions)) {
                    Task<Location> task = locationClient.getLastLocation();
                    LastLocationListener listener = new LastLocationListener(this);
                    task.addOnCompleteListener(listener);
                } else {
                    locationRequested = true;
                    ActivityCompat.requestPermissions(this, locationPermissions, 1);
                }
            }
        }
    }
}
