/*
 * Handles a reply for the fingerprint page. A successful mobile status turns fingerprint login on
 * in SecureStore and advances the host. Any other status ends loading and either offers a device
 * reset or shows the status description. A null body or a failed call shows the network error
 * message.
 */
package activation;

import callbacks.ServiceCallback;

import androidx.appcompat.app.AlertDialog;

import app.main.SecureStore;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.models.MobileStatus;
import cy.com.netinfo.crdb_burundi.services.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Response;

public final class DeviceStatusCallback extends ServiceCallback<BaseResponse> {

    public final ActivateFingerprintFragment fragment;

    public DeviceStatusCallback(ActivateFingerprintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (response.body() != null) {
            MobileStatus status = response.body().getMobileStatus();
            if (status.isSuccess()) {
                SecureStore.getInstance().setFingerprintEnabled(true);
                fragment.host.onStepCompleted();
            } else {
                fragment.hideLoading();
                // Only this status code offers a reset. Its positive button runs
                // DialogFinishListener with type 0, which clears SecureStore and returns to
                // IntroActivity, while Cancel just closes the dialog.
                if (status.getStatusCode().equals("MobileDeviceNotFoundException")) {
                    String message = status.getStatusDescription();
                    // Without getContext() no dialog can be built, and the message is dropped.
                    if (fragment.getContext() != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext(), R.style.LightDialogTheme);
                        builder.setTitle(R.string.reset_device);
                        builder.setMessage(message);
                        builder.setNegativeButton(android.R.string.cancel, null);
                        builder.setPositiveButton(R.string.reset, new DialogFinishListener(ActivateFingerprintFragment.DIALOG_LISTENER_TYPE, fragment));
                        builder.create().show();
                    }
                } else {
                    // Other failures show the server's description in the plain message dialog.
                    fragment.showMessageDialog(status.getStatusDescription());
                }
            }
        } else {
            // When the body is null, the network error is shown and loading is ended.
            fragment.showMessageDialog(fragment.getString(R.string.network_error));
            fragment.hideLoading();
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        fragment.showMessageDialog(fragment.getString(R.string.network_error));
        fragment.hideLoading();
    }
}
