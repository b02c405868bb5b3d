package handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cy.com.netinfo.crdb_burundi.locator.BankInfoActivity;

/**
 * Click on BankInfoActivity's phone row: opens the dialer with the branch's number. ACTION_DIAL
 * needs no call permission.
 */
public final class BranchClickListener implements View.OnClickListener {
    public final BankInfoActivity activity;

    public BranchClickListener(BankInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + activity.branch.getTelephone()));
        activity.startActivity(dialIntent);
    }
}
