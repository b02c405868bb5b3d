package app.main;

import android.widget.ExpandableListView;

/**
 * An {@link ExpandableListView.OnGroupExpandListener} implementation that only allows one group to be expanded at a time.
 */
public final class ExclusiveGroupExpandListener implements ExpandableListView.OnGroupExpandListener
{
    /**
     * -1 means no group has been expanded yet.
     */
    public int expandedGroup = -1;
    public final ExpandableListView listView;

    public ExclusiveGroupExpandListener(ExpandableListView listView)
    {
        this.listView = listView;
    }

    @Override
    public void onGroupExpand(int groupPosition)
    {
        // Re-expanding the same group collapses nothing. A group the user collapsed may still be
        // recorded; collapseGroup then just returns false.
        if (expandedGroup != -1 && expandedGroup != groupPosition)
        {
            listView.collapseGroup(expandedGroup);
        }

        expandedGroup = groupPosition;
    }
}
