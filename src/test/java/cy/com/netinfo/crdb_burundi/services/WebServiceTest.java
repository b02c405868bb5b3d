/*
 * Calls every endpoint family of the app's WebService, taken from RestClient, against BankServer,
 * which is reset before each test. The run helper enqueues a call with a ServiceCallback and idles
 * the main looper until a response or failure arrives. The activate helper chains authentication,
 * optional PIN validation and device activation, and returns the share key. The login, PIN-reset,
 * menu and fingerprint tests build on that activated state, reading device ids and sent codes
 * straight from the server's user records.
 */
package cy.com.netinfo.crdb_burundi.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cy.com.netinfo.crdb_burundi.utils.CredentialEncoder;

import bankserver.BankServer;

import callbacks.ServiceCallback;

import cy.com.netinfo.crdb_burundi.models.Branch;
import cy.com.netinfo.crdb_burundi.models.LoginData;
import cy.com.netinfo.crdb_burundi.models.MobileStatus;
import cy.com.netinfo.crdb_burundi.services.request.ActivationRequest;
import cy.com.netinfo.crdb_burundi.services.request.AuthenticationRequest;
import cy.com.netinfo.crdb_burundi.services.request.EnableFingerprintRequest;
import cy.com.netinfo.crdb_burundi.services.request.LoginRequest;
import cy.com.netinfo.crdb_burundi.services.request.PinValidationRequest;
import cy.com.netinfo.crdb_burundi.services.request.ResetPinRequest;
import cy.com.netinfo.crdb_burundi.services.request.UpdateMenuRequest;
import cy.com.netinfo.crdb_burundi.services.request.UploadIdImageRequest;
import cy.com.netinfo.crdb_burundi.services.request.UploadImageRequest;
import cy.com.netinfo.crdb_burundi.services.response.AuthenticationResponse;
import cy.com.netinfo.crdb_burundi.services.response.BaseResponse;
import cy.com.netinfo.crdb_burundi.services.response.LoginResponse;
import cy.com.netinfo.crdb_burundi.services.response.UploadIdImageResponse;

import errors.ErrorEvent;
import errors.ViewModelHolder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Call;
import retrofit2.Response;
import testsupport.TestHost;

