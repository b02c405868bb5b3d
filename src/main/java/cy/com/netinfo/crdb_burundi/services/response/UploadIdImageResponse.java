package cy.com.netinfo.crdb_burundi.services.response;

import cy.com.netinfo.crdb_burundi.models.MobileStatus;

import serialization.FieldName;

import org.json.JSONObject;

public class UploadIdImageResponse {

    @FieldName("mobileStatus")
    private MobileStatus mobileStatus;

    @FieldName("data")
    private UploadData data;

    public MobileStatus getMobileStatus() {
        return mobileStatus;
    }

    public RegistrationOcrRsResponse getRegistrationOcrResponse() {
        throw null;
    }

    public String getFirstName() {
        throw null;
    }

    public String getLastName() {
        throw null;
    }

    public String getMiddleName() {
        throw null;
    }

    public String getIdNumber() {
        throw null;
    }

    public String getExpiryDate() {
        throw null;
    }

    public String getSex() {
        throw null;
    }

    /**
     * Inner class holding the OCR fields; an instance needs an enclosing UploadIdImageResponse.
     */
    public class RegistrationOcrRsResponse {

        @FieldName("expiryDate")
        private String expiryDate;

        @FieldName("firstName")
        private String firstName;

        @FieldName("middleName")
        private String middleName;

        @FieldName("lastName")
        private String lastName;

        @FieldName("sex")
        private String sex;

        @FieldName("idNumber")
        private String idNumber;

        /**
         * Returns a JSON object string built from the six fields.
         */
        @Override
        public String toString() {
            JSONObject jsonObject = new JSONObject();
            try {
                // In org.json, putting a null value removes the key, so null fields are left out
                // of the output.
                jsonObject.put("expiryDate",expiryDate);
                jsonObject.put("firstName",firstName);
                jsonObject.put("lastName",lastName);
                jsonObject.put("middleName",middleName);
                jsonObject.put("sex",sex);
                jsonObject.put("idNumber",idNumber);

                return jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return super.toString();
            }
        }
    }

    /**
     * Declares no fields, so nothing from the "data" payload is kept.
     */
    public final class UploadData {
    }
}
