/*
 * Feeds an expandable side menu list, where top-level menus are groups and their submenus are
 * children. The constructor copies and sorts the menus once and sorts each menu's submenus in
 * place. All position-based getters and both view builders then index into that fixed order. Ids
 * come from sequence numbers.
 */
package app.sidemenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.models.Menu;
import cy.com.netinfo.crdb_burundi.models.SubMenu;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public final class SideMenuAdapter extends BaseExpandableListAdapter {

    public final ArrayList<Menu> menus = new ArrayList<>();

    public SideMenuAdapter(@NonNull List<Menu> menus) {
        // Copying into a separate list lets the sort below reorder the adapter's copy without
        // reordering the caller's list.
        this.menus.addAll(menus);

        this.menus.sort(new MenuSequenceComparator());

        for (int idx = INITIAL_INDEX; idx < this.menus.size(); idx += 1) {
            final Menu menu = this.menus.get(idx);

            // These submenu lists belong to the Menu objects themselves, so sorting them changes
            // the order for any other code holding the same Menu; a null or empty list is skipped.
            final List<SubMenu> subMenus = menu.getSubMenus();
            if (subMenus != null && !subMenus.isEmpty())
                subMenus.sort(new SubMenuSequenceComparator());
        }
    }

    /**
     * Only called for child positions below getChildrenCount, which is zero for menus without
     * submenu items.
     */
    @Override
    public final SubMenu getChild(final int menuPosition, final int submenuPosition) { return this.menus.get(menuPosition).getSubMenus().get(submenuPosition); }

    /**
     * A submenu's sequence number is its id, so two submenus with equal numbers share an id.
     */
    @Override
    public final long getChildId(final int menuPosition, final int submenuPosition) { return this.menus.get(menuPosition).getSubMenus().get(submenuPosition).getSequenceNo(); }

    /**
     * A menu without submenu items reports INITIAL_INDEX, which is zero children; a menu with
     * three submenus reports 3.
     */
    @Override
    public final int getChildrenCount(final int menuPosition) { return this.menus.get(menuPosition).hasSubMenuItems() ? this.menus.get(menuPosition).getSubMenus().size() : INITIAL_INDEX; }

    @Override
    public final Menu getGroup(final int menuPosition) { return this.menus.get(menuPosition); }

    @Override
    public final int getGroupCount() { return this.menus.size(); }

    @Override
    public final long getGroupId(final int menuPosition) { return this.menus.get(menuPosition).getSequenceNo(); }

    @Override
    public final boolean hasStableIds() { return false; }

    @Override
    @Nullable
    public final View getChildView(
        final int menuPosition, final int submenuPosition, boolean lastChild, @Nullable View convertView, @NonNull ViewGroup parent
    ) {
        // A recycled row is reused as it is, so every value it shows is set again below, including
        // the background colour.
        if (convertView == null)
            convertView = View.inflate(parent.getContext(), R.layout.list_item_side_submenu, null);
        final Context context = parent.getContext();
        convertView.setBackgroundColor(
            ContextCompat.getColor(context, R.color.pagerUnselectedDot)
        );
        final SubMenu item = this.getChild(menuPosition, submenuPosition);

        final AppCompatTextView textView = convertView.findViewById(R.id.itemName);
        textView.setText(item.getTitle());

        // INVISIBLE rather than GONE keeps the arrow's and icon's space, so the title stays where
        // it would sit beside them.
        convertView.findViewById(R.id.itemArrow).setVisibility(View.INVISIBLE);
        convertView.findViewById(R.id.itemIcon).setVisibility(View.INVISIBLE);
        return convertView;
    }

    @Override
    public final boolean isChildSelectable(int group, int child) { return true; }

    @Override
    @Nullable
    public final View getGroupView(int menuPosition, boolean expanded, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null)
            convertView = View.inflate(parent.getContext(), R.layout.list_item_side_menu, null);

        final Menu menu = this.getGroup(menuPosition);


        final ImageView icon = convertView.findViewById(R.id.itemIcon);
        final View arrow = convertView.findViewById(R.id.itemArrow);
        final TextView textView = convertView.findViewById(R.id.itemName);

        // Only menus with submenus show the arrow, since only they can expand.
        arrow.setVisibility(menu.hasSubMenuItems() ? View.VISIBLE : View.INVISIBLE);

        icon.setImageResource(menu.getIconId(parent.getContext()));
        textView.setText(menu.getTitle());

        // On each bind the arrow animates to 90 degrees when the group is expanded and back to 0
        // when it is collapsed.
        if (menu.hasSubMenuItems())
            arrow.animate().rotation(expanded ? 90.0f : 0.0f).start();
        return convertView;
    }

    /**
     * Serves as the loop's start index and as the zero child count for menus without submenus.
     */
    public static final int INITIAL_INDEX = 0;
}
