package app.sidemenu;

import cy.com.netinfo.crdb_burundi.models.Menu;

import java.util.Comparator;

/** Orders the side menu's menus by their sequence numbers. */
public final class MenuSequenceComparator implements Comparator<Menu> {

    @Override
    public int compare(Menu first, Menu second) {
        return Integer.compare(first.getSequenceNo(), second.getSequenceNo());
    }
}
