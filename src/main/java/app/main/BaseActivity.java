package app.main;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import activation.DialogFinishListener;

import com.scottyab.rootbeer.RootBeer;

import cy.com.netinfo.crdb_burundi.R;

import java.util.ArrayList;

public abstract class BaseActivity extends BaseActivity2 {

    public static final int NO_FLAGS = 0;
    public AlertDialog dialog;

    public final void setStatusBarTint(int i) {
        Window window = getWindow();
        // Translucent status must be cleared and bar backgrounds enabled, or setStatusBarColor has
        // no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, i));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the s7.a_2 check holds, shows a warning whose button goes to DialogFinishListener;
        // this dialog is not stored in dialog.
        if (new RootBeer(this).isRooted()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.root_warning);
            builder.setPositiveButton(R.string.okay, new DialogFinishListener(1, this));
            builder.setCancelable(false);
            builder.create().show();
        }
        // FLAG_SECURE blocks screenshots and keeps window content out of recent-apps previews.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onStop() {
        // Cancel all active tasks of this activity:
        // Null entries are skipped; the list is not cleared here.
        super.onStop();
        // Only the last dialog from showErrorDialog is dismissed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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

    public final Fragment getPlaceholderFragment() {
        return (getSupportFragmentManager().findFragmentById(R.id.placeholder));
    }
}
