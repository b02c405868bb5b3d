package cy.com.netinfo.crdb_burundi.services.response;

import cy.com.netinfo.crdb_burundi.models.MobileStatus;

import serialization.FieldName;

public class PinValidationResponse {

    /**
     * Fields are public as well as having getters.
     */
    @FieldName("mobileStatus")
    public MobileStatus mobileStatus;

    @FieldName("data")
    public PinValidationData data;

    public PinValidationData getData() {
        return data;
    }

    public MobileStatus getMobileStatus() {
        return mobileStatus;
    }
    /**
     * Inner class, so each instance needs an enclosing PinValidationResponse.
     */
    public class PinValidationData {

        @FieldName("expirationTime")
        private int expirationTime;

        public int getExpirationTime() {
            return expirationTime;
        }
    }


}
