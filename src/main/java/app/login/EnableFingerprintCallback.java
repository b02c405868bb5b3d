/*
 * Handles the server's reply to an enable-fingerprint request sent from the login screen's PIN
 * dialog. Both outcomes first hide the progress shown when the request started. A successful
 * status turns the fingerprint flag on in SecureStore and refreshes the login UI, while any other
 * status goes to LoginActivity.handleMobileStatus.
 */
package app.login;

import callbacks.ServiceCallback;

import android.widget.Toast;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.login.LoginActivity;
import cy.com.netinfo.crdb_burundi.models.MobileStatus;
import cy.com.netinfo.crdb_burundi.services.response.BaseResponse;

import app.main.SecureStore;

import retrofit2.Call;
import retrofit2.Response;

public final class EnableFingerprintCallback extends ServiceCallback<BaseResponse> {

    public final LoginActivity activity;



    public EnableFingerprintCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseResponse> call,
                           Response<BaseResponse> response) {
        activity.hideProgress();

        // A missing body is reported as a network error, the same message onFailure shows.
        if (null != response.body()) {
            MobileStatus status = response.body().getMobileStatus();

            if (status.isSuccess()) {
                // The flag is stored before the UI refresh, so updateFingerprintUi can see the new
                // state.
                SecureStore.getInstance().setFingerprintEnabled(true);
                Toast.makeText(activity, R.string.fingerprint_enabled, Toast.LENGTH_SHORT).show();
                activity.updateFingerprintUi();
            } else {
                LoginActivity.handleMobileStatus(activity, status);
            }
        } else {
            activity.showErrorDialog(activity.getString(R.string.network_error));
        }
    }

    @Override
    public void onFailure(Throwable t) {
        activity.hideProgress();
        activity.showErrorDialog(activity.getString(R.string.network_error));
    }

}
