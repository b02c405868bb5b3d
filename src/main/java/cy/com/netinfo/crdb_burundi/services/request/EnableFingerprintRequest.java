/*
 * Immutable payload of a PIN, a nettellerDeviceId and a language code, serialized under the
 * annotated JSON keys; every field is final and set only by the constructor, so a built request
 * cannot change.
 */
package cy.com.netinfo.crdb_burundi.services.request;

import com.google.gson.annotations.SerializedName;

public class EnableFingerprintRequest {
    @SerializedName("pin")
    private final String pin;
    @SerializedName("nettellerDeviceId")
    private final String nettellerDeviceId;

    @SerializedName("lang")
    private final String lang;

    public EnableFingerprintRequest(String pin, String nettellerDeviceId, String lang) {
        this.pin = pin;
        this.nettellerDeviceId = nettellerDeviceId;
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }

    public String getNettellerDeviceId() {
        return nettellerDeviceId;
    }

    public String getPin() {
        return pin;
    }
}
