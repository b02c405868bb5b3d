package tasks;

import cy.com.netinfo.crdb_burundi.main.MainActivity;

/**
 * Loads a URL into the main screen's WebView; posted to the UI thread by loadUrlOnUiThread. The
 * first argument is the task kind: 2, loading a URL, is the only one the app posts.
 */
public final class UiTask implements Runnable {

    public final MainActivity activity;
    public final String url;

    public UiTask(int kind, MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(url);
    }
}
