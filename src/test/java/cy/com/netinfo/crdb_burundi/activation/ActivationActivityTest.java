/*
 * Drives ActivationActivity's wizard end to end against BankServer. Page 0 takes the user ID and
 * password, page 1 a new PIN, page 2 a one-time code, and page 3 shows success. setUp resets the
 * server so each test starts from its initial users. Helpers type into fields by id and press
 * primaryButton. await pumps the main looper and sleeps so that network replies handed back to the
 * main thread get processed. aliceTo walks a fresh wizard to a chosen page, and the tests then
 * check validation, server errors, the skipped PIN page, countdown survival across recreation,
 * stored device keys, fingerprint enrolment with its reset path, cancelling, and the
 * intro-to-login flow.
 */
package cy.com.netinfo.crdb_burundi.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.main.SecureStore;

import bankserver.BankServer;

import com.google.gson.JsonObject;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.intro.IntroActivity;
import cy.com.netinfo.crdb_burundi.login.LoginActivity;
import cy.com.netinfo.crdb_burundi.utils.custom_views.ActivationBottomButtons;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestHost;

/** The activation wizard against the stand-in bank server (users "alice": SMS, no PIN; "bruno": token, PIN set). */
@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {

    /**
     * The controller is kept so tests can pause, stop and recreate. After recreate, activity must
     * be fetched again because it is a new instance.
     */
    private ActivityController<ActivationActivity> controller;
    private ActivationActivity activity;

    @Before
    public void setUp() {
        TestHost.prepare();
        BankServer.instance.reset();
    }

    private void start(Intent intent) {
        // setup() runs create through resume. Idling afterwards runs any work the screen posted
        // while starting.
        controller = Robolectric.buildActivity(ActivationActivity.class, intent).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void next() {
        activity.findViewById(R.id.primaryButton).performClick();
    }

    /** Runs posted work, network replies included, until the condition holds (at most 5 s). */
    private static void await(BooleanSupplier condition) {
        // At most 250 rounds of 20 ms, which is about 5 s. Idling comes before each sleep so
        // replies already posted are handled first.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private void awaitPage(int page) {
        await(() -> activity.viewPager.getCurrentItem() == page);
        // One more idle lets the new page finish its own setup, such as hints and the countdown,
        // before it is checked.
        ShadowLooper.idleMainLooper();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private boolean loading() {
        // The progress bar is visible only while a request is in flight.
        return activity.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE;
    }

    private void signIn(String user, String password) {
        type(R.id.userId, user);
        type(R.id.password, password);
        next();
    }

    /** Alice from a new wizard up to the page: PIN 2468, then the code the server sent. */
    private void aliceTo(int page) {
        start(null);
        signIn("alice", "Alice#2024");
        awaitPage(1);
        // Page 1 is the PIN page, reached straight after signing in because this user has no PIN
        // yet.
        if (page == 1) return;
        type(R.id.pin1, "2468");
        type(R.id.pin2, "2468");
        next();
        awaitPage(2);
        if (page == 2) return;
        // sentCode returns the code the server issued for this user, so the code page gets the
        // right value.
        type(R.id.otpPassword, BankServer.instance.sentCode("alice"));
        next();
        awaitPage(3);
    }

    @Test
    public void step1ChecksTheFieldsShowsAFailureAndSkipsThePinPageWhenAPinExists() {
        start(null);
        type(R.id.password, "x");
        next();
        // An empty user ID is caught locally with a toast and no request is sent.
        assertEquals(text(R.string.please_enter_user_id), ShadowToast.getTextOfLatestToast());
        assertFalse(loading());

        signIn("bruno", "wrong");
        await(() -> ShadowDialog.getLatestDialog() != null);
        // A wrong password shows the server's message in a dialog, stays on page 0 and hides the
        // loader.
        assertEquals("Wrong user ID or password.", message(ShadowDialog.getLatestDialog()));
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertFalse(loading());

        signIn("bruno", "Bruno#2024");
        // This user already has a PIN, so the wizard goes from page 0 straight to page 2.
        awaitPage(2);
        assertTrue(activity.getSession().skipStep);
        // The server user ID in the session comes from the sign-in reply.
        assertEquals("100202", activity.getSession().serverUserId);
        assertEquals(text(R.string.insert_hard_token), ((TextView) activity.findViewById(R.id.otpHint)).getText().toString());
        // A hardware-token user gets the token hint and no countdown.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.expirationTime).getVisibility());
    }

    @Test
    public void step2ChecksThePinsAndKeepsThePinAndTheNewExpiry() {
        aliceTo(1);
        // A restart before the code page was shown leaves its countdown to start in full.
        controller.pause().stop();
        // Five seconds pass while the screen is stopped before it is recreated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.recreate().start().resume();
        // recreate builds a new activity, so the reference is refreshed before typing.
        activity = controller.get();
        type(R.id.pin1, "2468");
        type(R.id.pin2, "2469");
        next();
        // Different PINs show the mismatch toast and stay on the page.
        assertEquals(text(R.string.pins_do_not_match), ShadowToast.getTextOfLatestToast());

        type(R.id.pin2, "2468");
        next();
        awaitPage(2);
        assertEquals("2468", activity.getSession().pin);
        // The matching PIN and the new expiry from the server are kept in the session.
        assertTrue(activity.getSession().expirationTime > 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the five stopped seconds plus one more, more than 100 seconds are still shown, so
        // the countdown started only when the code page appeared.
        assertTrue(secondsLeft() > 100);
    }

    @Test
    public void step3CountsDownAcrossARestartAndStoresTheDeviceKeys() {
        aliceTo(2);
        assertEquals(text(R.string.insert_tan), ((TextView) activity.findViewById(R.id.otpHint)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        int before = secondsLeft();
        // After 10 seconds on the page the display is at most 110, so the countdown ticks while
        // shown.
        assertTrue(before <= 110);

        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second after recreate the value is below the earlier one, so the countdown resumes
        // and does not restart.
        assertTrue(secondsLeft() < before);

        // Sets ANDROID_ID so the device details sent to the server can be checked afterwards.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5eed1d");
        type(R.id.otpPassword, BankServer.instance.sentCode("alice"));
        next();
        awaitPage(3);
        SecureStore store = SecureStore.getInstance();
        assertEquals("alice", store.getString("user-id"));
        JsonObject device = BankServer.instance.user("alice").getAsJsonObject("device");
        // The locally stored device ID matches the one the server saved for the user.
        assertEquals(device.get("nettellerDeviceId").getAsString(), store.getString("n-device-id"));
        assertEquals("5eed1d", device.get("deviceId").getAsString());
        // The server receives the model string Robolectric reports for the device.
        assertEquals("Robolectric", device.get("model").getAsString());
        assertTrue(store.getString("s-key").length() >= 26);
    }

    private int secondsLeft() {
        String shown = ((TextView) activity.findViewById(R.id.expirationTime)).getText().toString();
        // The countdown number is taken as the last space-separated token of the text. A
        // non-numeric token throws NumberFormatException.
        return Integer.parseInt(shown.substring(shown.lastIndexOf(' ') + 1));
    }

    private void offerFingerprint() {
        // The permission, detected hardware and one enrolled fingerprint together let the success
        // page offer fingerprint login.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.USE_BIOMETRIC");
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
    }

    private AlertDialog enterPinForFingerprint(String pin) {
        ((ActivationBottomButtons) activity.findViewById(R.id.bottomButtons)).fingerprintCheckBox.setChecked(true);
        next();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pinInput)).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void successPageEnablesFingerprintWithThePin() {
        offerFingerprint();
        aliceTo(3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fingerprintCheckBox).getVisibility());

        enterPinForFingerprint("2468");
        await(activity::isFinishing);
        // Enrolment sets a flag in the encrypted preferences and marks fingerprint on the server's
        // user record.
        assertTrue(SecureStore.getInstance().keyHolder.getEncryptedPrefs().getBoolean("middle-finger-enabled", false));
        assertTrue(BankServer.instance.user("alice").get("fingerprint").getAsBoolean());
    }

    @Test
    public void successPageOffersTheResetWhenTheServerDoesNotKnowTheDevice() throws Exception {
        offerFingerprint();
        aliceTo(3);
        BankServer.instance.stop();
        AlertDialog failed = enterPinForFingerprint("2468");
        // Waits for a dialog other than the PIN dialog, which is the error shown for the failed
        // request.
        await(() -> ShadowDialog.getLatestDialog() != failed);
        BankServer.instance.resume();
        // With the server down, the network_error dialog appears and the loader is hidden.
        assertEquals(text(R.string.network_error), message(ShadowDialog.getLatestDialog()));
        assertFalse(loading());
        ShadowDialog.getLatestDialog().dismiss();
        // Removing the device from the server's record makes the next enrolment attempt fail as an
        // unregistered device.
        BankServer.instance.user("alice").add("device", null);

        AlertDialog pinDialog = enterPinForFingerprint("2468");
        await(() -> ShadowDialog.getLatestDialog() != pinDialog);
        AlertDialog reset = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This device is not registered. Please reset it and activate again.", message(reset));
        // Accepting the reset clears the stored s-key, starts IntroActivity and finishes the
        // wizard.
        reset.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(SecureStore.getInstance().getString("s-key"));
        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void successPageWithoutFingerprintClosesOnDone() {
        aliceTo(3);
        assertEquals(text(R.string.successfully_activated_device), activity.helpText.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.successIcon).getVisibility());
        // Without fingerprint support the checkbox is gone, and the primary button just finishes
        // the wizard.
        assertEquals(View.GONE, activity.findViewById(R.id.fingerprintCheckBox).getVisibility());
        next();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelAndBackCloseTheWizard() {
        start(null);
        assertEquals(text(R.string.activation_step_1_help_text), activity.helpText.getText().toString());
        // The secondary button cancels from page 0.
        activity.findViewById(R.id.secondaryButton).performClick();
        assertTrue(activity.isFinishing());

        aliceTo(1);
        assertEquals(text(R.string.activation_step_2_help_text), activity.helpText.getText().toString());
        // Back on the PIN page also closes the whole wizard.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newUserActivatesFromTheIntroAndTheIntroThenLeadsToLogin() {
        Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        intro.findViewById(R.id.introButton).performClick();
        // From a new install, the intro button opens the activation wizard.
        Intent toActivation = shadowOf(intro).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), toActivation.getComponent().getClassName());

        start(toActivation);
        signIn("alice", "Alice#2024x");
        // The first sign-in uses a wrong password. Its error dialog is dismissed before retrying.
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        signIn("alice", "Alice#2024");
        awaitPage(1);
        type(R.id.pin1, "2468");
        type(R.id.pin2, "2468");
        next();
        awaitPage(2);
        type(R.id.otpPassword, BankServer.instance.sentCode("alice"));
        next();
        awaitPage(3);
        next();
        assertTrue(activity.isFinishing());

        // Once activation has finished, the same intro button leads to LoginActivity.
        intro.findViewById(R.id.introButton).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
