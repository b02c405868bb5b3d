package activation;

import a4.z2_2;

import app.main.SecureStore;

import cy.com.netinfo.crdb_burundi.services.response.ActivationResponse;

import t9.a0_2;
import t9.b_2;

/**
 * Stores the keys returned by activation, then completes the final step.
 */
public final class ActivationCallback extends z2_2 {

    public final ActivationStep3Fragment fragment;

    public ActivationCallback(ActivationStep3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(b_2<ActivationResponse> call, a0_2<ActivationResponse> response) {
        if (response.b != null) {
            // On a failed status, checkStatus has already shown the message, so nothing is stored.
            if (fragment.checkStatus(response.b.getMobileStatus())) {
                return;
            }
            ActivationResponse.ActivationData activationData = response.b.getActivationData();
            SecureStore store = SecureStore.getInstance();
            // Both values are stored before onStepCompleted. These key strings must match wherever
            // the values are read.
            store.putString("s-key", activationData.getShareKey());
            store.putString("n-device-id", activationData.getNettellerDeviceId());
            fragment.host.onStepCompleted();
        } else {
            fragment.hideLoading();
        }
    }

    @Override
    public final void j(Throwable error) {
        fragment.hideLoading();
    }
}
