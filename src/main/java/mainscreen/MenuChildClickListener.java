/*
 * Handles a tap on a side-menu sub-item by showing the loading state, loading the sub-item's page
 * into the main WebView and then closing the drawer.
 */
package mainscreen;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.core.view.GravityCompat;

import cy.com.netinfo.crdb_burundi.main.MainActivity;

/** A side-menu sub-item opens its page and closes the drawer. */
public final class MenuChildClickListener implements ExpandableListView.OnChildClickListener {

    public final MainActivity activity;

    public MenuChildClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        activity.showLoadingIndicator();
        // The child's href is appended to PORTAL_URL as it stands, so it must be the path part
        // only.
        activity.webView.loadUrl(MainActivity.PORTAL_URL + activity.menuAdapter.getChild(groupPosition, childPosition).gethRef());
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true tells the list the click is handled, so it does nothing more with it.
        return true;
    }
}
