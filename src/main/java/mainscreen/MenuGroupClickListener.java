package mainscreen;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.core.view.GravityCompat;

import cy.com.netinfo.crdb_burundi.main.MainActivity;
import cy.com.netinfo.crdb_burundi.models.Menu;

/**
 * A side-menu group with sub-items is left to the list, which expands it. A group without
 * sub-items opens its page and closes the drawer.
 */
public final class MenuGroupClickListener implements ExpandableListView.OnGroupClickListener {

    public final MainActivity activity;

    public MenuGroupClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        Menu menu = activity.menuAdapter.getGroup(groupPosition);
        if (menu.hasSubMenuItems()) {
            return false;
        }
        activity.showLoadingIndicator();
        activity.webView.loadUrl(MainActivity.PORTAL_URL + menu.gethRef());
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
