package app.main;

import androidx.appcompat.app.AlertDialog;

import cy.com.netinfo.crdb_burundi.R;

public class BaseFragment extends BaseFragment2 {

    public AlertDialog dialog;

    @Override
    public void onPause() {
        super.onPause();
        // Only the dialog from the latest showMessageDialog is dismissed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.okay, null);
        // An earlier dialog is dismissed before its reference is overwritten.
        if (dialog != null) {
            dialog.dismiss();
        }
        this.dialog = builder.create();
        dialog.show();
    }
}
