/*
 * Holds the branch list for a fragment, filled from the "branches-list" argument when created and
 * replaced later through setBranches from the locator's callback; subclasses draw this list and
 * override search, which does nothing here.
 */
package app.branches;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cy.com.netinfo.crdb_burundi.locator.LocatorActivity;
import cy.com.netinfo.crdb_burundi.models.Branch;

import java.util.ArrayList;
import java.util.List;

import app.main.BaseFragment;

public class BranchFragmentBase extends BaseFragment implements LocatorActivity.BranchCallback
{
	public final ArrayList<Branch> branches;

	public BranchFragmentBase()
	{
		branches = new ArrayList<>();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		final Bundle arguments = getArguments();
		// Needs arguments set as create() does; when create() got a null list the key is absent
		// and the list stays empty.
		ArrayList<Branch> branchList = arguments.getParcelableArrayList("branches-list");
		if(branchList != null)
			branches.addAll(branchList);
	}

	public static <T extends BranchFragmentBase> BranchFragmentBase create(Class<T> fragmentClass, ArrayList<Branch> branches)
	{
		final Bundle args = new Bundle();
		if(branches != null)
			args.putParcelableArrayList("branches-list", branches);

		try
		{
			// Reflection needs a public no-argument constructor; on failure a plain
			// BranchFragmentBase is returned instead of the requested subclass.
			BranchFragmentBase fragment = fragmentClass.newInstance();
			fragment.setArguments(args);
			return fragment;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return new BranchFragmentBase();
		}
	}

	@Override
	public void setBranches(List<Branch> branches)
	{
		this.branches.clear();
		this.branches.addAll(branches);
	}

	@Override
	public void search(String keyword) {}
}
