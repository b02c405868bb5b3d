/*
 * Tests behaviour that every screen gets from BaseActivity, using the bare Screen subclass: a
 * secure window, a root warning that closes the screen, SecureStore encryption, a single error
 * dialog for a failed call across stop and start, and cancelling registered calls on stop.
 * TestHost.prepare runs before each test.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import bankserver.BankServer;
import callbacks.ServiceCallback;
import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.services.RestClient;
import cy.com.netinfo.crdb_burundi.services.request.AuthenticationRequest;
import cy.com.netinfo.crdb_burundi.services.response.AuthenticationResponse;
import retrofit2.Call;
import retrofit2.Response;
import testsupport.TestHost;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /** A screen built on BaseActivity, as every app screen is. */
    public static class Screen extends BaseActivity {
    }

    @Before
    public void setUp() {
        TestHost.prepare();
    }

    @Test
    public void aScreenStartsSecureWithoutWarning() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        assertFalse(screen.isFinishing());
        // The window must have FLAG_SECURE set when it starts.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // On a device without the root marker no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRootedDeviceIsWarnedAndOkFinishesTheScreen() {
        // The "test-keys" build tag makes the screen treat the device as rooted.
        ShadowBuild.setTags("test-keys");
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.root_warning), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the button click run before the finishing state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void secureStoreKeepsEncryptedValuesAcrossInstances() {
        SecureStore.getInstance().putString("n-device-id", "device-42");

        // A new SecureStore on the same application reads the value, so it is persisted and not
        // only cached in the singleton.
        assertEquals("device-42", new SecureStore(SecureStore.application).getString("n-device-id"));
        String file = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        // The backing preferences file is named after the app_name string. Its raw dump must show
        // neither the key nor the value in plain form.
        String raw = RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).getAll().toString();
        assertFalse(raw.contains("n-device-id"));
        assertFalse(raw.contains("device-42"));
    }

    @Test
    public void aFailedCallShowsItsErrorDialogOnce() throws Exception {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        // One stop/start cycle runs before the call, so the screen has already been resumed once
        // when the failure arrives.
        controller.pause().stop().start().resume();
        boolean[] failed = {false};
        // Stopping the server makes the call fail. The finally block resumes it so later tests
        // find it running.
        BankServer.instance.stop();
        try {
            authenticate().enqueue(new ServiceCallback<AuthenticationResponse>() {
                @Override public void onResponse(Call<AuthenticationResponse> c, Response<AuthenticationResponse> r) { }
                @Override public void onFailure(Throwable t) { failed[0] = true; }
            });
            // Polls for at most 100 × 50 ms = 5 s, idling the main looper so the failure callback
            // gets delivered.
            for (int i = 0; i < 100 && !failed[0]; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            BankServer.instance.resume();
        }
        // A second stop/start cycle after the failure must not show the error dialog again.
        controller.pause().stop().start().resume();

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(controller.get().getString(R.string.no_internet_connection),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void stoppingAScreenCancelsItsRegisteredCalls() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Call<AuthenticationResponse> call = authenticate();
        // Anything added to cancellables is run when the screen stops.
        controller.get().cancellables.add(call::cancel);

        controller.pause().stop();

        assertTrue(call.isCanceled());
    }

    private static Call<AuthenticationResponse> authenticate() {
        // Builds an authentication call without running it. Callers decide whether to enqueue or
        // cancel it.
        return RestClient.getInstance().getService().requestAuthenticateUser(new AuthenticationRequest("alice", "x", "en"));
    }
}
