package mainscreen;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.main.MainActivity;

/**
 * The main screen's drawer toggle. Opening the drawer refreshes what it shows from the server: the
 * unread notification count and the profile picture.
 */
public final class MainDrawerToggle extends ActionBarDrawerToggle {

    public final MainActivity host;

    public MainDrawerToggle(Activity activity, MainActivity host, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.host = host;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        MainActivity.fetchUnreadNotifications(host);
    }
}
