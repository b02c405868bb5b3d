/*
 * Reads a PIN validation reply: a MobileStatus and a "data" block holding only an integer
 * expiration time.
 */
package cy.com.netinfo.crdb_burundi.services.response;

import cy.com.netinfo.crdb_burundi.models.MobileStatus;

import com.google.gson.annotations.SerializedName;

public class PinValidationResponse {

    @SerializedName("mobileStatus")
    public MobileStatus mobileStatus;

    @SerializedName("data")
    public PinValidationData data;

    public PinValidationData getData() {
        return data;
    }

    public MobileStatus getMobileStatus() {
        return mobileStatus;
    }
    /**
     * Inner class with no setters; expirationTime reads as 0 when the key is missing, because the
     * field is a primitive int.
     */
    public class PinValidationData {

        @SerializedName("expirationTime")
        private int expirationTime;

        public int getExpirationTime() {
            return expirationTime;
        }
    }


}
