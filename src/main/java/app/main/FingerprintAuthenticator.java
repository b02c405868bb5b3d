/*
 * Fingerprint login built on FingerprintManager. authenticate first reads a status code, and each
 * status other than the ready one shows a hint and throws FingerprintException. The ready status
 * loads or creates an AES key in the Android keystore that needs user authentication, and
 * initialises an AES/CBC/PKCS7 cipher with it. It then starts a scan with an AuthCallback. That
 * callback reports the outcome to the LoginActivity behind the LoginDialogListener: on success it
 * logs in or disables fingerprint login, and on failure or error it cancels the attempt and shows
 * a toast.
 */
package app.main;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.login.LoginDialogListener;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.login.LoginActivity;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import listeners.SnackbarActionListener;

public final class FingerprintAuthenticator {

    /**
     * Replaced on each ready attempt and wrapped in the CryptoObject handed to the scan.
     */
    public Cipher cipher;
    public final FragmentActivity activity;

    /**
     * Assigned by getFingerprintStatus, which must run before authenticate uses the manager;
     * authenticate calls it first.
     */
    public FingerprintManager fingerprintManager;
    public final AuthListener listener;
    /**
     * Holds the callback of the latest scan; LoginActivity cancels the attempt through its
     * cancellationSignal.
     */
    public AuthCallback callback;
    /**
     * Keystore alias used both to look up and to generate the key, so the two always refer to the
     * same entry.
     */
    private static final String KEY_NAME = "crdb_fingerprint_authentication";

    public interface AuthListener {
    }

