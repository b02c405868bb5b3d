/*
 * Dialog button handler whose action depends on the type code, with the target cast to the
 * matching class. Type 0 ends the fingerprint page's loading. Type 1 dismisses the dialog and
 * cancels a running fingerprint scan on the login screen. Any other type loads the portal logout
 * page in the main screen's WebView.
 */
package activation;

import android.content.DialogInterface;

import app.main.FingerprintAuthenticator;

import cy.com.netinfo.crdb_burundi.login.LoginActivity;
import cy.com.netinfo.crdb_burundi.main.MainActivity;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public DialogActionListener(int type, Object instance) {
        this.type = type;
        target = instance;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // A target that does not match its type throws ClassCastException.
        switch (type) {
            case ActivateFingerprintFragment.DIALOG_LISTENER_TYPE:
                ((ActivateFingerprintFragment) target).hideLoading();
                break;
            case 1:
                LoginActivity activity = (LoginActivity) target;
                dialog.dismiss();
                FingerprintAuthenticator.AuthCallback authCallback = activity.fingerprintAuthenticator.callback;
                // With no callback there is nothing to cancel.
                if (authCallback != null) {
                    authCallback.cancellationSignal.cancel();
                }
                break;
            default:
                MainActivity mActivity = (MainActivity) target;
                // The URL is PORTAL_URL followed by the logout path from loginData.
                mActivity.webView.loadUrl(new StringBuilder(MainActivity.PORTAL_URL).append(mActivity.loginData.getLogout()).toString());
        }
    }

}
