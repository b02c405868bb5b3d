/*
 * Reads a login reply into a MobileStatus and a LoginData taken from the "data" key; @Keep stops
 * code shrinking from removing or renaming the class.
 */
package cy.com.netinfo.crdb_burundi.services.response;

import androidx.annotation.Keep;

import cy.com.netinfo.crdb_burundi.models.LoginData;
import cy.com.netinfo.crdb_burundi.models.MobileStatus;

import com.google.gson.annotations.SerializedName;

@Keep
public class LoginResponse {

    @SerializedName("mobileStatus")
    private MobileStatus mobileStatus;

    @SerializedName("data")
    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public MobileStatus getMobileStatus() {
        return mobileStatus;
    }
}
