/*
 * Receives a branch filter task's result and passes the list to the fragment the activity
 * currently reports as its placeholder.
 */
package callbacks;

import cy.com.netinfo.crdb_burundi.locator.BranchFilterTask;
import cy.com.netinfo.crdb_burundi.locator.LocatorActivity;
import cy.com.netinfo.crdb_burundi.models.Branch;

import java.util.List;

/**
 * Hands the branches a type filter left to the locator's current tab.
 */
public final class TaskCallback implements BranchFilterTask.Listener {

    public final LocatorActivity activity;

    public TaskCallback(LocatorActivity activity) {
        this.activity = activity;
    }

    /**
     * The cast throws ClassCastException when that fragment does not implement BranchCallback.
     */
    @Override
    public void onBranchesFiltered(List<Branch> list) {
        ((LocatorActivity.BranchCallback) activity.getPlaceholderFragment()).setBranches(list);
    }
}
