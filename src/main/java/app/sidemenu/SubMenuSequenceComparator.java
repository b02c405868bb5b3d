package app.sidemenu;

import cy.com.netinfo.crdb_burundi.models.SubMenu;

import java.util.Comparator;

/** Orders the side menu's sub-menus by their sequence numbers. */
public final class SubMenuSequenceComparator implements Comparator<SubMenu> {

    @Override
    public int compare(SubMenu first, SubMenu second) {
        return Integer.compare(first.getSequenceNo(), second.getSequenceNo());
    }
}
