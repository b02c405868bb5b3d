/*
 * Payload of image data held as a String, a language code and an integer type, all set through
 * setters and serialized under their annotated keys.
 */
package cy.com.netinfo.crdb_burundi.services.request;

import com.google.gson.annotations.SerializedName;

public class UploadImageRequest {

    @SerializedName("imageBytes")
    private String imageBytes;

    @SerializedName("lang")
    private String lang;

    /**
     * A primitive int, so it is sent as 0 when setType is never called.
     */
    @SerializedName("type")
    private int type;

    public String getImageBytes() {
        return imageBytes;
    }

    public String getLang() {
        return lang;
    }

    public int getType() {
        return type;
    }

    public void setImageBytes(String imageBytes) {
        this.imageBytes = imageBytes;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setType(int type) {
        this.type = type;
    }
}
