/*
 * Filters a list of branches off the UI thread and hands the result to a listener. The constructor
 * starts the task at once on the shared thread pool. The background step keeps branches whose
 * lower-cased name or address contains the search text and whose type equals the status.
 * onPostExecute then passes the result to the listener on the UI thread.
 */
package cy.com.netinfo.crdb_burundi.locator;

import android.os.AsyncTask;

import cy.com.netinfo.crdb_burundi.models.Branch;

import java.util.ArrayList;
import java.util.List;

public final class BranchFilterTask extends AsyncTask
{
	public Listener listener;

	public BranchFilterTask(ArrayList branches, String search, String status, Listener listener)
	{
		this.listener = listener;
		executeOnExecutor(THREAD_POOL_EXECUTOR, new Object[]{branches, search, status});
	}

	@Override
	public final Object doInBackground(Object[] params)
	{
		List branches = (List)params[0];
		ArrayList list = new ArrayList();
		String search = (String)params[1];
		String status = (String)params[2];
		// With both criteria null, the input list object itself is returned unchanged rather than
		// a filtered copy.
		if(search != null || status != null)
		{
			for(Branch branch : (List<Branch>)branches)
			{
				String name = branch.getName().toLowerCase();
				String address = branch.getAddress().toLowerCase();
				// A branch is kept once, when it meets every criterion given.
				if(search != null && !(name.contains(search) || address.contains(search)))
					continue;
				// A null status accepts every type, so a search alone filters only by name and
				// address.
				if(status == null || branch.getType().equals(status))
					list.add(branch);
			}

			branches = list;
		}
		return branches;
	}

	@Override
	public final void onPostExecute(Object result)
	{
		if(listener != null)
			listener.onBranchesFiltered(((List) (result)));
	}


	public interface Listener
	{
		void onBranchesFiltered(List<Branch> list);

	}
}
