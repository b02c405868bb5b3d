/*
 * Immutable payload carrying a PIN and its confirmation together with the user identifier,
 * language and session identifier. The constructor is the only place values are set, and each
 * becomes a JSON field under its annotated key.
 */
package cy.com.netinfo.crdb_burundi.services.request;

import com.google.gson.annotations.SerializedName;

public class PinValidationRequest {

    @SerializedName("pin")
    private final String pin;

    /**
     * Stored and sent alongside pin unchanged; this class never compares the two values.
     */
    @SerializedName("confirmPin")
    private final String confirmPin;

    @SerializedName("userId")
    private final String userId;

    @SerializedName("lang")
    private final String lang;

    @SerializedName("sessionId")
    private final String sessionId;

    public PinValidationRequest(String pin, String confirmPin, String userId, String lang, String sessionId) {
        this.pin = pin;
        this.confirmPin = confirmPin;
        this.userId = userId;
        this.lang = lang;
        this.sessionId = sessionId;
    }

    public String getConfirmPin() {
        return confirmPin;
    }

    public String getLang() {
        return lang;
    }

    public String getPin() {
        return pin;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }
}
