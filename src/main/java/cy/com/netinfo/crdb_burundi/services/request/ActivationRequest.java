/*
 * Carries the activation call's values for Gson, each field written under the JSON name in its
 * SerializedName annotation; the class holds only private fields and setters, with no logic.
 */
package cy.com.netinfo.crdb_burundi.services.request;

import com.google.gson.annotations.SerializedName;

/**
 * The activation call's body, filled through setters by the last wizard step. pin and confirmPin
 * stay null (and are left out of the JSON) when the user already has a PIN.
 */
public class ActivationRequest {

    @SerializedName("userId")
    private String userId;

    /**
     * Sent as lang, not language.
     */
    @SerializedName("lang")
    private String language;

    @SerializedName("password")
    private String password;

    @SerializedName("model")
    private String model;

    @SerializedName("operatingSystem")
    private String operatingSystem;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("otp")
    private String otp;

    @SerializedName("sessionId")
    private String sessionId;

    @SerializedName("pin")
    private String pin;

    @SerializedName("confirmPin")
    private String confirmPin;

    /**
     * Every setter stores its argument unchanged; nothing is checked or encoded here, so a caller
     * must pass each value in the form the server expects.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setConfirmPin(String confirmPin) {
        this.confirmPin = confirmPin;
    }
}
