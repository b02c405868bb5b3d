/*
 * Wraps one session identifier, sent as the "sessionId" JSON field and fixed at construction.
 */
package cy.com.netinfo.crdb_burundi.services.request;

import com.google.gson.annotations.SerializedName;

public class UpdateMenuRequest {

    @SerializedName("sessionId")
    private String sessionId;


    public UpdateMenuRequest(String sessionId) {
        this.sessionId = sessionId;
    }
}
