package navigation;

import cy.com.netinfo.crdb_burundi.main.MainActivity;

import page.PageConfig;

/**
 * Sets the toolbar and drawer for a page that does or does not have its own back button.
 */
public final class BackButtonRunnable implements Runnable {

    public final MainActivity activity;
    public final boolean hasBackButton;

    public BackButtonRunnable(MainActivity activity, boolean hasBackButton) {
        this.activity = activity;
        this.hasBackButton = hasBackButton;
    }

    @Override
    public void run() {
        activity.applyPageConfig(PageConfig.forPage(hasBackButton));
    }
}
