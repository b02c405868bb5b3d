package app.main;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import activation.DialogFinishListener;

import cy.com.netinfo.crdb_burundi.R;

import java.util.ArrayList;

public abstract class BaseActivity extends BaseActivity2 {

    public static final int NO_FLAGS = 0;
    public AlertDialog dialog;
    public final ArrayList activeTasks = new ArrayList<>();

    public final void setStatusBarTint(int i) {
        Window window = getWindow();
        // Translucent status must be cleared and bar backgrounds enabled, or setStatusBarColor has
        // no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        Object lock = y.a_2.a;
        window.setStatusBarColor(y.a_2.d_2.a(this, i));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the s7.a_2 check holds, shows a warning whose button goes to DialogFinishListener;
        // this dialog is not stored in dialog.
        if (new s7.a_2(this).c()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.b(R.string.root_warning);
            builder.d(R.string.okay, new DialogFinishListener(1, this));
            builder.P.l = false;
            builder.a().show();
        }
        // FLAG_SECURE blocks screenshots and keeps window content out of recent-apps previews.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the last dialog from showErrorDialog is dismissed.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Cancel all active tasks of this activity:
        for (t9.b_2 task : (ArrayList<t9.b_2>) activeTasks) {
            // Null entries are skipped; the list is not cleared here.
            if (task != null) task.cancel();
        }
    }

    public final void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertController.AlertParams params = builder.P;
        params.g = message;
        params.l = true;
        builder.d(R.string.okay, null);
        // Overwrites the previous reference, so an earlier dialog still showing is not dismissed
        // in onStop.
        this.dialog = builder.a();
        dialog.show();
    }

    public final Fragment getPlaceholderFragment() {
        return (G().C(R.id.placeholder));
    }
}
