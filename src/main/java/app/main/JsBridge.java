/*
 * Receives calls from JavaScript running in the WebView page and answers by updating the hosting
 * MainActivity or by sending more JavaScript back into the page. The page passes its whole HTML to
 * most methods, which decide by plain substring checks for element ids or class names. The click
 * methods then load one of the prebuilt javascript: URLs in JsScripts, and HtmlButtonState keeps a
 * page's HTML so the options menu can ask which buttons exist. The host must be a MainActivity,
 * since every use casts it, and a null host makes each method stop before touching the activity.
 */
package app.main;

import navigation.BackButtonRunnable;
import titles.TitleRunnable;
import menus.ButtonPresence;

import android.webkit.JavascriptInterface;

import cy.com.netinfo.crdb_burundi.main.MainActivity;
import cy.com.netinfo.crdb_burundi.models.LoginData;

public final class JsBridge
{
    public final LoginData loginData;
    /**
     * Not final; every handler below checks it for null before casting it to MainActivity.
     */
    public BridgeHost host;

    public interface BridgeHost
    {
    }

    public JsBridge(BridgeHost host, LoginData loginData)
    {
        super();
        this.host = host;
        this.loginData = loginData;
    }

    @JavascriptInterface
    public void onTitleChanged(String title)
    {
        if (title != null && host != null)
        {
            MainActivity activity = (MainActivity) host;

            // JavascriptInterface methods run off the UI thread, so the title change is posted to
            // the activity's UI thread through TitleRunnable.
            activity.runOnUiThread(new TitleRunnable(activity, title));
        }
    }

    @JavascriptInterface
    public void searchForActionBtn(String html)
    {
        if (host == null)
        {
            return;
        }

        MainActivity activity = (MainActivity) host;

        activity.invalidateOptionsMenu();

    }

    @JavascriptInterface
    public void lookForImageUploading(String html)
    {
    }

    @JavascriptInterface
    public void searchForBackBtn(String html)
    {
        if (host == null)
        {
            return;
        }

        // Any occurrence of the id text counts, even inside a script or attribute, and the result
        // is posted to the UI thread through BackButtonRunnable.
        boolean hasBackBtn = html.contains("backButtonId");

        MainActivity activity = (MainActivity) host;
        activity.runOnUiThread(new BackButtonRunnable(activity, hasBackBtn));
    }

    @JavascriptInterface
    public void searchForAddImageBtn(String html)
    {
        if (host == null)
        {
            return;
        }

        MainActivity activity = (MainActivity) host;
        activity.runOnUiThread(activity::invalidateOptionsMenu);
    }

    @JavascriptInterface
    public void searchForHtmlButtons(String html)
    {
        if (host == null)
        {
            return;
        }

        HtmlButtonState buttonState = new HtmlButtonState(html);

        MainActivity activity = (MainActivity) host;
        // The new state is stored on the activity before invalidateOptionsMenu, so the rebuilt
        // menu reads this page's buttons rather than the previous page's.
        activity.optionsMenuState = buttonState;
        activity.invalidateOptionsMenu();
    }

    @JavascriptInterface
    public void clickBackBtn(final String html)
    {
        String js = JsScripts.backButtonScript;

        // Without a backButtonId element there is nothing to click, so the target becomes a real
        // page URL, PORTAL_URL followed by the login data's first page, and the WebView navigates
        // there instead of running a script.
        if (!html.contains("backButtonId"))
        {
            js = MainActivity.PORTAL_URL + loginData.getFirstPage();
        }

        if (host != null)
        {
            ((MainActivity) host).loadUrlOnUiThread(js);
        }
    }

    @JavascriptInterface
    public void clickToolbarAction(String html)
    {
        // Only pages containing actionBtnId get the script that clicks the element with that id.
        if (!html.contains("actionBtnId"))
        {
            return;
        }

        if (host != null)
        {
            ((MainActivity) host).loadUrlOnUiThread(JsScripts.actionButtonScript);
        }
    }

