package androidx.activity;

import android.app.Activity;

/**
 * Rebuilds an activity's options menu; posted to the UI thread by the main screen's bridge (the
 * name and the kind argument are the build's).
 */
public final class b_2 implements Runnable {

    public final Activity activity;

    public b_2(int kind, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.invalidateOptionsMenu();
    }
}
