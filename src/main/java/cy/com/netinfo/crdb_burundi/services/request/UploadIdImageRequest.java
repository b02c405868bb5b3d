/*
 * Carries one image as a String under the "imageBytes" JSON key, set through the setter after
 * creation.
 */
package cy.com.netinfo.crdb_burundi.services.request;

import com.google.gson.annotations.SerializedName;

public class UploadIdImageRequest {

    @SerializedName("imageBytes")
    private String imageBytes;

    public String getImageBytes() {
        return imageBytes;
    }

    public void setImageBytes(String imageBytes) {
        this.imageBytes = imageBytes;
    }
}
