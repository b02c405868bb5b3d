/*
 * Shows one branch in the map's bottom sheet using the branch list's row layout. setBranch fills
 * in the name, address and distance, and a tap on the row passes the branch shown at that moment
 * to the listener.
 */
package views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.models.Branch;

/**
 * The map's bottom sheet: one branch, shown as a list row. A tap asks the listener for the
 * branch's details.
 */
public final class BranchSheetView extends FrameLayout implements View.OnClickListener {

    public interface Listener {
        void onBranchDetails(Branch branch);
    }

    public Branch branch;
    public Listener listener;

    public BranchSheetView(Context context) {
        super(context);
        inflate(context, R.layout.list_item_branches, this);
        // The click is set on the inflated row, the frame's first child, rather than on the frame
        // itself.
        getChildAt(0).setOnClickListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setBranch(Branch branch) {
        // This field is kept so that onClick reports the branch last shown.
        this.branch = branch;
        ((TextView) findViewById(R.id.locationTitle)).setText(branch.getName());
        ((TextView) findViewById(R.id.locationAddress)).setText(branch.getAddress());
        ((TextView) findViewById(R.id.locationDistance)).setText(branch.hasDistance()
                ? branch.getDistance() + " " + getContext().getString(R.string.kilometers)
                : "");
        // With no distance the text is empty and the pin becomes INVISIBLE, which keeps its space
        // so the row does not shift. A distance of 2.5 shows as "2.5 " followed by the kilometers
        // string.
        findViewById(R.id.pinIcon).setVisibility(branch.hasDistance() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // setListener must have been called first. Before setBranch runs, the branch passed here
        // is null.
        listener.onBranchDetails(branch);
    }
}
