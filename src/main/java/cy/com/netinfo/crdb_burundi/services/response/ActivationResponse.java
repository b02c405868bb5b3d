/*
 * Reads an activation reply into a MobileStatus and a "data" object holding the device identifier
 * and share key. Each getter returns null when its JSON key was absent from the reply.
 */
package cy.com.netinfo.crdb_burundi.services.response;

import cy.com.netinfo.crdb_burundi.models.MobileStatus;

import com.google.gson.annotations.SerializedName;

public class ActivationResponse {

    @SerializedName("mobileStatus")
    private MobileStatus mobileStatus;

    @SerializedName("data")
    private ActivationData activationData;

    public ActivationData getActivationData() {
        return activationData;
    }

    public MobileStatus getMobileStatus() {
        return mobileStatus;
    }

    /**
     * Inner class with no setters, so its two values come only from the parsed "data" object.
     */
    public class ActivationData {

        @SerializedName("nettellerDeviceId")
        private String nettellerDeviceId;

        @SerializedName("shareKey")
        private String shareKey;

        public String getNettellerDeviceId() {
            return nettellerDeviceId;
        }

        public String getShareKey() {
            return shareKey;
        }
    }


}
