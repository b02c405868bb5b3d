/*
 * Robolectric tests for the branch locator. The open helper either grants location with a last GPS
 * fix or refuses the permission, then builds LocatorActivity and waits until four branches are
 * loaded. Tests check the map tab's marker delegates, the list tab's RecyclerView rows, search and
 * type filtering, and BankInfoActivity. The map and list tabs share the activity's placeholder
 * fragment, so map() and getPlaceholderFragment are read again after every tab switch. Filtering
 * finishes asynchronously, so its results are awaited with the waitFor imported from
 * IntroActivityTest.
 */
package cy.com.netinfo.crdb_burundi.locator;

import static cy.com.netinfo.crdb_burundi.intro.IntroActivityTest.text;
import static cy.com.netinfo.crdb_burundi.intro.IntroActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.branches.BranchListFragment;
import app.branches.MapFragment;
import app.permissions.LocationPermissions;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.MapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.internal.MarkerDelegate;
import com.google.android.material.tabs.TabLayout;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.models.Branch;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestHost;

@RunWith(RobolectricTestRunner.class)
public class LocatorActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open and replaced on each call.
     */
    private LocatorActivity activity;

    @Before
    public void setUp() {
        TestHost.prepare();
    }

    @Test
    public void loadsTheBranchesOnceAtTheLastLocationIntoTheMapTab() {
        open(true);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // Nearest first: the branch at the location is 0.0 km away.
        assertEquals("Lakeside Branch", activity.branches.get(0).getName());
        // Distance is held as a string with one decimal, so a branch exactly at the location reads
        // "0.0".
        assertEquals("0.0", activity.branches.get(0).getDistance());
        // All four loaded branches become the map fragment's list.
        assertEquals(4, map().branches.size());

        // Branches that come before the map are drawn when it comes.
        ActivityController<LocatorActivity> early = Robolectric.buildActivity(LocatorActivity.class).create();
        ((MapFragment) early.get().getPlaceholderFragment()).setBranches(activity.branches);
        early.start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(4, ((MapFragment) early.get().getPlaceholderFragment()).googleMap.delegate.markers.size());
    }

    @Test
    public void mapMarkersOpenTheSheetAndStayAfterATabSwitch() {
        open(true);
        MapDelegate map = map().googleMap.delegate;
        assertEquals(4, map.markers.size());
        // Each marker carries its Branch wrapped as the tag; ObjectWrapper.unwrap gets it back.
        // Marker 0 holds the nearest branch.
        MarkerDelegate marker = map.markers.get(0);
        assertEquals(activity.branches.get(0).getName(), ((Branch) ObjectWrapper.unwrap(marker.tag)).getName());
        assertEquals(-3.3950, marker.position.latitude, 1e-9);

        // clickMarker returns true, so the click is consumed, and the branch's bottom sheet opens.
        assertTrue(map.clickMarker(marker));
        assertTrue(map().bottomSheet.isShowing());
        // The sheet's first child opens the details screen for the clicked branch.
        map().sheetContent.getChildAt(0).performClick();
        assertDetailsOf(activity.branches.get(0));
        // A click on the map itself, away from any marker, closes the sheet.
        map.clickMap(new LatLng(0, 0));
        assertFalse(map().bottomSheet.isShowing());

        // Switching to the list and back creates a new map delegate, yet the kept branches are
        // drawn on it again.
        selectTab(1);
        selectTab(0);
        assertNotSame(map, map().googleMap.delegate);
        assertEquals(4, map().googleMap.delegate.markers.size());
    }

    @Test
    public void listRowsShowDistanceAndOpenDetails() {
        open(true);
        selectTab(1);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // An explicit measure and layout at 480 by 800 pixels makes the RecyclerView bind its
        // rows, so getChildAt(0) returns the first, nearest branch.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("Lakeside Branch", text(row, R.id.locationTitle));
        assertEquals("12 Lake Road", text(row, R.id.locationAddress));
        // The row adds " km" to the stored distance string.
        assertEquals("0.0 km", text(row, R.id.locationDistance));
        assertEquals(View.VISIBLE, row.findViewById(R.id.pinIcon).getVisibility());
        row.performClick();
        assertDetailsOf(activity.branches.get(0));
    }

    @Test
    public void searchFiltersTheCurrentTab() {
        open(true);
        // "  LAKE " still finds "Lakeside Branch", which shows the search is trimmed and ignores
        // case.
        activity.searchView.input.setText("  LAKE ");
        waitFor(() -> map().googleMap.delegate.markers.size() == 1);
        assertEquals("Lakeside Branch", ((Branch) ObjectWrapper.unwrap(map().googleMap.delegate.markers.get(0).tag)).getName());
        // Clearing the text brings back all four markers at once, with no wait.
        activity.searchView.input.setText("");
        assertEquals(4, map().googleMap.delegate.markers.size());

        selectTab(1);
        // On the list tab the same search box filters the list adapter instead of the map.
        activity.searchView.input.setText("market");
        BranchListFragment list = (BranchListFragment) activity.getPlaceholderFragment();
        waitFor(() -> list.adapter.getItemCount() == 1);
        assertEquals("Market ATM", list.adapter.items.get(0).getName());
    }

    @Test
    public void filterShowsOneTypeUntilCleared() {
        open(false);
        // With fine location refused the branches load at 0,0, thousands of km away.
        assertTrue(Double.parseDouble(activity.branches.get(0).getDistance()) > 3000);
        shadowOf(activity).clickMenuItem(R.id.filter);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog offers three choices, including "All" and "ATM". "All" is checked before
        // anything is picked.
        LocatorActivity.FilterAdapter adapter = (LocatorActivity.FilterAdapter) choices.getAdapter();
        assertEquals(3, adapter.getCount());
        int atm = adapter.getPosition("ATM");
        assertTrue(((AppCompatCheckedTextView) adapter.getView(adapter.getPosition("All"), null, choices)).isChecked());
        // The row view, position and id are all passed as the ATM row's position.
        choices.performItemClick(adapter.getView(atm, null, choices), atm, atm);
        waitFor(() -> map().googleMap.delegate.markers.size() == 1);
        // The active filter bar appears and names the chosen type.
        assertEquals(View.VISIBLE, activity.activeFilter.getVisibility());
        assertEquals("ATM", activity.selectedFilter.getText().toString());

        // Clearing drops the type and restores all four markers.
        activity.findViewById(R.id.clearFilters).performClick();
        assertEquals(View.GONE, activity.activeFilter.getVisibility());
        assertEquals(4, map().googleMap.delegate.markers.size());

        // A search and a type together keep the branches that meet both, once each.
        List<Branch> found = new ArrayList<>();
        // The task runs from its constructor and hands its results to the callback. The assert
        // below expects exactly one name, so a branch that matches both the text and the type is
        // not added twice.
        new BranchFilterTask(activity.branches, "lake", "Branch", found::addAll);
        waitFor(() -> !found.isEmpty());
        assertEquals(List.of("Lakeside Branch"), found.stream().map(Branch::getName).collect(Collectors.toList()));
    }

    @Test
    public void bankInfoShowsTheBranchOnTheMapAndDialsAndGivesDirections() {
        open(true);
        Branch branch = activity.branches.get(0);
        // Round-trips the branch through a Parcel. The read starts after rewinding to position 0,
        // and the email surviving shows that fields are written and read in the same order.
        Parcel parcel = Parcel.obtain();
        branch.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("lakeside@branches.example", Branch.CREATOR.createFromParcel(parcel).getEmail());
        // A Branch made with the no-argument constructor has this services text by default.
        assertEquals("ATM with cash withdrawal option", new Branch().getBranchServices());
        BankInfoActivity info = Robolectric.buildActivity(BankInfoActivity.class,
                new Intent(app, BankInfoActivity.class).putExtra("branch", branch)).setup().get();
        ShadowLooper.idleMainLooper();
        // The info screen shows the name in upper case and the distance with " km".
        assertEquals("LAKESIDE BRANCH", info.locationText.getText().toString());
        assertEquals("0.0 km", info.distanceText.getText().toString());
        MapDelegate map = info.googleMap.delegate;
        assertEquals(1, map.markers.size());
        assertEquals("Lakeside Branch", map.markers.get(0).title);
        // The marker snippet joins the address and phone number with a space, and the camera
        // target sits on the branch's longitude.
        assertEquals("12 Lake Road +257 22 20 00 20", map.markers.get(0).snippet);
        assertEquals(29.3482, map.target.longitude, 1e-9);

        info.findViewById(R.id.phone_number_linear_layout).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+257 22 20 00 20", dial.getData().toString());
        info.findViewById(R.id.address_linear_layout).performClick();
        // With no app in the test environment to handle directions, the address click shows the
        // maps_not_installed toast.
        assertEquals(app.getString(R.string.maps_not_installed), ShadowToast.getTextOfLatestToast());
    }

    /**
     * With location, the permission is granted and GPS reports the same coordinates as "Lakeside
     * Branch", which gives the 0.0 km distance. Without location, nothing is granted, so the
     * activity requests the permission during setup.
     */
    private void open(boolean withLocation) {
        if (withLocation) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(-3.3950);
            location.setLongitude(29.3482);
            shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        }
        ActivityController<LocatorActivity> controller = Robolectric.buildActivity(LocatorActivity.class).setup();
        activity = controller.get();
        if (!withLocation) {
            // Fine location is asked for first; refused, the screen comes back and loads anyway.
            assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
            // The denial is answered with the activity's own permission array and request code 1.
            activity.onRequestPermissionsResult(1, LocationPermissions.LOCATION_PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED});
            // The load after the denial is awaited only after this pause and resume cycle.
            controller.pause().resume();
        }
        // Both paths end the same way: up to five seconds for all four branches.
        waitFor(() -> activity.branches.size() == 4);
    }

    private MapFragment map() {
        // The cast holds only while tab 0, the map, is selected.
        return (MapFragment) activity.getPlaceholderFragment();
    }

    private void selectTab(int position) {
        ((TabLayout) activity.findViewById(R.id.locatorTabs)).getTabAt(position).select();
        ShadowLooper.idleMainLooper();
    }

    private void assertDetailsOf(Branch branch) {
        // This takes the next started activity, so it must follow exactly one click that opened
        // details. The branch travels as a Parcelable extra named "branch".
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(BankInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(branch.getName(), ((Branch) details.getParcelableExtra("branch")).getName());
    }
}
