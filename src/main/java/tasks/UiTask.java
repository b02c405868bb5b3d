package tasks;

import cy.com.netinfo.crdb_burundi.main.MainActivity;

/**
 * Loads a URL into the main screen's WebView; posted to the UI thread by loadUrlOnUiThread.
 */
public final class UiTask implements Runnable {

    public final MainActivity activity;
    public final String url;

    public UiTask(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(url);
    }
}