/** Each endpoint family through the app's WebService against the stand-in bank server. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

    /**
     * Taken from the RestClient singleton, so calls go to the base URL the host setup points at
     * BankServer.
     */
    private WebService service;
    /**
     * Set by run's onFailure; JUnit creates a new test instance per method, so it starts null in
     * every test.
     */
    private Throwable failure;

    @Before
    public void setUp() {
        TestHost.prepare();
        // Resets the server's users, so each test begins with no activated device or session.
        BankServer.instance.reset();
        service = RestClient.getInstance().getService();
    }

    @Test
    public void activationChecksPasswordAndIssuesTheOneTimeCodeKey() {
        MobileStatus wrong = run(service.requestAuthenticateUser(
                new AuthenticationRequest("alice", CredentialEncoder.encode("nope"), "en"))).body().getMobileStatus();
        assertTrue(wrong.isFailed());
        assertEquals("Wrong user ID or password.", wrong.getStatusDescription());
        // The request's string form must not reveal the plain password it was built from.
        assertFalse(new AuthenticationRequest("alice", "Alice#2024", "en").asString().contains("Alice#2024"));

        String shareKey = activate("alice", "Alice#2024", "1357");
        // The server's device key is the 16 characters at indexes 10 through 25 of the share key.
        assertEquals(BankServer.instance.user("alice").getAsJsonObject("device").get("key").getAsString(),
                shareKey.substring(10, 26));
        assertEquals(CredentialEncoder.encode("1357"), BankServer.instance.user("alice").get("pinHash").getAsString());
    }

    @Test
    public void loginAnswersTheMenusAndCookieOrTheStatusForAWrongPinOrDevice() {
        activate("alice", "Alice#2024", "1357");
        String device = deviceOf("alice");
        Response<LoginResponse> ok = run(service.login(login("alice", CredentialEncoder.encode("1357"), device, false)));
        assertTrue(ok.body().getMobileStatus().isSuccess());
        LoginData data = ok.body().getData();
        assertEquals("bank.online.banking.home", data.getHomeMenu().getBundleKey());
        assertEquals(2, data.getMobileMenuList().get(1).getSubMenus().size());
        assertEquals("Alice", data.getFirstName());
        assertTrue(ok.raw().headers().get("Set-Cookie").startsWith("JSESSIONID="));
        // A second login must report last-login info, which the first login provides.
        assertTrue(run(service.login(login("alice", CredentialEncoder.encode("1357"), device, false))).body().getData().hasLastLoginInfo());

        assertEquals(RestClient.Exceptions.PIN_NOT_FOUND, run(service.login(login("alice", CredentialEncoder.encode("1111"), device, false)))
                .body().getMobileStatus().getStatusCode());
        // "ND00" is not the activated device id, so login is refused with DEVICE_NOT_FOUND even
        // with the right PIN.
        assertEquals(RestClient.Exceptions.DEVICE_NOT_FOUND, run(service.login(login("alice", CredentialEncoder.encode("1357"), "ND00", false)))
                .body().getMobileStatus().getStatusCode());
    }

    @Test
    public void fingerprintIsEnabledByPinAndResetPinForgetsTheDevice() {
        // A null PIN makes activate skip PIN validation.
        String shareKey = activate("bruno", "Bruno#2024", null);
        String device = deviceOf("bruno");
        // The one-time code is derived from the key part of the share key and a minute counter; at
        // 1,200,000 ms since the epoch the counter is 20.
        String code = BankServer.totp(shareKey.substring(10, 26), System.currentTimeMillis() / 60000);
        // Fingerprint login fails until enableFingerprint has succeeded for this device.
        assertFalse(run(service.login(login("bruno", code, device, true))).body().getMobileStatus().isSuccess());
        assertTrue(run(service.enableFingerprint(new EnableFingerprintRequest(CredentialEncoder.encode("2468"), device, "en")))
                .body().getMobileStatus().isSuccess());
        assertTrue(run(service.login(login("bruno", code, device, true))).body().getMobileStatus().isSuccess());

        assertTrue(run(service.resetPin(new ResetPinRequest(device, code))).body().getMobileStatus().isSuccess());
        // After a PIN reset the user's device entry is JSON null, so that device must be activated
        // again.
        assertTrue(BankServer.instance.user("bruno").get("device").isJsonNull());
    }

    @Test
    public void updateMenuReadsTheSessionCookieAndShowsTheUploadedImage() {
        activate("alice", "Alice#2024", "1357");
        String device = deviceOf("alice");
        String cookie = run(service.login(login("alice", CredentialEncoder.encode("1357"), device, false))).raw().headers().get("Set-Cookie");
        UploadImageRequest upload = new UploadImageRequest();
        upload.setImageBytes(png());
        assertTrue(run(service.uploadImage(cookie, upload)).body().getMobileStatus().isSuccess());
        // split("=")[1] takes the session id after the cookie name, e.g. "JSESSIONID=abc" gives
        // "abc".
        assertEquals(3, run(service.requestUnreadNotifications(cookie, new UpdateMenuRequest(cookie.split("=")[1])))
                .body().getData().getUnreadNotifications());
        assertNotNull(run(service.requestUnreadNotifications(cookie, new UpdateMenuRequest(cookie.split("=")[1])))
                .body().getData().getImg());
        // A session the server never issued makes the menu update report failure.
        assertTrue(run(service.requestUnreadNotifications("JSESSIONID=gone", new UpdateMenuRequest("gone")))
                .body().getMobileStatus().isFailed());
    }

    @Test
    public void branchesComeNearestFirstWithTheirDistances() {
        // Coordinates are passed as strings; the list comes back sorted nearest first with each
        // branch's distance as text.
        List<Branch> branches = run(service.getBranchesByPositionAndType("en", "29.3644", "-3.3822")).body().getmBranchList();
        assertEquals("Central Branch", branches.get(0).getName());
        assertEquals("0.8", branches.get(1).getDistance());
        assertEquals("Gitega Branch", branches.get(3).getName());
    }

    @Test
    public void idImageUploadAnswersTheScannedRecord() {
        UploadIdImageRequest request = new UploadIdImageRequest();
        request.setImageBytes(png());
        UploadIdImageResponse response = run(service.idImageUpload(request)).body();
        assertEquals("Ndikumana", response.getLastName());
        // The record's JSON form escapes the slash in the id number as "\/".
        assertTrue(response.getRegistrationOcrResponse().toString().contains("\"idNumber\":\"0123\\/4567.89\""));
        // This payload is not an image, so the server answers the upload with a failed status.
        request.setImageBytes("bm90IGFuIGltYWdl");
        assertTrue(run(service.idImageUpload(request)).body().getMobileStatus().isFailed());
    }

    @Test
    public void aFailedCallPostsItsErrorEvent() throws Exception {
        // Creates the shared holder only if no earlier code has set it.
        if (ViewModelHolder.instance == null) ViewModelHolder.instance = new ViewModelHolder();
        List<String> events = new ArrayList<>();
        // observeForever needs no lifecycle owner; null events are ignored, so only real errors
        // are collected.
        ViewModelHolder.instance.errors.observeForever((ErrorEvent e) -> { if (e != null) events.add(e.type); });
        BankServer.instance.stop();
        try {
            run(service.requestAuthenticateUser(new AuthenticationRequest("alice", "x", "en")));
        } finally {
            BankServer.instance.resume();
        }
        assertNotNull(failure);
        // Exactly one event, of type "connection-error", must be posted for the refused call.
        assertEquals(List.of("connection-error"), events);
    }

    /** Authentication, PIN validation (when a PIN is chosen) and activation; the share key. */
    private String activate(String user, String password, String pin) {
        AuthenticationResponse.AuthenticationData auth = run(service.requestAuthenticateUser(
                new AuthenticationRequest(user, CredentialEncoder.encode(password), "en"))).body().getData();
        ActivationRequest request = new ActivationRequest();
        // PIN fields are filled only when a PIN is given; otherwise the activation request carries
        // none.
        if (pin != null) {
            assertFalse(run(service.requestPinValidation(new PinValidationRequest(pin, pin, auth.getUserId(), "en",
                    auth.getSessionId()))).body().getMobileStatus().isFailed());
            request.setPin(CredentialEncoder.encode(pin));
            request.setConfirmPin(CredentialEncoder.encode(pin));
        }
        request.setUserId(user);
        request.setPassword(CredentialEncoder.encode(password));
        // Uses the same device id, "android-1", that the login helper sends.
        request.setDeviceId("android-1");
        request.setSessionId(auth.getSessionId());
        // The one-time code is read from what BankServer recorded as sent to this user during
        // authentication.
        request.setOtp(BankServer.instance.sentCode(user));
        return run(service.requestActivationDevice(request)).body().getActivationData().getShareKey();
    }

    private static String deviceOf(String user) {
        // The id the server assigned to the activated device, which logins must present.
        return BankServer.instance.user(user).getAsJsonObject("device").get("nettellerDeviceId").getAsString();
    }

    private static LoginRequest login(String user, String pin, String device, boolean fingerprint) {
        // Language "en" and device "android-1" are fixed to match what activate sends.
        return new LoginRequest(user, pin, "en", "android-1", device, fingerprint);
    }

    private static String png() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", out);
            // MIME Base64 breaks lines every 76 characters, so the upload carries a multi-line
            // payload.
            return Base64.getMimeEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Enqueues the call with a ServiceCallback and idles the main looper until it is answered. */
    private <T> Response<T> run(Call<T> call) {
        // A list is used because the anonymous callback cannot assign a local variable.
        List<Response<T>> replies = new ArrayList<>();
        call.enqueue(new ServiceCallback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                replies.add(response);
            }

            @Override
            public void onFailure(Throwable t) {
                // Only the shared field records the failure; no response is added.
                failure = t;
            }
        });
        // Spins, idling the main looper on each pass so callbacks posted to it run, until a reply
        // or failure arrives or 5000 ms pass.
        for (long end = System.currentTimeMillis() + 5000; replies.isEmpty() && failure == null
                && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
        }
        // Null when no response came, as after a failure or a timeout.
        return replies.isEmpty() ? null : replies.get(0);
    }
}
