/*
 * Reads only the "mobileStatus" object of a reply; Gson skips any other keys in the JSON.
 */
package cy.com.netinfo.crdb_burundi.services.response;

import cy.com.netinfo.crdb_burundi.models.MobileStatus;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("mobileStatus")
    private MobileStatus mobileStatus;

    public MobileStatus getMobileStatus() {
        return mobileStatus;
    }
}
