/*
 * Handles the nearby-branches response for a LocatorFragment. It appends the first branch's name
 * to the locator explanation string and makes the explanation visible.
 */
package app.locator;

import android.view.View;

import callbacks.ServiceCallback;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.models.Branch;
import cy.com.netinfo.crdb_burundi.services.response.BranchesResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public final class BranchesCallback extends ServiceCallback<BranchesResponse> {

  public final LocatorFragment fragment;

  public BranchesCallback(LocatorFragment locatorFragment) {
    this.fragment = locatorFragment;
  }

  @Override
  public final void onResponse(Call<BranchesResponse> call,
                Response<BranchesResponse> response) {
    // A null body or an empty list leaves the explanation hidden.
    // LocatorFragment.startLocationUpdates stops early only once it is visible, so a later call
    // searches again.
    if(response.body() != null && response.body().getmBranchList().size() > 0) {
      List<Branch> list = response.body().getmBranchList();
      Branch branch = list.get(0);
      fragment.explanationView.setVisibility(View.VISIBLE);
      fragment.setExplanationText(fragment.getString(R.string.locator_explanation_text) + branch.getName());
    }
  }

  /**
   * Failures leave the fragment unchanged.
   */
  @Override
  public final void onFailure(Throwable t) {
  }
}
