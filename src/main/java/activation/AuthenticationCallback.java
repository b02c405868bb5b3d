package activation;

import a4.z2_2;

import app.main.SystemInfo;

import cy.com.netinfo.crdb_burundi.services.response.AuthenticationResponse;

import t9.a0_2;
import t9.b_2;

/**
 * On success, stores the inputs and the server data in the session, then completes the step.
 */
public final class AuthenticationCallback extends z2_2 {

    public final ActivationStep1Fragment fragment;

    public AuthenticationCallback(ActivationStep1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(b_2<AuthenticationResponse> call, a0_2<AuthenticationResponse> response) {
        if (response.b != null) {
            // checkStatus has already hidden loading and shown the message, so a failed status
            // just returns.
            if (fragment.checkStatus(response.b.getMobileStatus())) {
                return;
            }
            // The fields are read when the reply arrives, not when the request was sent.
            fragment.getSession().userId = fragment.userIdInput.getText().toString();
            fragment.getSession().password = fragment.passwordInput.getText().toString();
            fragment.getSession().language = SystemInfo.getLanguageCode();// Save language
            fragment.getSession().pinExists = response.b.getData().ismPinExists();// Whether a PIN already exists
            fragment.getSession().sessionId = response.b.getData().getSessionId();// Session ID for the following calls
            fragment.getSession().serverUserId = response.b.getData().getUserId();// Server user ID for the PIN validation call
            // Seconds. Step 3 multiplies it by 1000 for the countdown. Step 2 overwrites it.
            fragment.getSession().expirationTime = response.b.getData().getExpirationTime();
            fragment.getSession().otpType = response.b.getData().getOtpType();
            fragment.host.onStepCompleted();
        } else {
            // A null response.b only ends loading; no message is shown.
            fragment.hideLoading();
        }
    }

    @Override
    public final void j(Throwable error) {
        fragment.hideLoading();
    }
}
