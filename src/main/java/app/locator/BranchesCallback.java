package app.locator;

import a4.z2_2;

import android.view.View;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.models.Branch;
import cy.com.netinfo.crdb_burundi.services.response.BranchesResponse;

import java.util.List;

import t9.a0_2;
import t9.b_2;

public final class BranchesCallback extends z2_2 {

  public final LocatorFragment fragment;

  public BranchesCallback(LocatorFragment locatorFragment) {
    this.fragment = locatorFragment;
  }

  @Override
  public final void a(b_2<BranchesResponse> call,
                a0_2<BranchesResponse> response) {
    // Only the first branch of a non-empty list is shown. A null body or an empty list leaves the
    // explanation unchanged.
    if(response.b != null && response.b.getmBranchList().size() > 0) {
      List<Branch> list = response.b.getmBranchList();
      Branch branch = list.get(0);
      fragment.explanationView.setVisibility(View.VISIBLE);
      fragment.setExplanationText(fragment.z(R.string.locator_explanation_text) + branch.getName());
    }
  }

  /**
   * A failed call leaves the explanation unchanged.
   */
  @Override
  public final void j(Throwable t) {
  }
}
