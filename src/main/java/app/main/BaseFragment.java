/*
 * Fragment base that dismisses its stored dialog on pause and cancels registered calls on stop.
 * showMessageDialog keeps at most one stored dialog.
 */
package app.main;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import calls.Cancellable;

import cy.com.netinfo.crdb_burundi.R;

import java.util.ArrayList;

public class BaseFragment extends Fragment {

    /**
     * Every non-null registered call is cancelled each time onStop runs.
     */
    public final ArrayList<Cancellable> cancellables = new ArrayList<>();
    public AlertDialog dialog;

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause, before the host's onStop, means a stored dialog never stays on
        // screen while the fragment is paused.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();

        for (Cancellable cancellable : cancellables)
        {
            if (cancellable != null)
            {
                cancellable.cancel();
            }
        }
    }

    public final void showMessageDialog(String message) {
        // getContext is used here, so the fragment must be attached when this is called.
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
