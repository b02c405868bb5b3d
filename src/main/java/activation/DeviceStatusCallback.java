package activation;

import a4.z2_2;

import androidx.appcompat.app.AlertDialog;

import app.main.SecureStore;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.models.MobileStatus;
import cy.com.netinfo.crdb_burundi.services.response.BaseResponse;

import t9.a0_2;
import t9.b_2;

/**
 * Handles the device status reply for the fingerprint step.
 */
public final class DeviceStatusCallback extends z2_2 {

    public final ActivateFingerprintFragment fragment;

    public DeviceStatusCallback(ActivateFingerprintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(b_2<BaseResponse> call, a0_2<BaseResponse> response) {
        if (response.b != null) {
            MobileStatus status = response.b.getMobileStatus();
            // The flag is saved before onStepCompleted, so it is already set when the host moves
            // on.
            if (status.isSuccess()) {
                SecureStore.getInstance().setMiddleFingerEnabled(true);
                fragment.host.onStepCompleted();
            } else {
                fragment.hideLoading();
                // Only this status code offers the reset dialog. Any other failure just shows its
                // description.
                if (status.getStatusCode().equals("MobileDeviceNotFoundException")) {
                    ActivateFingerprintFragment mFragment = fragment;
                    String message = status.getStatusDescription();
                    // Without s() no dialog can be built, and the message is dropped.
                    if (mFragment.s() != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mFragment.s(), R.style.LightDialogTheme);
                        builder.e(R.string.reset_device);
                        builder.a.g = message;
                        builder.c(null);
                        builder.d(R.string.reset, new DialogFinishListener(0, mFragment));
                        builder.a().show();
                    }
                } else {
                    fragment.showMessageDialog(status.getStatusDescription());
                }
            }
        } else {
            // When response.b is null, the network error is shown and loading is ended.
            fragment.showMessageDialog(fragment.z(R.string.network_error));
            fragment.hideLoading();
        }
    }

    @Override
    public final void j(Throwable error) {
        fragment.showMessageDialog(fragment.z(R.string.network_error));
    }
}
