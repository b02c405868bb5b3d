/*
 * Reports page-load progress to a listener as either finished or started.
 */
package app.main;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressWebChromeClient extends WebChromeClient {

    public final ProgressListener listener;

    public interface ProgressListener {
        void onLoadFinished();
        void onLoadStarted();
    }

    public ProgressWebChromeClient(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // Both 0 and 100 count as finished; any value in between, such as 45, reports started
        // again on each progress update.
        if (progress == 100 || progress == 0) {
            listener.onLoadFinished();
        } else {
            listener.onLoadStarted();
        }
    }
}
