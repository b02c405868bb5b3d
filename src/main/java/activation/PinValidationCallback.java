/*
 * Handles the PIN validation reply of step 2. A failed status is reported by checkStatus; a good
 * one saves the PIN and the returned OTP expiry in the session and advances the host. A null body
 * or a failed call only ends loading.
 */
package activation;

import callbacks.ServiceCallback;

import cy.com.netinfo.crdb_burundi.services.response.PinValidationResponse;

import retrofit2.Call;
import retrofit2.Response;

public final class PinValidationCallback extends ServiceCallback<PinValidationResponse> {

    public final ActivationStep2Fragment fragment;

    public PinValidationCallback(ActivationStep2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<PinValidationResponse> call, Response<PinValidationResponse> response) {
        if (response.body() != null) {
            if (fragment.checkStatus(response.body().getMobileStatus())) {
                return;
            }
            fragment.getSession().pin = fragment.pin1Input.getText().toString();// Save PIN for activation call
            // Replaces the expiry stored at authentication, so step 3's countdown starts from this
            // value.
            fragment.getSession().expirationTime = response.body().getData().getExpirationTime();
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
