package listeners;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.main.FingerprintAuthenticator;

/**
 * The action of FingerprintAuthenticator's "no fingerprint configured" Snackbar (type 1): opens
 * the security settings, where a fingerprint can be added.
 */
public final class SnackbarActionListener implements View.OnClickListener {

    public final int actionType;
    public final Object target;

    public SnackbarActionListener(int type, Object target) {
        this.actionType = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        FingerprintAuthenticator fingerprintAuthenticator = ((FingerprintAuthenticator) target);
        fingerprintAuthenticator.activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }
}
