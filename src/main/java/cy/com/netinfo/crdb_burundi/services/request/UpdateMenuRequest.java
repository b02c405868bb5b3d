package cy.com.netinfo.crdb_burundi.services.request;

import serialization.FieldName;

/**
 * Holds only the session id, with no getter.
 */
public class UpdateMenuRequest {

    @FieldName("sessionId")
    private String sessionId;


    public UpdateMenuRequest(String sessionId) {
        this.sessionId = sessionId;
    }
}
