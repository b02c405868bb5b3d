package cy.com.netinfo.crdb_burundi.services.request;

import serialization.FieldName;

/**
 * The activation call's body, filled through setters by the last wizard step. pin and confirmPin
 * stay null (and are left out of the JSON) when the user already has a PIN.
 */
public class ActivationRequest {

    @FieldName("userId")
    private String userId;

    @FieldName("lang")
    private String language;

    @FieldName("password")
    private String password;

    @FieldName("model")
    private String model;

    @FieldName("operatingSystem")
    private String operatingSystem;

    @FieldName("deviceId")
    private String deviceId;

    @FieldName("otp")
    private String otp;

    @FieldName("sessionId")
    private String sessionId;

    @FieldName("pin")
    private String pin;

    @FieldName("confirmPin")
    private String confirmPin;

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
