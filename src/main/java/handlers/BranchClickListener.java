package handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cy.com.netinfo.crdb_burundi.locator.BankInfoActivity;

/**
 * Click on BankInfoActivity's phone row (type 0, the only one): opens the dialer with the
 * branch's number. ACTION_DIAL needs no call permission.
 */
public final class BranchClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public BranchClickListener(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        BankInfoActivity activity = (BankInfoActivity) target;
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + activity.branch.getTelephone()));
        activity.startActivity(dialIntent);
    }
}
