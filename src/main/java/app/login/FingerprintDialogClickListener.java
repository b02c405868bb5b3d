/*
 * Runs the positive or cancel action of the fingerprint dialogs, picked by the mode given at
 * construction rather than by the clicked button. Mode 0 sends the entered PIN to enable
 * fingerprint login, and EnableFingerprintCallback later hides the progress. Any other mode closes
 * the dialog and stops a running fingerprint scan.
 */
package app.login;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import cy.com.netinfo.crdb_burundi.utils.CredentialEncoder;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.login.LoginActivity;
import cy.com.netinfo.crdb_burundi.services.RestClient;
import cy.com.netinfo.crdb_burundi.services.WebService;
import cy.com.netinfo.crdb_burundi.services.request.EnableFingerprintRequest;

import app.main.FingerprintAuthenticator;
import app.main.SecureStore;
import app.main.SystemInfo;

public final class FingerprintDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final LoginActivity activity;


    public FingerprintDialogClickListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so each dialog needs its own listener built with the
        // right mode.
        switch (mode) {
            case 0:
                activity.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                // block touches while the request is running
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // The PIN is read from the dialog's input field and encoded by CredentialEncoder
                // before it is sent, together with the stored device id and the system language
                // code.
                String pin = activity.dialogPinInput.getText().toString();
                WebService service = RestClient.getInstance().getService();
                String encodedPin = CredentialEncoder.encode(pin);
                String deviceId = SecureStore.getInstance().getString("n-device-id");
                String language = SystemInfo.getLanguageCode();
                (activity.enableFingerprintCall = service.enableFingerprint(new EnableFingerprintRequest(encodedPin, deviceId, language))).enqueue(new EnableFingerprintCallback(activity));
                break;
            default:
                dialog.dismiss();
                // authCallback is null when no scan is running, so there is nothing to cancel.
                FingerprintAuthenticator.AuthCallback authCallback = activity.fingerprintAuthenticator.callback;
                if (authCallback != null) {
                    authCallback.cancellationSignal.cancel();
                }
                break;

        }
    }

}
