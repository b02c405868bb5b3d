/*
 * Robolectric tests for the PIN and fingerprint login screen, run against BankServer.instance.
 * setUp resets the server, gives the test user a PIN hash, a device record and fingerprint off,
 * and fills SecureStore to match, so every test starts from an activated device. enableFingerprint
 * turns fingerprint on in both the server record and the store. Each test builds LoginActivity
 * with start, acts through views or the shadow FingerprintManager, and then polls with await.
 */
package cy.com.netinfo.crdb_burundi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.TextView;

import cy.com.netinfo.crdb_burundi.utils.CredentialEncoder;
import androidx.appcompat.app.AlertDialog;

import app.main.SecureStore;
import bankserver.BankServer;
import com.google.gson.JsonObject;
import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.intro.IntroActivity;
import cy.com.netinfo.crdb_burundi.main.MainActivity;
import cy.com.netinfo.crdb_burundi.models.LoginData;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import testsupport.TestHost;

/** The login screen's jobs against the stand-in bank server, on a device activated for "alice". */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A fixed key placed both in the server's device record and, with other characters around it,
     * in the stored s-key.
     */
    private static final String KEY = "0123456789ABCDEF";
    private final Application app = RuntimeEnvironment.getApplication();
    private JsonObject user;
    /**
     * A shadow of the system FingerprintManager; tests make authentication succeed or fail through
     * it.
     */
    private ShadowFingerprintManager fingerprints;

    @Before
    public void setUp() {
        TestHost.prepare();
        // The activation's result: the server knows the device, PIN and one-time-code key; the
        // store holds what the activation screens store.
        BankServer.instance.reset();
        // user returns the server's own record object, so changes made here reach the server, and
        // server-side changes such as the device reset are visible to the asserts.
        user = BankServer.instance.user("alice");
        // Only the encoded form of "1357" is stored; a typed "1357" logs in and "1111" is refused.
        user.addProperty("pinHash", CredentialEncoder.encode("1357"));
        JsonObject device = new JsonObject();
        // The device id comes from the same Settings.Secure android_id value the test environment
        // reports to the app.
        device.addProperty("deviceId", Settings.Secure.getString(app.getContentResolver(), "android_id"));
        device.addProperty("nettellerDeviceId", "ND1");
        device.addProperty("key", KEY);
        user.add("device", device);
        user.addProperty("fingerprint", false);
        SecureStore.getInstance().putString("s-key", "SHAREKEY00" + KEY + "ZZ");
        SecureStore.getInstance().putString("n-device-id", "ND1");
        SecureStore.getInstance().putString("user-id", "alice");
        // A fingerprint sensor with one enrolled finger, usable by the app.
        fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        // One enrolled finger with hardware present, plus USE_BIOMETRIC, makes fingerprint login
        // available on the default SDK level.
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC);
    }

    @Test
    public void pinLoginOpensTheMainScreenAfterAWrongPin() {
        LoginActivity activity = start();
        login(activity, "1111");
        // Checked straight after the click, before await lets any reply through.
        assertTrue((activity.getWindow().getAttributes().flags & 16) != 0);
        // The error dialog appears only once the server reply has been handled on the main looper.
        await(() -> latestDialog() != null);
        assertEquals("Wrong PIN.", text(latestDialog(), android.R.id.message));
        // The PIN field is emptied after a failed attempt and again after a successful one.
        assertEquals("", activity.pinCode.getText().toString());
        latestDialog().dismiss();

        login(activity, "1357");
        Intent next = awaitStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login data travels as the "menu-items" extra, and its session id keeps the cookie
        // name at the start.
        LoginData data = next.getParcelableExtra("menu-items");
        assertTrue(data.getSessionId().startsWith("JSESSIONID="));
        assertEquals("", activity.pinCode.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void anUnknownDeviceIsResetToTheIntro() {
        // An id the server has no device for.
        SecureStore.getInstance().putString("n-device-id", "ND-unknown");
        LoginActivity activity = start();
        login(activity, "1357");
        await(() -> latestDialog() != null);
        // Confirming the dialog starts the intro, finishes the login screen and removes user-id
        // from the store.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(IntroActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(SecureStore.getInstance().getString("user-id"));
    }

    @Test
    public void forgotPinResetsThePinAndCloses() {
        LoginActivity activity = start();
        activity.findViewById(R.id.forgotPinTextView).performClick();
        // Confirming the reset clears the server device to JSON null, removes s-key, shows a toast
        // and finishes the screen.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(activity::isFinishing);
        assertEquals(app.getString(R.string.pin_has_been_reset), ShadowToast.getTextOfLatestToast());
        assertNull(SecureStore.getInstance().getString("s-key"));
        assertTrue(user.get("device").isJsonNull());
    }

    @Test
    public void enablingFingerprintAsksForThePin() {
        LoginActivity activity = start();
        TextView toggle = activity.findViewById(R.id.disableFingerprint);
        assertEquals(app.getString(R.string.enable_fingerprint), toggle.getText().toString());
        toggle.performClick();
        // The PIN is typed into the dialog's field before pressing the positive button; enabling
        // needs the correct "1357".
        activity.dialogPinInput.setText("1357");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Waits for both the server flag and a new fingerprint dialog, because enabling also
        // offers fingerprint login straight away.
        await(() -> user.get("fingerprint").getAsBoolean() && activity.dialog != null);
        assertEquals(app.getString(R.string.fingerprint_enabled), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.disable_fingerprint), toggle.getText().toString());
        assertTrue(activity.dialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.useFingerprintImageView).getVisibility());
    }

    @Test
    public void fingerprintLoginSendsTheOneTimeCode() {
        enableFingerprint();
        LoginActivity activity = start();
        // With fingerprint on in both places, the dialog shows as soon as the screen opens.
        assertTrue(activity.dialog.isShowing());
        // A failed read closes the dialog and toasts the wrong-fingerprint message.
        fingerprints.authenticationFails();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.dialog.isShowing());
        assertEquals(app.getString(R.string.authentication_failed_wrong_fingerprint), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.useFingerprintImageView).performClick();
        // The negative button cancels the running authentication through its CancellationSignal.
        activity.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.fingerprintAuthenticator.callback.cancellationSignal.isCanceled());

        activity.findViewById(R.id.useFingerprintImageView).performClick();
        // A successful read logs in without a typed PIN and ends on MainActivity.
        fingerprints.authenticationSucceeds();
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
    }

    @Test
    public void fingerprintLoginBeforeApi28UsesTheFingerprintPermission() {
        enableFingerprint();
        // Only the older fingerprint permission is held from here on.
        shadowOf(app).denyPermissions(Manifest.permission.USE_BIOMETRIC);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        LoginActivity activity = start();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered to 27 only around showFingerprintDialog, so the older path is chosen
        // when authentication starts. The finally block restores the real level even if the call
        // throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            activity.showFingerprintDialog();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        fingerprints.authenticationSucceeds();
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
    }

    @Test
    public void disablingFingerprintNeedsAFinger() {
        enableFingerprint();
        LoginActivity activity = start();
        // The startup dialog is dismissed first, so the dialog checked below is the one opened by
        // the toggle.
        activity.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Disabling opens a fingerprint dialog; only a successful read turns the setting off.
        activity.findViewById(R.id.disableFingerprint).performClick();
        assertTrue(activity.dialog.isShowing());
        fingerprints.authenticationSucceeds();
        ShadowLooper.idleMainLooper();

        // Reads the encrypted preference directly. The default of true makes a missing key fail
        // the assert.
        assertFalse(SecureStore.getInstance().keyHolder.getEncryptedPrefs().getBoolean("middle-finger-enabled", true));
        assertEquals(app.getString(R.string.fingerprint_disabled), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.enable_fingerprint),
                ((TextView) activity.findViewById(R.id.disableFingerprint)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.useFingerprintImageView).getVisibility());
    }

    @Test
    public void showHideKeepsTheCursorAtTheEndAndUpGoesBack() {
        LoginActivity activity = start();
        activity.pinCode.setText("135");
        // Showing the PIN switches to HideReturnsTransformationMethod, and the cursor stays after
        // the third character of "135".
        activity.findViewById(R.id.showHidden).performClick();
        assertTrue(activity.pinCode.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(3, activity.pinCode.getSelectionStart());

        // The home menu item closes the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    private void enableFingerprint() {
        // Both the server flag and the store flag are set, so start opens the fingerprint dialog.
        user.addProperty("fingerprint", true);
        SecureStore.getInstance().setFingerprintEnabled(true);
    }

    private static LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void login(LoginActivity activity, String pin) {
        activity.pinCode.setText(pin);
        activity.findViewById(R.id.loginButton).performClick();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Intent awaitStarted(LoginActivity activity) {
        Intent[] next = new Intent[1];
        // A one-element array carries the intent out of the lambda. getNextStartedActivity removes
        // what it returns, so the first non-null result is kept.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Replies come on OkHttp's thread and are posted to the main looper: idle it until done. */
    private static void await(BooleanSupplier done) {
        // Five-second limit for the polling loop below.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
    }
}
