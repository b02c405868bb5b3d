/*
 * Handles the authentication reply of step 1. A failed mobile status is reported by checkStatus
 * and processing stops; a good reply fills the activation session and advances the host. The
 * session gets the typed user ID and password, read from the fields when the reply arrives, plus
 * the session ID, server user ID, OTP type, expiry and whether a PIN already exists; steps 2 and 3
 * read these. A null body or a failed call only ends loading.
 */
package activation;

import callbacks.ServiceCallback;

import app.main.SystemInfo;

import cy.com.netinfo.crdb_burundi.services.response.AuthenticationResponse;

import retrofit2.Call;
import retrofit2.Response;

public final class AuthenticationCallback extends ServiceCallback<AuthenticationResponse> {

    public final ActivationStep1Fragment fragment;

    public AuthenticationCallback(ActivationStep1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<AuthenticationResponse> call, Response<AuthenticationResponse> response) {
        if (response.body() != null) {
            if (fragment.checkStatus(response.body().getMobileStatus())) {
                return;
            }
            fragment.getSession().userId = fragment.userIdInput.getText().toString();
            fragment.getSession().password = fragment.passwordInput.getText().toString();
            fragment.getSession().language = SystemInfo.getLanguageCode();// Save language
            fragment.getSession().skipStep = response.body().getData().ismPinExists();// Whether a PIN already exists
            fragment.getSession().sessionId = response.body().getData().getSessionId();// Session ID for the following calls
            fragment.getSession().serverUserId = response.body().getData().getUserId();// Server user ID for the PIN validation call
            fragment.getSession().expirationTime = response.body().getData().getExpirationTime();
            // otpType picks step 3's hint text and whether its countdown runs.
            fragment.getSession().otpType = response.body().getData().getOtpType();
            fragment.host.onStepCompleted();
        } else {
            // A null body only ends loading; no message is shown.
            fragment.hideLoading();
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        fragment.hideLoading();
    }
}
