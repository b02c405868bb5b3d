/*
 * Robolectric tests for the main WebView screen. setUp resets BankServer.instance and gives the
 * test user a device record. start logs in synchronously through RestClient, copies the cookie
 * into the login data, reverses the menus and opens MainActivity with that data, keeping the
 * controller, WebView and client. Tests drive the WebView client, JsBridge, side menu and image
 * pickers, reading loaded URLs from the WebView shadow and server state from the user record.
 * Steps that post to the main looper or wait for a server reply are followed by idling or by
 * waitFor.
 */
package cy.com.netinfo.crdb_burundi.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.main.JsBridge;
import app.main.SecureStore;

import bankserver.BankServer;

import com.google.gson.JsonObject;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.models.LoginData;
import cy.com.netinfo.crdb_burundi.services.RestClient;
import cy.com.netinfo.crdb_burundi.services.request.LoginRequest;
import cy.com.netinfo.crdb_burundi.services.response.LoginResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Response;

import testsupport.TestHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so pickFromGallery can pause and resume the activity around a delivered result.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView web;
    private WebViewClient client;
    /**
     * The portal URL prefix; page URLs in the asserts are this prefix plus a file name.
     */
    private String base;
    private JsonObject user;

    @Before
    public void setUp() {
        TestHost.prepare();
        BankServer.instance.reset();
        base = MainActivity.PORTAL_URL;
        user = BankServer.instance.user("bruno");
        // These ids must match "device-1" and "nd-1" sent in start's LoginRequest.
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", "device-1");
        device.addProperty("nettellerDeviceId", "nd-1");
        user.add("device", device);
    }

    /** Logs in at the stand-in server and opens the screen as LoginActivity does, menus reversed. */
    private void start() throws Exception {
        Response<LoginResponse> reply = RestClient.getInstance().getService()
                .login(new LoginRequest("bruno", user.get("pinHash").getAsString(), "en", "device-1", "nd-1", false)).execute();
        LoginData data = reply.body().getData();
        // The Set-Cookie header becomes the session id, which the screen later holds as a cookie
        // for the portal URL.
        data.setSessionId(reply.headers().get("Set-Cookie"));
        // The top-level list and the second group's submenus are both reversed before the screen
        // sees them; opensWithTheLoginData checks the order the screen shows afterwards.
        Collections.reverse(data.getMobileMenuList());
        Collections.reverse(data.getMobileMenuList().get(1).getSubMenus());
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("menu-items", data)).setup();
        activity = controller.get();
        web = activity.webView;
        // The client comes from the shadow, so tests call its callbacks directly.
        client = shadowOf(web).getWebViewClient();
    }

    private String lastUrl() {
        return shadowOf(web).getLastLoadedUrl();
    }

    private static String picture() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 20 by 10 PNG encoded with NO_WRAP, so the string has no line breaks. Two calls give
        // equal strings, which the drawer test relies on.
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of a 50 ms sleep followed by an idle, about five seconds in all. The
        // final assert fails if the condition is still false.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void opensWithTheLoginData() throws Exception {
        // Stored before start, so the screen draws it as a circular picture when it opens.
        SecureStore.getInstance().putString("profile-picture", picture());
        start();
        assertEquals("Bruno Niyonzima", ((TextView) activity.findViewById(R.id.profileName)).getText().toString());
        assertEquals("Last login: 14-02-2024 at 08:45", ((TextView) activity.findViewById(R.id.lastLogin)).getText().toString());
        assertTrue(((RoundedBitmapDrawable) activity.profilePictureView.getDrawable()).isCircular());
        assertEquals("Home", activity.menuAdapter.getGroup(0).getTitle());
        assertEquals("Settings", activity.menuAdapter.getGroup(3).getTitle());
        assertEquals("Between my accounts", activity.menuAdapter.getChild(2, 0).getTitle());

        String url = base + "home.xhtml";
        assertEquals(url, lastUrl());
        // The session cookie is set for the portal URL before the page loads.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("JSESSIONID="));
        // The loading indicator stays visible until onPageFinished.
        assertEquals(View.VISIBLE, activity.webViewLoading.getVisibility());
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        assertEquals(View.GONE, activity.webViewLoading.getVisibility());
    }

    @Test
    public void sideMenuOpensPagesAndExpandsOneGroupAtATime() throws Exception {
        start();
        ExpandableListView list = activity.menuList;
        // With a null view, positions are flat rows. Group 1 sits at row 1 and opens with two
        // children at rows 2 and 3, so row 4 is group 2. Opening group 2 closes group 1, which
        // puts group 2 at row 2 and its first child, own transfer, at row 3.
        list.performItemClick(null, 1, 0);
        assertTrue(list.isGroupExpanded(1));
        list.performItemClick(null, 4, 0);
        assertFalse(list.isGroupExpanded(1));
        assertTrue(list.isGroupExpanded(2));
        list.performItemClick(null, 3, 0);
        assertEquals(base + "own-transfer.xhtml", lastUrl());

        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        // Group 2's two children occupy rows 3 and 4, so row 5 is the Settings group.
        list.performItemClick(null, 5, 0);
        assertEquals(base + "settings.xhtml", lastUrl());
        // One second of looper time lets the drawer's closing slide run out.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.drawerLayout.computeScroll(); // the closing slide has run its time
        ShadowLooper.idleMainLooper();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        activity.findViewById(R.id.notificationIcon).performClick();
        assertEquals(base + "notifications.xhtml", lastUrl());
        activity.findViewById(R.id.homeButton).performClick();
        assertEquals(base + "home.xhtml", lastUrl());
    }

    @Test
    public void logoutAfterConfirmingFinishesOnTheLogoutPage() throws Exception {
        start();
        // With the dashboard as the current history entry, the back key asks to log out instead of
        // going back.
        shadowOf(web).pushEntryToHistory(base + "DashboardPageS.xhtml");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming loads logout.xhtml.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(base + "logout.xhtml", lastUrl());

        // One portal prefix: its links go through, others are refused, the logout page ends the screen.
        assertFalse(client.shouldOverrideUrlLoading(web, base + "accounts.xhtml"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/page.xhtml"));
        // A foreign URL is refused even with the portal prefix in its query, so only the start of
        // the URL counts.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/page.xhtml?next=" + base));
        assertFalse(activity.isFinishing());
        // The LogoutS page is intercepted and finishes the activity; ordinary portal pages still
        // load afterwards.
        assertTrue(client.shouldOverrideUrlLoading(web, base + "LogoutS.xhtml"));
        assertTrue(activity.isFinishing());
        assertFalse(client.shouldOverrideUrlLoading(web, base + "accounts.xhtml"));
    }

    @Test
    public void pageSetsTitleBackModeAndMenuButtons() throws Exception {
        start();
        JsBridge bridge = activity.jsBridge;
        // JsBridge calls come in as the page scripts would make them. Their UI changes are seen
        // only after the looper is idled.
        bridge.searchForBackBtn("<a id='backButtonId'>Back</a>");
        bridge.onTitleChanged("Payments");
        bridge.searchForHtmlButtons("<button id='filterBtnId'></button>");
        ShadowLooper.idleMainLooper();
        assertEquals("Payments", activity.toolbarTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.toolbarTitle.getVisibility());
        assertEquals(View.GONE, activity.toolbarIcon.getVisibility());
        // A back button in the page shows the title instead of the icon and locks the drawer
        // closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.drawerLayout.getDrawerLockMode(GravityCompat.START));

        Menu menu = activity.toolbar.getMenu();
        assertTrue(menu.findItem(R.id.filter_button).isVisible());
        // Only buttons found in the page HTML are shown: filterBtnId is present and the template
        // button is not.
        assertFalse(menu.findItem(R.id.template_button).isVisible());
        activity.onOptionsItemSelected(menu.findItem(R.id.filter_button));
        // A menu button loads a javascript: URL, which the shadow records as the last loaded URL.
        assertEquals(JsBridge.JsScripts.filterButtonScript, lastUrl());

        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            // The toolbar's navigation icon is an ImageButton. Clicking it asks the page to hand
            // its HTML to clickBackBtn.
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) activity.toolbar.getChildAt(i).performClick();
        }
        assertTrue(lastUrl().startsWith("javascript:window.Android.clickBackBtn("));
        // With no back button in the HTML, the screen falls back to welcome.xhtml.
        bridge.clickBackBtn("<p>no back button here</p>");
        ShadowLooper.idleMainLooper();
        assertEquals(base + "welcome.xhtml", lastUrl());
        // A filters panel with an icon button leads to the panel icon script.
        bridge.clickFilterButton("<div class='filters-panel'><i class='icon-btn'></i></div>");
        ShadowLooper.idleMainLooper();
        assertEquals(JsBridge.JsScripts.filtersPanelIconScript, lastUrl());

        // Loading the dashboard brings back the drawer indicator and the toolbar icon.
        client.onPageStarted(web, base + "DashboardPageS.xhtml", null);
        client.onPageFinished(web, base + "DashboardPageS.xhtml");
        assertTrue(activity.drawerToggle.isDrawerIndicatorEnabled());
        assertEquals(View.VISIBLE, activity.toolbarIcon.getVisibility());
    }

    /** Picks a photo in the sheet's gallery and returns to the screen, which uploads it 300 ms later. */
    private void pickFromGallery() throws Exception {
        activity.bottomSheetDialog.findViewById(R.id.galleryOption).performClick();
        // Takes the gallery request the sheet started, so its intent can be answered below.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        File photo = File.createTempFile("photo", ".jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The activity is paused before the result and resumed after it, as when coming back from
        // another app.
        controller.pause();
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        controller.resume();
        // Advances the looper 300 ms so the delayed upload fires.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // Covers both upload kinds: the profile image set on the server or a beneficiary image
        // recorded, with the loading indicator gone.
        waitFor(() -> (!user.get("img").isJsonNull() || user.has("beneficiaryImg")) && activity.webViewLoading.getVisibility() == View.GONE);
    }

    @Test
    public void profilePictureIsPickedUploadedAndShown() throws Exception {
        start();
        // Camera and storage are granted, so tapping the picture opens the source sheet without a
        // permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.profilePictureView.performClick();
        ShadowLooper.idleMainLooper();
        pickFromGallery();
        String stored = SecureStore.getInstance().getString("profile-picture");
        // Re-encoding the stored value with NO_WRAP gives the server's img string, so both hold
        // the same bytes.
        assertEquals(Base64.encodeToString(Base64.decode(stored, Base64.DEFAULT), Base64.NO_WRAP), user.get("img").getAsString());
        assertTrue(activity.profilePictureView.getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void beneficiaryImageLinkAsksForThePermissionThenUploadsAndReloads() throws Exception {
        start();
        // The beneficiaryImage link is intercepted and requests permission with code 4.
        assertTrue(client.shouldOverrideUrlLoading(web, base + "beneficiaryImage"));
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(4, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        pickFromGallery();
        // A beneficiary upload reloads the page once and leaves the stored and server profile
        // pictures untouched.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(null, SecureStore.getInstance().getString("profile-picture"));
        assertTrue(user.get("img").isJsonNull());
    }

    @Test
    public void openingTheDrawerShowsUnreadCountAndNewPicture() throws Exception {
        start();
        // The server record is changed after start; opening the drawer fetches the new count and
        // picture.
        user.addProperty("unreadNotifications", 2);
        user.addProperty("img", picture());
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        waitFor(() -> activity.unreadNotificationsText.getVisibility() == View.VISIBLE);
        assertEquals("2", activity.unreadNotificationsText.getText().toString());
        assertEquals(picture(), SecureStore.getInstance().getString("profile-picture"));
    }

    @Test
    public void fileInputGetsTheChosenFileAndLoadErrorsShowTheErrorPage() throws Exception {
        start();
        // Starts with an empty array, so a null answer shows the cancel was passed on.
        Uri[][] answer = {{}};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> answer[0] = uris, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(null, answer[0]);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> answer[0] = uris, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser uses request code 111, and the chosen Uri arrives as the only element of the
        // answer.
        assertEquals(111, chooser.requestCode);
        Uri file = Uri.parse("content://documents/statement.pdf");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, answer[0][0]);

        // A load error switches the WebView to the bundled error page.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", base + "accounts.xhtml");
        assertEquals("file:///android_asset/error.html", lastUrl());
    }
}
