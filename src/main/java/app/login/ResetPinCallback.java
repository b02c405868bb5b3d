/*
 * Handles the reply to a PIN reset request. An HTTP failure toasts the transport message. An HTTP
 * success with a successful status wipes SecureStore, confirms the reset and finishes the login
 * screen. Otherwise the server's status description is toasted. A network failure toasts a generic
 * error.
 */
package app.login;

import callbacks.ServiceCallback;

import android.widget.Toast;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.login.LoginActivity;
import cy.com.netinfo.crdb_burundi.services.response.BaseResponse;

import app.main.SecureStore;

import retrofit2.Call;
import retrofit2.Response;

public final class ResetPinCallback extends ServiceCallback<BaseResponse> {

    public final LoginActivity activity;


    public ResetPinCallback(LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(Call<BaseResponse> call,
                           Response<BaseResponse> response) {
        activity.hideProgress();
        // The HTTP status is checked before the body is read, since an unsuccessful reply is
        // reported only through its raw message.
        if (!response.raw().isSuccessful()) {
            Toast.makeText(activity, response.raw().message(), Toast.LENGTH_SHORT).show();
        } else {
            BaseResponse baseResponse = response.body();
            if (baseResponse.getMobileStatus().isSuccess()) {
                // Wiping the store drops the saved device data, so the next launch starts from
                // scratch.
                SecureStore.getInstance().clearAll();
                Toast.makeText(activity, R.string.pin_has_been_reset, Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity, baseResponse.getMobileStatus().getStatusDescription(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        activity.hideProgress();
        Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
    }
}
