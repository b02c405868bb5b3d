package cy.com.netinfo.crdb_burundi.services.response;

import cy.com.netinfo.crdb_burundi.models.MobileStatus;

import serialization.FieldName;

public class ActivationResponse {

    @FieldName("mobileStatus")
    private MobileStatus mobileStatus;

    /**
     * The "data" label fills activationData, whose name differs from the label.
     */
    @FieldName("data")
    private ActivationData activationData;

    public ActivationData getActivationData() {
        return activationData;
    }

    public MobileStatus getMobileStatus() {
        return mobileStatus;
    }

    /**
     * Non-static inner class, so every instance is tied to an enclosing ActivationResponse.
     */
    public class ActivationData {

        @FieldName("nettellerDeviceId")
        private String nettellerDeviceId;

        @FieldName("shareKey")
        private String shareKey;

        public String getNettellerDeviceId() {
            return nettellerDeviceId;
        }

        public String getShareKey() {
            return shareKey;
        }
    }


}