    public FingerprintAuthenticator(FragmentActivity activity, LoginDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Status codes handled: 0 or 1 means unsupported, 2 means permission missing, 3 means no
     * enrolled fingerprint, 4 means an unknown error, and 5 means ready. Every non-ready code
     * shows a hint and then throws.
     */
    public final void authenticate() throws FingerprintException {
        int fingerprintStatus = getFingerprintStatus();
        boolean cipherReady = false;
        if (fingerprintStatus == 0 || fingerprintStatus == 1) {
            Toast.makeText(activity, R.string.fingerprint_not_supported, Toast.LENGTH_SHORT).show();
            throw new FingerprintException("Fingerprint not supported");
        }
        if (fingerprintStatus == 2) {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content),
                    R.string.no_fingerprint_permission, Snackbar.LENGTH_LONG);
            // Type 0 of ActionClickListener opens this app's system settings page, where the
            // permission can be changed.
            snackbar.setAction(R.string.change, new ActionClickListener(0, this));
            snackbar.setActionTextColor(Color.WHITE);
            snackbar.show();
            throw new FingerprintException("Permission not granted");
        }
        if (fingerprintStatus == 3) {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content),
                    R.string.no_fingerprint_configured, Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.add_fingerprint, new SnackbarActionListener(this));
            snackbar.setActionTextColor(Color.WHITE);
            snackbar.show();
            throw new FingerprintException("No Fingerprint configured");
        }
        if (fingerprintStatus == 4) {
            Toast.makeText(activity, R.string.there_was_an_error_using_fingerprint, Toast.LENGTH_SHORT)
                    .show();
            throw new FingerprintException("Unknown Error");
        }
        if (fingerprintStatus == 5) {
            // The status is read again here; if it has changed since the first read, the attempt
            // throws instead of continuing.
            if (getFingerprintStatus() != 5) {
                throw new FingerprintException(
                        "Make sure you first call deviceAuthFingerprintStatus() and handle result");
            }
            try {
                // The transformation must match the CBC block mode and PKCS7 padding set in
                // createKey; otherwise cipher init rejects the key.
                this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                throw new RuntimeException("Failed to get Cipher", e);
            }
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // An AndroidKeyStore instance must be loaded, with null parameters, before getKey
                // can be called.
                keyStore.load(null);
                Key key = keyStore.getKey(KEY_NAME, null);
                // The stored key is reused; one is created only
                // when none exists.
                this.cipher.init(Cipher.ENCRYPT_MODE, key == null ? createKey() : key);
                // Set only after init succeeds.
                cipherReady = true;
            } catch (KeyPermanentlyInvalidatedException e) {
                // A fingerprint enrolled since the key was made has invalidated it: a new key
                // replaces it for the next attempt, and this one fails with a message.
                createKey();
                Toast.makeText(activity, R.string.there_was_an_error_using_fingerprint, Toast.LENGTH_SHORT).show();
                throw new FingerprintException("Fingerprint key invalidated");
            } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                    | NoSuchAlgorithmException | InvalidKeyException e) {
                // These keystore failures become an unchecked RuntimeException, not
                // FingerprintException, so callers catching only the checked type will not see
                // them.
                e.printStackTrace();
                throw new RuntimeException("Failed to init Cipher", e);
            }
            if (cipherReady) {
                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(this.cipher);
                AuthCallback authCallback = new AuthCallback(activity, listener);
                this.callback = authCallback;
                authCallback.cancellationSignal = new CancellationSignal();
                // The permission is checked again before scanning; if it is denied, no scan starts
                // and no exception is thrown.
                if (ContextCompat.checkSelfPermission(authCallback.context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Manifest.permission.USE_BIOMETRIC : Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                    // A null handler delivers the callbacks on the main looper, and flags must be
                    // 0.
                    fingerprintManager.authenticate(cryptoObject, authCallback.cancellationSignal, 0, authCallback, null);
                }
            }
        }
    }

    /**
     * Generating under KEY_NAME replaces any existing key with that alias. Requiring user
     * authentication means the key can be used only after a fingerprint match, and enrolling new
     * fingerprints invalidates it.
     */
    public static SecretKey createKey() throws FingerprintException {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            return keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            throw new FingerprintException("Failed to generate key");
        }
    }

    /**
     * Checks run in order and the first failure wins. For example, with hardware present and
     * permission granted but no fingerprint enrolled, the result is 3. A missing manager and
     * missing hardware both give 1.
     */
    public final int getFingerprintStatus() {
        this.fingerprintManager = (FingerprintManager)this.activity.getSystemService(Context.FINGERPRINT_SERVICE);
        if (fingerprintManager == null || !this.fingerprintManager.isHardwareDetected()) {
            return 1;
        }
        // USE_BIOMETRIC exists from API 28; earlier devices grant USE_FINGERPRINT.
        if ((ContextCompat.checkSelfPermission(activity, Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Manifest.permission.USE_BIOMETRIC : Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)) {
            return 2;
        }
        if (!this.fingerprintManager.hasEnrolledFingerprints()) {
            return 3;
        }
        return 5;
    }

    /**
     * Passed to FingerprintManager as the scan's callback; it forwards results to the
     * LoginActivity held by the LoginDialogListener.
     */
    public final class AuthCallback extends FingerprintManager.AuthenticationCallback {

        /**
         * Set by authenticate right after construction and before the scan starts; every callback
         * reads it, so it must not be null by then.
         */
        public CancellationSignal cancellationSignal;
        public final AuthListener listener;
        public final Context context;

        public AuthCallback(FragmentActivity context, AuthListener authListener) {
            this.context = context;
            this.listener = authListener;
        }

        @Override
        public final void onAuthenticationError(int errorCode, CharSequence errString) {
            // Cancelling a scan makes the platform report a cancel error; the isCanceled guard
            // keeps that error from showing the failure toast.
            if (!cancellationSignal.isCanceled()) {
                errString.toString();
                // Assumes the listener is a LoginDialogListener; the outer constructor accepts
                // only that type.
                LoginActivity loginActivity = ((LoginDialogListener) listener).activity;
                loginActivity.disablingFingerprint = false;
                loginActivity.dialog.dismiss();
                // Cancels through the activity's current callback, so the sensor stops listening
                // and no later result is delivered.
                FingerprintAuthenticator.AuthCallback authCallback = loginActivity.fingerprintAuthenticator.callback;
                if (authCallback != null) {
                    authCallback.cancellationSignal.cancel();
                }
                Toast.makeText(((LoginDialogListener) listener).activity,
                        R.string.authentication_failed_wrong_fingerprint, Toast.LENGTH_SHORT)
                        .show();
            }
        }

        @Override
        public final void onAuthenticationFailed() {
            // A single unrecognised finger ends the attempt here, although the platform would
            // otherwise keep listening for another try.
            if (!cancellationSignal.isCanceled()) {
                LoginActivity loginActivity = ((LoginDialogListener) listener).activity;
                loginActivity.disablingFingerprint = false;
                loginActivity.dialog.dismiss();
                FingerprintAuthenticator.AuthCallback authCallback = ((LoginDialogListener) listener)
                        .activity.fingerprintAuthenticator.callback;
                if (authCallback != null) {
                    authCallback.cancellationSignal.cancel();
                }
                Toast.makeText(((LoginDialogListener) listener).activity,
                        R.string.authentication_failed_wrong_fingerprint, Toast.LENGTH_SHORT)
                        .show();
            }
        }

        @Override
        public final void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        }

        @Override
        public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
            ((LoginDialogListener) listener).activity.dialog.dismiss();
            LoginActivity loginActivity = ((LoginDialogListener) listener).activity;
            // The flag set by LoginActivity decides the outcome: when it is true, a match turns
            // fingerprint login off; otherwise it logs in with fingerprint.
            if (loginActivity.disablingFingerprint) {
                SecureStore.getInstance().setFingerprintEnabled(false);
                Toast.makeText(loginActivity, R.string.fingerprint_disabled, Toast.LENGTH_SHORT).show();
                loginActivity.updateFingerprintUi();
            } else {
                // The flag is cleared after either branch, so the next match defaults to a login.
                loginActivity.login(true);
            }
            (((LoginDialogListener) listener)).activity.disablingFingerprint = false;
        }
    }

    /**
     * Checked exception thrown for every non-ready status and for failed key handling, so callers
     * must handle it.
     */
    public static final class FingerprintException extends Exception {
        public FingerprintException(String message) {
            super(message);
        }
    }
}
