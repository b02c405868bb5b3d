package dialog;

import android.content.DialogInterface;

import activation.ActivateFingerprintFragment;
import activation.DeviceStatusCallback;

import app.main.SecureStore;
import app.main.SystemInfo;

import cy.com.netinfo.crdb_burundi.services.RestClient;
import cy.com.netinfo.crdb_burundi.services.request.EnableFingerprintRequest;
import cy.com.netinfo.crdb_burundi.utils.CredentialEncoder;

/**
 * The Enter button of the success page's PIN dialog, which asks the server to enable fingerprint
 * login with the PIN typed in the dialog.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final ActivateFingerprintFragment fragment;

    public DialogButtonListener(ActivateFingerprintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        String pin = CredentialEncoder.encode(fragment.pinInput.getText().toString());
        fragment.activeCall = RestClient.getInstance().getService().enableFingerprint(new EnableFingerprintRequest(
                pin, SecureStore.getInstance().getString("n-device-id"), SystemInfo.getLanguageCode()));
        fragment.activeCall.enqueue(new DeviceStatusCallback(fragment));
    }
}
