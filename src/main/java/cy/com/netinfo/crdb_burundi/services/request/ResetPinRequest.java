/*
 * Carries a device identifier and one-time code, with the language read from SystemInfo when the
 * request is constructed.
 */
package cy.com.netinfo.crdb_burundi.services.request;

import app.main.SystemInfo;

import com.google.gson.annotations.SerializedName;

public class ResetPinRequest {

    @SerializedName("lang")
    private String lang;

    @SerializedName("nettellerDeviceId")
    private String nettellerDeviceId;

    /**
     * Written to JSON as "totp", not "otp".
     */
    @SerializedName("totp")
    private String otp;

    public ResetPinRequest(String nettellerDeviceId, String otp) {

        this.lang = SystemInfo.getLanguageCode();
        this.nettellerDeviceId = nettellerDeviceId;
        this.otp = otp;
    }
}
