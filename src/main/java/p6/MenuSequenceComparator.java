package p6;

import cy.com.netinfo.crdb_burundi.models.Menu;

import java.util.Comparator;

/** Orders the side menu's menus by their sequence numbers. The argument is the build's kind number. */
public final class MenuSequenceComparator implements Comparator<Menu> {

    public MenuSequenceComparator(int kind) {
    }

    @Override
    public int compare(Menu first, Menu second) {
        return Integer.compare(first.getSequenceNo(), second.getSequenceNo());
    }
}
