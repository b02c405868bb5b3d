package listeners;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.main.FingerprintAuthenticator;

/**
 * The action of FingerprintAuthenticator's "no fingerprint configured" Snackbar: opens the
 * security settings, where a fingerprint can be added.
 */
public final class SnackbarActionListener implements View.OnClickListener {

    public final FingerprintAuthenticator authenticator;

    public SnackbarActionListener(FingerprintAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    @Override
    public final void onClick(View view) {
        authenticator.activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }
}
