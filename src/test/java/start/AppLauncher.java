/*
 * Launches one activity under Robolectric and prints its screen: the manifest's launcher activity
 * by default, or the class named by the start.activity system property. After setup it idles the
 * main looper, then prints the activity's name and title and walks the decor view tree, printing
 * the text of each visible non-empty TextView.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.TestHost;

/**
 * The start (README): launches the manifest's launcher activity, or the one named by
 * -Dstart.activity, under Robolectric and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        TestHost.prepare();
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The launch intent is read from the package manager, so the manifest's launcher entry
            // decides the default.
            name = launch.getComponent().getClassName();
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // A class not found is reported and ends the run without failing it.
            System.out.println("The activity " + name + " is not built yet.");
            return;
        }
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Runs work posted during setup so the printed screen reflects it.
        ShadowLooper.idleMainLooper();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
