/*
 * Robolectric tests for the three-page intro pager. Each test builds a fresh IntroActivity with
 * showPage, reads a page's fragment through the adapter with page, clicks its views, and checks
 * the Intent that the application shadow recorded through nextStarted. Because showPage replaces
 * the activity field, any root view taken earlier must be read again after each showPage call. The
 * static helpers text and waitFor are public because LocatorActivityTest imports them.
 */
package cy.com.netinfo.crdb_burundi.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import app.locator.IntroFragment;
import app.main.SecureStore;
import app.main.TypefaceSpanCompat;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.activation.ActivationActivity;
import cy.com.netinfo.crdb_burundi.locator.LocatorActivity;
import cy.com.netinfo.crdb_burundi.login.LoginActivity;
import cy.com.netinfo.crdb_burundi.register.RegisterActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.TestHost;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * The application shadow records every started activity and granted permission, so nextStarted
     * reads from here rather than from the activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private IntroActivity activity;

    @Before
    public void setUp() {
        // Shared preparation runs before every test; each test then builds its own activities
        // through showPage.
        TestHost.prepare();
    }

    @Test
    public void showsThreePagesAndSlidesTheBackground() {
        // Page 2 is the last of the three, so the background check at the end expects two steps of
        // the slide.
        showPage(2);
        int[][] texts = {{R.string.intro_login_button, R.string.intro_login_text},
                {R.string.intro_locator_button, R.string.locator_explanation_text},
                {R.string.intro_call_button, R.string.intro_social_text}};
        for (int i = 0; i < 3; i++) {
            assertEquals(app.getString(texts[i][0]), text(page(i).rootView, R.id.introButton));
            // The raw strings carry bold markers that match the regex, "{b}" and "{b/}". Removing
            // them compares against the plain text the page shows, so "a{b}bold{b/}" is expected
            // as "abold".
            assertEquals(app.getString(texts[i][1]).replaceAll("\\{b/?}", ""), page(i).explanationView.getText().toString());
        }
        // Two pages on: two thirds of the (negative) offset.
        assertEquals(activity.backgroundOffset * 2 / 3f, activity.findViewById(R.id.introBackground).getTranslationX(), 0.5f);
    }

    @Test
    public void signInPageOpensActivationOrLoginAndRegister() {
        // With an empty store, the sign-in page shows the register link and its main button opens
        // activation.
        showPage(0);
        View root = page(0).rootView;
        root.findViewById(R.id.registerNow).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        root.findViewById(R.id.introButton).performClick();
        assertEquals(ActivationActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Once both entries are stored, a fresh showPage builds a new activity, whose page hides
        // registration and opens login instead.
        SecureStore.getInstance().putString("s-key", "key");
        SecureStore.getInstance().putString("n-device-id", "device");
        showPage(0);
        // The root is read again because showPage replaced the activity and with it every page
        // fragment.
        root = page(0).rootView;
        assertEquals(View.GONE, root.findViewById(R.id.registerNow).getVisibility());
        root.findViewById(R.id.introButton).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void nearestBranchPageAsksForSettingsThenShowsTheNearestBranch() {
        // Fine location is granted but GPS is off, and only the network provider has a last
        // location. This makes the page ask for a settings change first, and only then read the
        // location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(-3.3950);
        location.setLongitude(29.3482);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);

        showPage(1);
        // The settings request is recorded as an IntentSender request. The test answers it by
        // calling onActivityResult with the same request code.
        assertEquals(26985, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // GPS is enabled before RESULT_OK is delivered, so the activity sees the provider on when
        // it continues.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity.onActivityResult(26985, Activity.RESULT_OK, null);
        TextView explanation = page(1).explanationView;
        // The explanation becomes visible only after the branch lookup finishes, so waitFor idles
        // the main looper until then.
        waitFor(() -> explanation.getVisibility() == View.VISIBLE);
        assertEquals("Your nearest branch: Lakeside Branch", explanation.getText().toString());
        Spanned text = (Spanned) explanation.getText();
        // The first TypefaceSpanCompat is the bold span. Its end at the colon shows that only the
        // label is bold and the branch name is not.
        TypefaceSpanCompat bold = text.getSpans(0, text.length(), TypefaceSpanCompat.class)[0];
        assertEquals("Your nearest branch:".length(), text.getSpanEnd(bold));

        page(1).rootView.findViewById(R.id.introButton).performClick();
        assertEquals(LocatorActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void socialPageOpensTheFiveLinksAndDials() {
        showPage(2);
        View root = page(2).rootView;
        // The icons and the expected hosts are matched index by index, so both arrays must keep
        // the same order.
        int[] icons = {R.id.facebookIcon, R.id.instaIcon, R.id.linkedInIcon, R.id.youtubeIcon, R.id.twitterIcon};
        String[] hosts = {"www.facebook.com", "www.instagram.com", "www.linkedin.com", "www.youtube.com", "twitter.com"};
        for (int i = 0; i < icons.length; i++) {
            assertEquals(View.VISIBLE, root.findViewById(icons[i]).getVisibility());
            root.findViewById(icons[i]).performClick();
            Intent link = nextStarted();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(hosts[i], link.getData().getHost());
        }
        // On the social page the main button dials the contact_phone resource, with "tel:" put in
        // front.
        root.findViewById(R.id.introButton).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + app.getString(R.string.contact_phone), dial.getDataString());
    }

    /**
     * Every call builds a new activity, so earlier state held in the activity field is dropped.
     * The looper is idled after setup and after the page change so posted fragment and page work
     * runs. Passing false to setCurrentItem skips the scroll animation.
     */
    private void showPage(int position) {
        activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.introPager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
    }

    private IntroFragment page(int position) {
        // The fragment comes from the adapter, not the fragment manager. The cast holds for all
        // three positions used here.
        return (IntroFragment) activity.introAdapter.getItem(position);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        // Each call removes one entry from the queue of started activities, so each click that
        // starts an activity is followed by exactly one read.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Polls for up to 5000 ms, idling the main looper between checks so posted results arrive. It
     * fails with "timed out" once the deadline passes while the condition is still false.
     * Thread.yield gives other threads a chance to run.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
    }
}
