package titles;

import cy.com.netinfo.crdb_burundi.main.MainActivity;

/** Shows the page's title in the main screen's toolbar. */
public final class TitleRunnable implements Runnable {

    public final MainActivity activity;
    public final String title;

    public TitleRunnable(MainActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void run() {
        activity.toolbarTitle.setText(title);
    }
}
