package cy.com.netinfo.crdb_burundi.services.response;

import cy.com.netinfo.crdb_burundi.models.MobileStatus;

import serialization.FieldName;

public class AuthenticationResponse {

    /**
     * Fields are public and also have getters, so callers can read or overwrite them directly.
     */
    @FieldName("mobileStatus")
    public MobileStatus mobileStatus;

    @FieldName("data")
    public AuthenticationData data;

    public AuthenticationData getData() {
        return data;
    }

    public MobileStatus getMobileStatus() {
        return mobileStatus;
    }

    /**
     * Static nested class, so it can be created without an enclosing AuthenticationResponse.
     */
    public static class AuthenticationData {

        @FieldName("mPinExists")
        private boolean mPinExists;

        @FieldName("otpType")
        private String otpType;

        @FieldName("userId")
        private String userId;

        /**
         * A primitive int, so it reads 0 unless a value is assigned.
         */
        @FieldName("expirationTime")
        private int expirationTime;

        @FieldName("sessionId")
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

        /**
         * The getter name keeps the "m" from the field name mPinExists.
         */
        public boolean ismPinExists() {
            return mPinExists;
        }

    }

}
