/*
 * Controls navigation in the main portal WebView. It keeps the browser on portal pages, turns a
 * few marker URLs into native actions, closes the activity when the session lands on a login or
 * logout page, and after each page loads asks the page, through the JsBridge methods, for its
 * title and buttons. pageState links the callbacks: onPageStarted sets it to CONNECTED, a login or
 * logout redirect sets DISCONNECTED, and onPageFinished runs its probes only when CONNECTED.
 * Clearing host after finishing the activity makes later callbacks return early.
 */
package app.main;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cy.com.netinfo.crdb_burundi.main.MainActivity;
import permissions.StoragePermissions;
import mainscreen.PendingImageRequest;
import app.permissions.PermissionChecks;
import page.PageConfig;
import androidx.core.app.ActivityCompat;

public final class LoginWebViewClient extends WebViewClient
{
    public static final String TAG = LoginWebViewClient.class.getSimpleName();

    private static final int CONNECTED = 1;
    private static final int DISCONNECTED = 2;

    public WebViewHost host;

    /**
     * Starts at 0, so onPageFinished runs no probes until a page has started.
     */
    public int pageState;

    public interface WebViewHost
    {
    }

    public LoginWebViewClient(WebViewHost host)
    {
        super();

        this.host = host;
    }

    @Override
    public void onLoadResource(WebView view, String url)
    {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        if (host == null)
        {
            return;
        }

        pageState = CONNECTED;

        MainActivity activity = (MainActivity) host;
        activity.showLoadingIndicator();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        // Replaces any failed load with the bundled error page asset.
        view.loadUrl("file:///android_asset/error.html");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Returning true below cancels the load; false lets the WebView load the URL itself, as it
        // does for a null URL.
        if (url == null)
        {
            return false;
        }

        MainActivity activity;

        if (url.contains("beneficiaryImage"))
        {
            // handle the redirection
            // open picture selection options

            activity = (MainActivity) host;

            String[] perms = StoragePermissions.permissions;

            // With storage permission the image source sheet opens at once; otherwise the request
            // is recorded in PendingImageRequest.pending and permissions are requested with code
            // 4.
            if (PermissionChecks.hasPermissions(activity, perms))
            {
                activity.showImageSourceSheet(1);
            }
            else
            {
                PendingImageRequest.pending = new PendingImageRequest.Entry(activity, 1);
                ActivityCompat.requestPermissions(activity, perms, 4);
            }

            return true;
        }
        else if (url.contains("scanIdImage"))
        {
            // scanIdImage and PDF links are swallowed here with no further action.
            return true;
        }
        else if (url.contains(".pdf"))
        {
            return true;
        }

        // While a host is attached, any URL not beginning with MainActivity.PORTAL_URL is blocked,
        // for example a link to another host.
        if (!url.startsWith(MainActivity.PORTAL_URL) && host != null)
        {
            return true;
        }
        else if
        (
                (
                        url.contains("LoginS.xhtml") ||
                        url.contains("Login.xhtml") ||
                        url.contains("LogoutS.xhtml")
                )

                &&

                host != null
        )
        {
            // A login or logout page means the session ended: loading stops in both the callback's
            // view and the activity's webView, the activity finishes, and host is cleared so later
            // callbacks on this client return early.
            pageState = DISCONNECTED;

            view.stopLoading();

            MainActivity mainActivity = (MainActivity) host;

            WebView webView = mainActivity.webView;

            if (webView != null)
            {
                webView.stopLoading();
            }

            mainActivity.finish();
            host = null;

            return true;
        }

        activity = (MainActivity) host;
        if (activity != null)
            activity.showLoadingIndicator();

        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        // A login page that finishes loading without being intercepted above also closes the
        // activity; LogoutS.xhtml is not checked here.
        if (url.contains("Login.xhtml") || url.contains("LoginS.xhtml"))
        {
            if (host != null)
            {
                MainActivity mainActivity = (MainActivity) host;

                WebView webView = mainActivity.webView;

                if (webView != null)
                {
                    webView.stopLoading();
                }

                mainActivity.finish();
                host = null;
            }
        }

        if (host == null)
        {
            return;
        }

        // ask the page, via the javascript interface, for its title and buttons

        if (pageState == CONNECTED)
        {
            MainActivity activity = (MainActivity) host;
            activity.webViewLoading.setVisibility(View.GONE);

            // add call to function that searches for add image button

            if (activity.webView.getUrl().contains("BeneficiaryMaintenanceS.xhtml"))
            {
                final String searchForAddImageBtn = "javascript:window.Android.searchForAddImageBtn(document.documentElement.outerHTML);";
                activity.webView.loadUrl(searchForAddImageBtn);
            }

            final String retrievePageTitle = "javascript:window.Android.retrievePageTitle(document.documentElement.outerHTML);";
            activity.webView.loadUrl(retrievePageTitle);

            final String searchForActionBtn = JsBridge.JsScripts.searchForActionBtnScript;
            activity.webView.loadUrl(searchForActionBtn);

            activity.webView.loadUrl("javascript:window.Android.searchForHtmlButtons(document.documentElement.outerHTML);");

            // The dashboard gets its fixed page configuration and no back button probe; every
            // other page is asked for a back button.
            if (url.contains("DashboardPageS.xhtml"))
            {
                activity.applyPageConfig(PageConfig.DASHBOARD);
            }
            else
            {
                final String searchForBackBtn = "javascript:window.Android.searchForBackBtn(document.documentElement.outerHTML);";
                activity.webView.loadUrl(searchForBackBtn);
            }
        }
    }
}
