/*
 * Base activity that sets shared window and lifecycle behaviour. onCreate may show a blocking
 * warning and marks the window secure. onStart attaches the error observer. onStop cancels
 * registered calls and dismisses the stored dialog. showErrorDialog keeps at most one stored
 * dialog at a time.
 */
package app.main;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import activation.DialogFinishListener;

import com.scottyab.rootbeer.RootBeer;

import cy.com.netinfo.crdb_burundi.R;

import errors.ErrorViewModel;
import errors.ViewModelHolder;
import calls.Cancellable;

import java.util.ArrayList;

public abstract class BaseActivity extends AppCompatActivity {

    public static final int NO_FLAGS = 0;
    public AlertDialog dialog;
    /**
     * Subclasses add their calls here; onStop cancels every non-null entry, and entries are not
     * removed afterwards.
     */
    public ArrayList<Cancellable> cancellables = new ArrayList<>();

    public final void setStatusBarTint(int colorId) {
        Window window = getWindow();
        // The translucent flag must be cleared and the system-bar background flag set, or
        // setStatusBarColor has no visible effect; colorId is a color resource id.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, colorId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the RootBeer check holds, shows a warning whose button goes to DialogFinishListener;
        // this dialog is not stored in dialog.
        if (new RootBeer(this).isRooted()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.root_warning);
            builder.setPositiveButton(R.string.okay, new DialogFinishListener(1, this));
            builder.setCancelable(false);
            builder.create().show();
        }
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        ViewModelProvider viewModelProvider = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory());

        ErrorViewModel viewModel = viewModelProvider.get(ErrorViewModel.class);

        // The holder is a static singleton created on first use, so every activity observes the
        // same errors stream.
        if (ViewModelHolder.instance == null)
        {
            ViewModelHolder.instance = new ViewModelHolder();
        }

        // The observer of an earlier start is removed, so each error is shown once.
        ViewModelHolder.instance.errors.removeObservers(this);
        // The observer is bound to this activity's lifecycle, so LiveData delivers errors only
        // while the activity is started.
        ViewModelHolder.instance.errors.observe(this, new ErrorMessageObserver(this));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancel all active tasks of this activity:
        for (Cancellable cancellable : cancellables)
        {
            if (cancellable != null)
            {
                cancellable.cancel();
            }
        }
        // Only the dialog kept in dialog is dismissed here; the root warning from onCreate is not
        // tracked.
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

    /**
     * Returns null when no fragment is attached to the placeholder container.
     */
    public final Fragment getPlaceholderFragment() {
        return (getSupportFragmentManager().findFragmentById(R.id.placeholder));
    }
}
