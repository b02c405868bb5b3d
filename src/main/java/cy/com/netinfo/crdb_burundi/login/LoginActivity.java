/*
 * Login screen that signs in with a typed PIN or a fingerprint, and also handles enabling or
 * disabling fingerprint login and resetting the PIN. onCreate routes every clickable view to
 * onClick and calls updateFingerprintUi, which may start fingerprint authentication straight away.
 * Permission replies come back through onRequestPermissionsResult: code 2 for disabling, code 3
 * for fingerprint login. login shows the progress bar, blocks touches and sends a LoginRequest
 * whose reply goes to LoginCallback. onStop and onDestroy cancel pending requests and fingerprint
 * listening.
 */
package cy.com.netinfo.crdb_burundi.login;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cy.com.netinfo.crdb_burundi.utils.CredentialEncoder;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.login.FingerprintDialogClickListener;
import app.login.LoginCallback;
import app.login.LoginDialogClickListener;
import app.login.LoginDialogListener;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.models.MobileStatus;
import cy.com.netinfo.crdb_burundi.services.RestClient;
import cy.com.netinfo.crdb_burundi.services.request.LoginRequest;
import cy.com.netinfo.crdb_burundi.services.response.BaseResponse;
import cy.com.netinfo.crdb_burundi.services.response.LoginResponse;

import app.main.FingerprintAuthenticator;
import app.main.SecureStore;
import app.main.SystemInfo;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import cy.com.netinfo.crdb_burundi.utils.HexUtil;

import retrofit2.Call;

import app.main.BaseActivity;

