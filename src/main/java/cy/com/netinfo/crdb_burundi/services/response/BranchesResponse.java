/*
 * Parses the "branches" JSON array into a list of Branch; getmBranchList returns that same list,
 * or null when the key is absent.
 */
package cy.com.netinfo.crdb_burundi.services.response;

import cy.com.netinfo.crdb_burundi.models.Branch;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BranchesResponse  {
    @SerializedName("branches")
    private List<Branch> mBranchList;

    public List<Branch> getmBranchList() {
        return mBranchList;
    }
}
