package activation;

import a4.z2_2;

import cy.com.netinfo.crdb_burundi.services.response.PinValidationResponse;

import t9.a0_2;
import t9.b_2;

/**
 * On success, keeps the validated PIN and the new expiration time in the session.
 */
public final class PinValidationCallback extends z2_2 {

    public final ActivationStep2Fragment fragment;

    public PinValidationCallback(ActivationStep2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(b_2<PinValidationResponse> call, a0_2<PinValidationResponse> response) {
        if (response.b != null) {
            if (fragment.checkStatus(response.b.getMobileStatus())) {
                return;
            }
            // Only pin1 is kept, since step 2 sends only matching PINs.
            fragment.getSession().pin = fragment.pin1Input.getText().toString();// Save PIN for activation call
            // Replaces the value from authentication, so step 3 counts down from this one.
            fragment.getSession().expirationTime = response.b.getData().getExpirationTime();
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
