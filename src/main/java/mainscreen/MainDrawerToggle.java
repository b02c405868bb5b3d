package mainscreen;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.main.MainActivity;

import drawable.ArrowDrawable;

/**
 * The main screen's drawer toggle. Opening the drawer refreshes what it shows from the server: the
 * unread notification count and the profile picture.
 */
public final class MainDrawerToggle extends ActionBarDrawerToggle {

    public final MainActivity host;
    public final ArrowDrawable arrowDrawable;
    /** Gets the toolbar's navigation clicks while the drawer indicator is off (null: none). */
    public View.OnClickListener toolbarNavigationClickListener;

    public MainDrawerToggle(Activity activity, MainActivity host, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.host = host;
        setDrawerArrowDrawable(arrowDrawable = new ArrowDrawable(toolbar.getContext()));
        setToolbarNavigationClickListener(v -> {
            if (toolbarNavigationClickListener != null) {
                toolbarNavigationClickListener.onClick(v);
            }
        });
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        MainActivity.fetchUnreadNotifications(host);
    }
}
