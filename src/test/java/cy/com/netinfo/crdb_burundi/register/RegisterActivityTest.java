/*
 * Tests the registration screen under Robolectric: setUp seeds an old session cookie, launches
 * RegisterActivity and keeps a shadow of its web view, and each test then acts on the page, menu,
 * scan sheet or file chooser. The scan tests route through openScanSheet, feed a generated PNG
 * back as an activity result, and poll with waitFor while the upload runs against BankServer. Two
 * kinds of outcome are checked: the OCR record handed to the page as a javascript: URL, and an
 * error dialog when the server is stopped.
 */
package cy.com.netinfo.crdb_burundi.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import bankserver.BankServer;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.services.RestClient;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import testsupport.TestHost;

@RunWith(RobolectricTestRunner.class)
// Native graphics decodes files through a FileDescriptor hook that needs java.io opened (no --add-opens here).
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class RegisterActivityTest {

    /**
     * Built fresh in setUp for each test, so no state carries between tests.
     */
    private RegisterActivity activity;
    /**
     * Shadow of activity.webView; it exposes the last loaded URL and the installed web view and
     * chrome clients the tests call directly.
     */
    private ShadowWebView webView;

    @Before
    public void setUp() {
        TestHost.prepare();
        // Set before the activity is built, so the first test can show that launching the activity
        // removes it.
        CookieManager.getInstance().setCookie(RestClient.BASE_URL, "JSESSIONID=earlier");
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        webView = shadowOf(activity.webView);
    }

    @Test
    public void clearsCookiesShowsOnBoardingPageAndUpCloses() {
        assertNull(CookieManager.getInstance().getCookie(RestClient.BASE_URL));
        assertEquals("https://portal.example/banking/CustomerOnBoardingS.xhtml?scanId=true", webView.getLastLoadedUrl());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraScanSendsImageAndHandsOcrRecordToPage() throws Exception {
        // Granted before the click, so the test can expect the capture intent as the next started
        // activity.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openScanSheet().findViewById(R.id.cameraOption).performClick();
        assertFalse(activity.bottomSheet.isShowing());

        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera app writes its photo where the picker asked.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // (Through the descriptor: closing Robolectric's ParcelFileDescriptor fails on this JDK.)
        try (OutputStream out = new FileOutputStream(activity.getContentResolver().openFileDescriptor(output, "w").getFileDescriptor())) {
            // An 800x1200 PNG is written into the URI from EXTRA_OUTPUT, so the activity has a
            // real image to read once the result arrives.
            ImageIO.write(new BufferedImage(800, 1200, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        // The result Intent is empty: the photo is found through EXTRA_OUTPUT, not through the
        // returned data.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        // The loading view is visible while the upload is in flight and must be hidden again once
        // the script is loaded.
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());

        // The activity passes the OCR record to the page by loading a javascript: URL, so the test
        // waits for that kind of URL.
        waitFor(() -> webView.getLastLoadedUrl().startsWith("javascript:"));
        // The stand-in server's OCR record (its data file's idScan) as JSON.
        String script = webView.getLastLoadedUrl();
        // The script is the assertion message, so a failure prints what the page actually
        // received.
        assertTrue(script, script.startsWith("javascript:onIdImageScanned({") && script.contains("\"firstName\":\"Claire\""));
        assertEquals(View.GONE, activity.loadingView.getVisibility());
    }

    @Test
    public void failedUploadShowsItsMessage() throws Exception {
        // A 40x30 PNG in a temp file is returned as the gallery pick through its file URI.
        File picked = File.createTempFile("scan", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
        openScanSheet().findViewById(R.id.galleryOption).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();

        // Stopped only after the gallery intent is captured, so just the upload sees the server
        // down; the finally block resumes it even if waitFor times out.
        BankServer.instance.stop();
        try {
            shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
        } finally {
            BankServer.instance.resume();
        }
        // Runs the posted work that shows the error dialog before the dialog is looked up.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.no_internet_connection),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void pageFileInputGetsThePickedFile() {
        // A one-slot array lets the lambda store its argument; it starts as an empty array, not
        // null, so the null check after cancelling proves the callback was really called with
        // null.
        Uri[][] answer = {{}};
        ValueCallback<Uri[]> pageCallback = uris -> answer[0] = uris;
        webView.getWebChromeClient().onShowFileChooser(activity.webView, pageCallback, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled chooser with no data must answer the page's callback with null.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(null, answer[0]);

        webView.getWebChromeClient().onShowFileChooser(activity.webView, pageCallback, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser is started with request code 111, which routes its result back to the page
        // callback.
        assertEquals(111, chooser.requestCode);
        Uri file = Uri.parse("content://documents/id.pdf");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, answer[0][0]);
    }

    /** Follows the page's scan link, which opens the sheet with the camera and gallery choices. */
    private android.app.Dialog openScanSheet() {
        // True means the activity handles the scan link itself rather than letting the web view
        // load it.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, RestClient.BASE_URL + "scanIdImage"));
        assertTrue(activity.bottomSheet.isShowing());
        return activity.bottomSheet;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 5000 ms, failing with "timed out" once the deadline passes.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Idling the main looper on each pass runs callbacks the upload posted back, which the
            // condition depends on.
            ShadowLooper.idleMainLooper();
        }
    }
}
