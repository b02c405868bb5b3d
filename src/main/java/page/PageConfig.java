package page;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * How the toolbar and drawer look for a page: the dashboard shows the logo and the drawer
 * indicator; other pages show their title, and a page with its own back button gets the back arrow
 * with the drawer locked shut.
 */
public final class PageConfig {

    public static final PageConfig DASHBOARD = new PageConfig(null, false, true, DrawerLayout.LOCK_MODE_UNLOCKED);

    private final String title;
    private final boolean showsTitle;
    private final boolean showsDrawerIndicator;
    private final int drawerLockMode;

    public PageConfig(String title, boolean showsTitle, boolean showsDrawerIndicator, int drawerLockMode) {
        this.title = title;
        this.showsTitle = showsTitle;
        this.showsDrawerIndicator = showsDrawerIndicator;
        this.drawerLockMode = drawerLockMode;
    }

    /** A page other than the dashboard; its title comes from the page itself (onTitleChanged). */
    public static PageConfig forPage(boolean hasBackButton) {
        return new PageConfig(null, true, !hasBackButton,
                hasBackButton ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public String getTitle() {
        return title;
    }

    public boolean showsTitle() {
        return showsTitle;
    }

    public boolean showsDrawerIndicator() {
        return showsDrawerIndicator;
    }

    public int getDrawerLockMode() {
        return drawerLockMode;
    }
}