import activation.DialogActionListener;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import app.permissions.PermissionChecks;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * PIN field of the enable-fingerprint dialog; it is replaced each time onClick builds that
     * dialog.
     */
    public EditText dialogPinInput;
    /**
     * Whichever fingerprint or disable-fingerprint dialog was opened last.
     */
    public AlertDialog dialog;
    /**
     * Cancelled in onDestroy when non-null.
     */
    public Call<BaseResponse> enableFingerprintCall;
    /**
     * Set to true just before authentication starts in showDisableFingerprintDialog.
     */
    public boolean disablingFingerprint;
    public FingerprintAuthenticator fingerprintAuthenticator;

    public EditText pinCode;
    /**
     * Cancelled in onStop when non-null.
     */
    public Call<BaseResponse> resetPinCall;

    /**
     * Starts fingerprint authentication first, then shows a non-cancelable dialog whose Cancel
     * button goes to FingerprintDialogClickListener with argument 1. If authenticate throws
     * FingerprintException, the trace is printed and no dialog is shown.
     */
    @SuppressLint("InlinedApi")
    public final void showFingerprintDialog() {
        try {
            fingerprintAuthenticator.authenticate();

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.LightDialogTheme);
            builder.setCancelable(false);
            builder.setView(R.layout.alert_dialog_fingerprint);
            builder.setNegativeButton(android.R.string.cancel, new FingerprintDialogClickListener(this, 1));
            dialog = builder.create();
            dialog.show();
        } catch (FingerprintAuthenticator.FingerprintException e) {
            e.printStackTrace();
        }
    }

    public final void updateFingerprintUi() {
        boolean middleFingerEnabled;

        // status 5: fingerprint hardware present and usable
        if (fingerprintAuthenticator == null || fingerprintAuthenticator.getFingerprintStatus() != 5)
        {
            findViewById(R.id.disableFingerprint).setVisibility(View.GONE);
            findViewById(R.id.useFingerprintImageView).setVisibility(View.GONE);
        } else {
            // The flag stored under "middle-finger-enabled" defaults to false when absent. In that
            // case the toggle offers to enable fingerprint login and the fingerprint icon stays
            // hidden.
            middleFingerEnabled = SecureStore.getInstance().keyHolder.getEncryptedPrefs().getBoolean("middle-finger-enabled", false);

            int disableResId = middleFingerEnabled
                    ? R.string.disable_fingerprint
                    : R.string.enable_fingerprint;
            String disableText = this.getString(disableResId);
            ((TextView) findViewById(R.id.disableFingerprint)).setText(disableText);
            findViewById(R.id.useFingerprintImageView).setVisibility(middleFingerEnabled ? View.VISIBLE : View.GONE);

            // With fingerprint login enabled, authentication begins as soon as the screen opens.
            // Without the permission, it is requested with code 3, and onRequestPermissionsResult
            // opens the dialog once the permission is granted.
            if (middleFingerEnabled) {
                if (PermissionChecks.hasPermissions(this, PermissionChecks.FINGERPRINT_PERMISSIONS)) {
                    showFingerprintDialog();
                } else {
                    ActivityCompat.requestPermissions(this, PermissionChecks.FINGERPRINT_PERMISSIONS, 3);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        setStatusBarTint(R.color.statusBarActivation);
        setStatusBarTint(R.color.colorPrimaryDark);
        // The authenticator must exist before updateFingerprintUi runs at the end of onCreate,
        // because that method reads its status.
        fingerprintAuthenticator = new FingerprintAuthenticator(this, new LoginDialogListener(this));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        Drawable drawable = toolbar.getNavigationIcon();
        if (drawable != null) {
            // SRC_IN keeps the back icon's shape but paints it in the primary colour.
            drawable.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }

        findViewById(R.id.showHidden).setOnClickListener(this);
        findViewById(R.id.useFingerprintImageView).setOnClickListener(this);
        findViewById(R.id.loginButton).setOnClickListener(this);
        findViewById(R.id.disableFingerprint).setOnClickListener(this);
        findViewById(R.id.forgotPinTextView).setOnClickListener(this);
        pinCode = findViewById(R.id.pinCode);

        updateFingerprintUi();
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder;
        switch (view.getId()) {
            case R.id.disableFingerprint:
                // This one view toggles both ways. When fingerprint login is enabled, it disables
                // it after a fingerprint check, asking for permission with code 2 if needed.
                // Otherwise it asks for the PIN in a dialog whose Enter button goes to
                // FingerprintDialogClickListener with argument 0.
                boolean fingerprintEnabled = SecureStore.getInstance().keyHolder.getEncryptedPrefs().getBoolean("middle-finger-enabled", false);

                if (fingerprintEnabled) {
                    if (PermissionChecks.hasPermissions(this, PermissionChecks.FINGERPRINT_PERMISSIONS)) {
                        showDisableFingerprintDialog();
                    } else {
                        ActivityCompat.requestPermissions(this, PermissionChecks.FINGERPRINT_PERMISSIONS, 2);
                    }
                } else {
                    @SuppressLint("InflateParams") View passwordView = View.inflate(this, R.layout.layout_password_input, null);
                    dialogPinInput = passwordView.findViewById(R.id.pinInput);

                    builder = new AlertDialog.Builder(this, R.style.LightDialogTheme);
                    builder.setTitle(R.string.enter_your_pin);

                    builder.setMessage(R.string.in_order_to_enable_fingerprint_login_you_have_to_validate_your_pin_first);

                    builder.setView(passwordView);
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.setPositiveButton(R.string.enter, new FingerprintDialogClickListener(this, 0));
                    builder.create().show();
                }
                return;
            case R.id.forgotPinTextView:
                builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.forgot_pin);
                builder.setMessage(R.string.forgot_pin_message);
                builder.setCancelable(true);
                builder.setNegativeButton(android.R.string.cancel, null);
                // Reset PIN goes to LoginDialogClickListener with argument 1; handleMobileStatus
                // uses the same listener class with argument 0.
                builder.setPositiveButton(R.string.reset_pin, new LoginDialogClickListener(this, 1));
                builder.create().show();
                return;
            case R.id.loginButton:
                // Typed-PIN login, as opposed to the fingerprint path.
                login(false);
                return;
            case R.id.showHidden:
                // Switches between masked and plain PIN text. Setting a transformation method
                // resets the cursor, so it is moved back to the end of the text.
                if (pinCode.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    pinCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pinCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                pinCode.setSelection(pinCode.getText().length());
                return;
            case R.id.useFingerprintImageView:
                if (PermissionChecks.hasPermissions(this, PermissionChecks.FINGERPRINT_PERMISSIONS)) {
                    showFingerprintDialog();
                } else {
                    ActivityCompat.requestPermissions(this, PermissionChecks.FINGERPRINT_PERMISSIONS, 3);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Undoes what login sets up. INVISIBLE keeps the bar's layout space, and FLAG_NOT_TOUCHABLE is
     * the same window flag login adds.
     */
    public final void hideProgress() {
        findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Only the reset-PIN request is cancelled when the screen stops.
        if (resetPinCall != null) {
            resetPinCall.cancel();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (fingerprintAuthenticator != null) {
            // Cancelling the callback's signal stops any fingerprint authentication still waiting
            // after the screen is destroyed.
            FingerprintAuthenticator.AuthCallback callback = fingerprintAuthenticator.callback;
            if (callback != null) {
                callback.cancellationSignal.cancel();
            }
        }
        if (enableFingerprintCall != null) {
            enableFingerprintCall.cancel();
        }
    }

    /**
     * Follows the same order as showFingerprintDialog but sets disablingFingerprint first and uses
     * the disable layout, with Cancel going to DialogActionListener with argument 1. The flag is
     * set even if authenticate then throws.
     */
    @SuppressLint("InlinedApi")
    public final void showDisableFingerprintDialog() {
        try {
            disablingFingerprint = true;
            fingerprintAuthenticator.authenticate();

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.LightDialogTheme);

            builder.setCancelable(false);
            builder.setView(R.layout.alert_dialog_disable_fingerprint);

            builder.setNegativeButton(android.R.string.cancel, new DialogActionListener(1, this));
            dialog = builder.create();
            dialog.show();
        } catch (FingerprintAuthenticator.FingerprintException e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When PermissionChecks.allGranted returns false, nothing further happens. Codes other
        // than 2 and 3 only reach super.
        switch (requestCode) {
            case 2:
                if (PermissionChecks.allGranted(grantResults)) {
                    showDisableFingerprintDialog();
                }
                break;
            case 3:
                if (PermissionChecks.allGranted(grantResults)) {
                    showFingerprintDialog();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Time-based one-time code: HMAC-SHA1 over the current UTC minute, truncated to six digits
    public static String generateOtp() {
        byte[] hashArray = new byte[0];
        String secretKey = SecureStore.getInstance().getString("s-key");
        // With no stored secret, the code is an empty string.
        if (secretKey == null) {
            return "";
        }
        // Takes 16 characters, from index 10 up to 26, upper-cased, as the key text for
        // HexUtil.decode. A secret shorter than 26 characters throws
        // StringIndexOutOfBoundsException here.
        secretKey = secretKey.substring(10, 26).toUpperCase();
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long seconds = (cal.getTimeInMillis() / 1000);
        // The counter changes once a minute. For example, 120 s and 179 s both give counter 2, and
        // 180 s gives 3, so every call within the same minute yields the same code.
        long counter = seconds / 60;

        try {
            byte[] key = HexUtil.decode(secretKey);
            // counter to byte array:
            byte[] data = ByteBuffer.allocate(8).putLong(counter).array();
            // The message is the counter as 8 big-endian bytes (counter 3 becomes seven zero
            // bytes, then 03), and HMAC-SHA1 turns it into a 20-byte result.
            Mac mac = Mac.getInstance("HMACSHA1");
            mac.init(new SecretKeySpec(key, "RAW"));
            hashArray = mac.doFinal(data);
        } catch (NoSuchAlgorithmException | InvalidKeyException | HexUtil.HexException e) {
            e.printStackTrace();
        }

        // The low 4 bits of the last byte pick an offset from 0 to 15, so offset + 3 is at most
        // 18, inside the 20 bytes. For example, a last byte of 0x5A gives offset 10.
        int offset = hashArray[hashArray.length - 1] & 0xf;
        // Four bytes from the offset form a big-endian int, and the 0x7f mask clears the top bit
        // so the value is never negative. For example, bytes 00 0F 42 40 give 1,000,000.
        int binary = ((hashArray[offset] & 0x7f) << 24) | ((hashArray[offset + 1] & 0xff) << 16) | ((hashArray[offset + 2] & 0xff) << 8) | (hashArray[offset + 3] & 0xff);
        // Keeps the last six decimal digits, zero-padded: 1,000,000 gives "000000" and 1,234,567
        // gives "234567".
        return String.format("%06d", binary % 1000000);
    }

    public final void login(boolean useFingerprint) {

        // The bar and FLAG_NOT_TOUCHABLE stay until hideProgress clears both.
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        String pin;

        // Fingerprint login sends the one-time code in the pin field. Otherwise the typed PIN goes
        // through CredentialEncoder.encode first.
        if (useFingerprint) {
            pin = generateOtp();

        } else {
            pin = CredentialEncoder.encode(pinCode.getText().toString());
        }

        LoginRequest loginRequest = new LoginRequest();
        // The login name and the device id under "n-device-id" come from SecureStore. The other
        // device id is the platform's Android ID.
        loginRequest.setLoginName(SecureStore.getInstance().getString("user-id"));
        String deviceId = Settings.Secure.getString(getContentResolver(), "android_id");
        loginRequest.setDeviceId(deviceId);
        loginRequest.setLang(SystemInfo.getLanguageCode());
        loginRequest.setNettellerDeviceId(SecureStore.getInstance().getString("n-device-id"));
        loginRequest.setPin(pin);
        // The same flag that chose between the one-time code and the encoded PIN is sent along
        // with the pin.
        loginRequest.setIsFingerprint(useFingerprint);

        Call<LoginResponse> call = RestClient.getInstance().getService().login(loginRequest);
        // The call's cancel is added to the inherited cancellables before the request is enqueued.
        cancellables.add(call::cancel);
        // LoginCallback is given this activity, so the reply is handled against this screen.
        call.enqueue(new LoginCallback(this));

    }

    /**
     * The two not-found status codes offer a device reset through LoginDialogClickListener with
     * argument 0, showing the server's description as the message. Any other code goes to
     * showErrorDialog with that description. A null status code throws NullPointerException in the
     * string switch.
     */
    public static void handleMobileStatus(LoginActivity activity, MobileStatus mobileStatus) {
        AlertDialog dialog;
        String statusCode = mobileStatus.getStatusCode();
        switch (statusCode) {
            case "MobileDeviceNotFoundException":
            case "NoPinByPinFoundException":
                String statusText = mobileStatus.getStatusDescription();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.LightDialogTheme);
                builder.setTitle(R.string.reset_device);

                builder.setMessage(statusText);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(R.string.reset, new LoginDialogClickListener(activity, 0));
                dialog = builder.create();
                dialog.show();
                return;
            default:
                activity.showErrorDialog(mobileStatus.getStatusDescription());
        }
    }
}
