/*
 * Handles navigation for the registration WebView. A URL containing scanIdImage opens a bottom
 * sheet of image source choices wired to a ScanListener, failed loads show the bundled error page,
 * and every other URL is left to the WebView. The host must be a RegisterActivity, which receives
 * the sheet in its bottomSheet field.
 */
package app.main;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.register.RegisterActivity;
import scanning.ScanListener;
import sheets.ImageSourceView;

public final class RegisterWebViewClient extends WebViewClient
{
    private static final int CONNECTED = 1;

    public final RegisterHost host;
    public int loadState;

    public interface RegisterHost
    {
    }

    public RegisterWebViewClient(RegisterHost host)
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

        loadState = CONNECTED;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        view.loadUrl("file:///android_asset/error.html");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        if (url == null)
        {
            return false;
        }

        if (url.contains("scanIdImage"))
        {
            RegisterActivity activity = (RegisterActivity) host;

            ImageSourceView sheetContent = new ImageSourceView(activity);
            sheetContent.setListener(new ScanListener(activity));

            // Stored on the activity's bottomSheet field, replacing any earlier reference.
            activity.bottomSheet = new BottomSheetDialog(activity);
            activity.bottomSheet.setContentView(sheetContent);
            activity.bottomSheet.show();

            // Looked up after show(). When the container is found, it is forced to the expanded
            // state so the whole sheet is visible at once; otherwise the default state is kept.
            FrameLayout bottomSheet = activity.bottomSheet.findViewById(R.id.design_bottom_sheet);

            if (bottomSheet != null)
            {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }

            return true;
        }

        // Returning false lets the WebView load every other URL itself.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
    }
}
