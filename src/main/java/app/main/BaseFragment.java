package app.main;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import cy.com.netinfo.crdb_burundi.R;

public class BaseFragment extends BaseFragment2 {

    public AlertDialog dialog;

    @Override
    public void J() {
        G = true;
        // Only the dialog from the latest showMessageDialog is dismissed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(s());
        AlertController.AlertParams params = builder.P;
        params.g = message;
        params.l = true;
        builder.d(R.string.okay, null);
        // Overwrites any earlier dialog reference.
        this.dialog = builder.a();
        dialog.show();
    }
}
