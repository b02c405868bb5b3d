package app.login;

import android.content.DialogInterface;
import android.content.Intent;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.intro.IntroActivity;
import cy.com.netinfo.crdb_burundi.login.LoginActivity;
import cy.com.netinfo.crdb_burundi.services.RestClient;
import cy.com.netinfo.crdb_burundi.services.request.ResetPinRequest;

import app.main.SecureStore;

/**
 * Mode 0 wipes stored data and restarts at the intro screen. Any other mode requests a PIN reset
 * for this device and account.
 */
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
                // Cleared before leaving so IntroActivity starts with no saved state.
                SecureStore.getInstance().clearAll();
                activity.startActivity(new Intent(activity, IntroActivity.class));
                activity.finish();
                break;
            default:
                // Reads the device id before any clearing, since clearAll removes stored values.
                String deviceId = SecureStore.getInstance().getString("n-device-id");
                String accountId = LoginActivity.generateOtp();
                activity.loginCall = RestClient.getInstance().getService().resetPin(new ResetPinRequest(deviceId, accountId));
                // The value 0 makes the progress bar visible.
                activity.findViewById(R.id.progressBar).setVisibility(0);
                // block touches while the request is running
                activity.getWindow().addFlags(16);
                // ResetPinCallback calls hideProgress on both success and failure.
                activity.loginCall.enqueue(new ResetPinCallback(activity));
                break;
        }
    }
}
