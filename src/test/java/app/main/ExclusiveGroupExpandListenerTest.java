/*
 * Checks that ExclusiveGroupExpandListener collapses an open group of an ExpandableListView when
 * another group is expanded. After expanding group 0 and then group 1, only group 1 is expected to
 * stay expanded.
 */
package app.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import testsupport.TestHost;

@RunWith(RobolectricTestRunner.class)
public class ExclusiveGroupExpandListenerTest {

    @Before
    public void setUp() {
        TestHost.prepare();
    }

    @Test
    public void expandingAGroupCollapsesTheOneOpenBefore() {
        ExpandableListView list = new ExpandableListView(RuntimeEnvironment.getApplication());
        List<Map<String, String>> groups = Arrays.asList(Collections.singletonMap("n", "a"), Collections.singletonMap("n", "b"));
        // Two groups share one child list, which is just enough data for both groups to exist and
        // expand.
        List<List<Map<String, String>>> children = Arrays.asList(groups, groups);
        list.setAdapter(new SimpleExpandableListAdapter(list.getContext(), groups, android.R.layout.simple_list_item_1,
                new String[]{"n"}, new int[]{android.R.id.text1}, children, android.R.layout.simple_list_item_1,
                new String[]{"n"}, new int[]{android.R.id.text1}));
        // The listener gets the list itself so it can collapse the other groups when one expands.
        list.setOnGroupExpandListener(new ExclusiveGroupExpandListener(list));

        list.expandGroup(0);
        list.expandGroup(1);

        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));
    }
}
