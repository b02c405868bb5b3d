package e0;

import cy.com.netinfo.crdb_burundi.models.SubMenu;

import java.util.Comparator;

/** Orders the side menu's sub-menus by their sequence numbers. The argument is the build's kind number. */
public final class SubMenuSequenceComparator implements Comparator<SubMenu> {

    public SubMenuSequenceComparator(int kind) {
    }

    @Override
    public int compare(SubMenu first, SubMenu second) {
        return Integer.compare(first.getSequenceNo(), second.getSequenceNo());
    }
}
