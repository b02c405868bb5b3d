/*
 * Maps the reply to an authentication call: a MobileStatus and a "data" block with whether a PIN
 * exists, the OTP type, user identifier, expiration time and session identifier. Both top-level
 * fields are public as well as reachable through getters.
 */
package cy.com.netinfo.crdb_burundi.services.response;

import cy.com.netinfo.crdb_burundi.models.MobileStatus;

import com.google.gson.annotations.SerializedName;

public class AuthenticationResponse {

    @SerializedName("mobileStatus")
    public MobileStatus mobileStatus;

    @SerializedName("data")
    public AuthenticationData data;

    public AuthenticationData getData() {
        return data;
    }

    public MobileStatus getMobileStatus() {
        return mobileStatus;
    }

    /**
     * Static nested, unlike the data classes of the other responses, so an instance needs no
     * enclosing AuthenticationResponse.
     */
    public static class AuthenticationData {

        @SerializedName("mPinExists")
        private boolean mPinExists;

        @SerializedName("otpType")
        private String otpType;

        @SerializedName("userId")
        private String userId;

        /**
         * Primitive int, so a reply without this key reads as 0.
         */
        @SerializedName("expirationTime")
        private int expirationTime;

        @SerializedName("sessionId")
        private String sessionId;

        public int getExpirationTime() {
            return expirationTime;
        }

        public String getOtpType() {
            return otpType;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getUserId() {
            return userId;
        }

        public boolean ismPinExists() {
            return mPinExists;
        }

    }

}
