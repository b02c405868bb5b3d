/*
 * Turns a tap in LocatorActivity's filter dialog into the activity's selected type, then asks the
 * activity to apply it.
 */
package handlers;

import android.content.DialogInterface;

import cy.com.netinfo.crdb_burundi.locator.LocatorActivity;

/**
 * The filter dialog's choice: the picked type becomes the filter and is applied.
 */
public final class FilterSelectionListener implements DialogInterface.OnClickListener {
    public final LocatorActivity activity;
    public final LocatorActivity.FilterAdapter adapter;

    public FilterSelectionListener(LocatorActivity activity, LocatorActivity.FilterAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog reports the tapped row's position as which, and the adapter passed in maps
        // that position to its item.
        activity.selectedType = adapter.getItem(which);
        activity.applyFilter();
    }
}
