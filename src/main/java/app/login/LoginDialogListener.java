package app.login;

import cy.com.netinfo.crdb_burundi.login.LoginActivity;

import app.main.FingerprintAuthenticator;

/**
 * Receives fingerprint authentication events for the login activity. Its body holds only the
 * activity reference.
 */
public final class LoginDialogListener implements FingerprintAuthenticator.AuthListener {
    public final LoginActivity activity;


    public LoginDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

}
