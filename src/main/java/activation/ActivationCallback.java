/*
 * Handles the reply to the device activation request sent by step 3. A failed mobile status is
 * reported through checkStatus. A good reply stores the share key and device ID from the
 * activation data in SecureStore and advances the host. A null body or a failed call only ends
 * loading.
 */
package activation;

import callbacks.ServiceCallback;

import app.main.SecureStore;

import cy.com.netinfo.crdb_burundi.services.response.ActivationResponse;

import retrofit2.Call;
import retrofit2.Response;

public final class ActivationCallback extends ServiceCallback<ActivationResponse> {

    public final ActivationStep3Fragment fragment;

    public ActivationCallback(ActivationStep3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<ActivationResponse> call, Response<ActivationResponse> response) {
        if (response.body() != null) {
            // When checkStatus returns true, it has already hidden loading and shown the
            // description.
            if (fragment.checkStatus(response.body().getMobileStatus())) {
                return;
            }
            ActivationResponse.ActivationData activationData = response.body().getActivationData();
            SecureStore store = SecureStore.getInstance();
            store.putString("s-key", activationData.getShareKey());
            store.putString("n-device-id", activationData.getNettellerDeviceId());
            fragment.host.onStepCompleted();
        } else {
            fragment.hideLoading();
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        fragment.hideLoading();
    }
}
