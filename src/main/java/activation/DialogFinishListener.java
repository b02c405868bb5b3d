/*
 * Dialog button handler that ends the current screen. Type 0 wipes SecureStore, opens
 * IntroActivity and finishes the fingerprint fragment's activity; any other type finishes the
 * BaseActivity given as target.
 */
package activation;

import android.content.DialogInterface;
import android.content.Intent;

import app.main.BaseActivity;
import app.main.SecureStore;

import cy.com.netinfo.crdb_burundi.intro.IntroActivity;

public final class DialogFinishListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public DialogFinishListener(int type, Object instance) {
        this.type = type;
        this.target = instance;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (type) {
            case ActivateFingerprintFragment.DIALOG_LISTENER_TYPE:
                ActivateFingerprintFragment fragment = (ActivateFingerprintFragment) target;
                SecureStore secureStore = SecureStore.getInstance();
                // The store is cleared before anything else, so the wipe happens even when the
                // activity is already gone.
                secureStore.clearAll();
                fragment.startActivity(new Intent(fragment.getContext(), IntroActivity.class));
                // getActivity() can be null if the fragment has already detached; finish is skipped then.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                break;
            default:
                BaseActivity activity = (BaseActivity) target;
                activity.finish();
        }
    }
}
