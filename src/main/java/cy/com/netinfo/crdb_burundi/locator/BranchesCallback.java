/*
 * Receives the branch-list service reply for LocatorActivity. Both success and failure hide the
 * progress bar. A reply with a body refills the activity's shared branches list and passes it to
 * the current placeholder fragment, but only when that fragment implements
 * LocatorActivity.BranchCallback.
 */
package cy.com.netinfo.crdb_burundi.locator;

import android.view.View;

import callbacks.ServiceCallback;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.services.response.BranchesResponse;

import retrofit2.Call;
import retrofit2.Response;

public final class BranchesCallback extends ServiceCallback<BranchesResponse>
{
	public final LocatorActivity activity;

	@Override
	public final void onResponse(Call<BranchesResponse> call, Response<BranchesResponse> response)
	{
		activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
		if(response.body() != null && activity.getPlaceholderFragment() instanceof LocatorActivity.BranchCallback)
		{
			// The list is cleared and refilled in place, so the object handed to the fragment is
			// always activity.branches itself.
			activity.branches.clear();
			activity.branches.addAll(response.body().getmBranchList());
			((LocatorActivity.BranchCallback)activity.getPlaceholderFragment()).setBranches(activity.branches);
		}
	}

	@Override
	public final void onFailure(Throwable t)
	{
		activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
	}

	public BranchesCallback(LocatorActivity locatorActivity)
	{
		activity = locatorActivity;
	}
}
