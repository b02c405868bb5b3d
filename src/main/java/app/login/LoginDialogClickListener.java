/*
 * Runs one of two login-dialog actions, chosen by the mode given at construction. Mode 0 wipes
 * SecureStore, opens IntroActivity and finishes the login screen. Any other mode requests a PIN
 * reset for this device with a freshly generated OTP. ResetPinCallback then hides progress and
 * reports the result.
 */
package app.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.intro.IntroActivity;
import cy.com.netinfo.crdb_burundi.login.LoginActivity;
import cy.com.netinfo.crdb_burundi.services.RestClient;
import cy.com.netinfo.crdb_burundi.services.request.ResetPinRequest;

import app.main.SecureStore;

public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final LoginActivity activity;


    public LoginDialogClickListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // Clearing comes before the intro screen opens, so it starts with no stored device
                // data.
                SecureStore.getInstance().clearAll();
                activity.startActivity(new Intent(activity, IntroActivity.class));
                activity.finish();
                break;
            default:
                String deviceId = SecureStore.getInstance().getString("n-device-id");
                String otp = LoginActivity.generateOtp();
                // The call is stored on the activity first, then progress is shown and touches are
                // blocked, and only then is it enqueued.
                activity.resetPinCall = RestClient.getInstance().getService().resetPin(new ResetPinRequest(deviceId, otp));
                activity.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                // block touches while the request is running
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                activity.resetPinCall.enqueue(new ResetPinCallback(activity));
                break;
        }
    }
}
