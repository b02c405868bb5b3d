package titles;

import android.app.Activity;

import cy.com.netinfo.crdb_burundi.main.MainActivity;

/** Shows the page's title in the main screen's toolbar. The first argument is the build's kind number. */
public final class TitleRunnable implements Runnable {

    public final Activity activity;
    public final String title;

    public TitleRunnable(int kind, Activity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void run() {
        ((MainActivity) activity).toolbarTitle.setText(title);
    }
}
