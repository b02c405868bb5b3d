/*
 * Mutable login payload of a login name, PIN, language, two device identifiers and a fingerprint
 * flag, each serialized under its annotated JSON key. It can be filled at once through the full
 * constructor, or created empty and completed with the setters; @Keep stops code shrinking from
 * removing or renaming the class.
 */
package cy.com.netinfo.crdb_burundi.services.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LoginRequest {
    @SerializedName("loginName")
    private String loginName;

    @SerializedName("pin")
    private String pin;

    @SerializedName("lang")
    private String lang;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("nettellerDeviceId")
    private String nettellerDeviceId;

    /**
     * Boxed Boolean, so it stays null after the empty constructor until setIsFingerprint is
     * called, and Gson by default leaves null fields out of the JSON.
     */
    @SerializedName("isFingerprint")
    private Boolean isFingerprint;

    /**
     * Leaves every field null so the setters can fill them one at a time.
     */
    public LoginRequest() {
    }

    public LoginRequest(String loginName, String pin, String lang, String deviceId, String nettellerDeviceId, Boolean isFingerprint) {
        this.loginName = loginName;
        this.pin = pin;
        this.lang = lang;
        this.deviceId = deviceId;
        this.nettellerDeviceId = nettellerDeviceId;
        this.isFingerprint = isFingerprint;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLang() {
        return lang;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNettellerDeviceId() {
        return nettellerDeviceId;
    }

    public String getPin() {
        return pin;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Takes a primitive boolean that is autoboxed, so this setter can store true or false but
     * cannot put the flag back to null; no getter reads it.
     */
    public void setIsFingerprint(boolean fingerprint) {
        isFingerprint = fingerprint;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setNettellerDeviceId(String nettellerDeviceId) {
        this.nettellerDeviceId = nettellerDeviceId;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