    @JavascriptInterface
    public void clickActionUpdateButton(String html)
    {
        if (!html.contains("actionUpdateBtnId"))
        {
            return;
        }

        if (host != null)
        {
            ((MainActivity) host).loadUrlOnUiThread(JsScripts.actionUpdateButtonScript);
        }
    }

    @JavascriptInterface
    public void retrievePageTitle(final String html)
    {
        // this is to ensure it only searches for title in specific pages

        if (!html.contains("titleId"))
        {
            return;
        }

        // The injected script calls back into onTitleChanged with the innerHTML of the titleId
        // element, completing a round trip from page to bridge to page and back.
        if (host != null)
        {
            ((MainActivity) host).loadUrlOnUiThread("javascript:window.Android.onTitleChanged(document.getElementById('titleId').innerHTML)");
        }
    }

    @JavascriptInterface
    public void downloadChequeImage()
    {
    }

    @JavascriptInterface
    public void clickFilterButton(String html)
    {
        if (host == null)
        {
            return;
        }

        // The combined check comes first. A page with both class names gets the script that clicks
        // the first icon-btn inside a filters-panel, and only otherwise does the first element of
        // whichever single class is present get clicked; a page with neither gets nothing.
        if (html.contains("filters-panel") && html.contains("icon-btn"))
        {
            ((MainActivity) host).loadUrlOnUiThread(JsScripts.filtersPanelIconScript);
        }
        else if (html.contains("filters-panel"))
        {
            ((MainActivity) host).loadUrlOnUiThread(JsScripts.filtersPanelScript);
        }
        else if (html.contains("icon-btn"))
        {
            ((MainActivity) host).loadUrlOnUiThread(JsScripts.iconButtonScript);
        }
    }

    /**
     * Snapshot of one page's HTML answering ButtonPresence; each query rescans the stored string
     * with contains, so an id such as addBtnIdX also counts as addBtnId.
     */
    public static final class HtmlButtonState implements ButtonPresence
    {
        public final String html;

        public HtmlButtonState(String html)
        {
            this.html = html;
        }

        @Override
        public boolean hasFilterButton()
        {
            return html.contains("filterBtnId");
        }

        @Override
        public boolean hasLoadTempButton()
        {
            return html.contains("loadTempBtnId");
        }

        @Override
        public boolean hasAddButton()
        {
            return html.contains("addBtnId");
        }

        @Override
        public void onDismiss()
        {

        }

        @Override
        public void onReset()
        {

        }
    }

    /**
     * javascript: URLs built once when the class loads. For example, addButtonScript becomes
     * javascript:(function(){document.getElementById('addBtnId').click();})(), a self-invoking
     * function that clicks the element, and searchForActionBtnScript sends the page's outerHTML to
     * searchForActionBtn.
     */
    public static final class JsScripts
    {
        public static final String addButtonScript = String.format("javascript:(function(){document.getElementById('%s').click();})()","addBtnId");
        public static final String loadTempButtonScript = String.format("javascript:(function(){document.getElementById('%s').click();})()","loadTempBtnId");
        public static final String filterButtonScript = String.format("javascript:(function(){document.getElementById('%s').click();})()","filterBtnId");
        public static final String filtersPanelScript = String.format("javascript:(function(){document.getElementsByClassName('%s')[0].click();})()","filters-panel");
        public static final String filtersPanelIconScript = String.format("javascript:(function(){document.querySelector('.%s .%s').click();})()","filters-panel","icon-btn");
        public static final String iconButtonScript = String.format("javascript:(function(){document.getElementsByClassName('%s')[0].click();})()","icon-btn");
        public static final String actionButtonScript = String.format("javascript:(function(){document.getElementById('%s').click();})()","actionBtnId");
        public static final String actionUpdateButtonScript = String.format("javascript:(function(){document.getElementById('%s').click();})()","actionUpdateBtnId");
        public static final String backButtonScript = String.format("javascript:(function(){document.getElementById('%s').click();})()","backButtonId");
        public static final String searchForActionBtnScript = String.format("javascript:window.Android.%s(document.documentElement.outerHTML);","searchForActionBtn");
    }
}
