/*
 * Wraps a server status reply that Gson fills; isFailed reads the status text and isSuccess reads
 * the status code.
 */
package cy.com.netinfo.crdb_burundi.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class MobileStatus {

    private static final String STATUS_FAILED = "Failed";
    private static final String CODE_STATUS_SUCCESS = "001";

    @SerializedName("status")
    private String status;
    @SerializedName("statusCode")
    private String statusCode;
    @SerializedName("statusDescription")
    private String statusDescription;

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    /**
     * Exact, case-sensitive match; the two checks read different fields, so both can be false at
     * once.
     */
    public boolean isFailed() {
        return status != null && STATUS_FAILED.equals(status);
    }

    public boolean isSuccess() {
        return statusCode != null && CODE_STATUS_SUCCESS.equals(statusCode);
    }
}
