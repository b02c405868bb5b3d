/*
 * Reads the reply to an ID image upload: a MobileStatus and a "data" wrapper whose
 * registrationOcrRsResponse holds name, sex, ID number and expiry date fields. The field getters
 * reach through both levels and return null whenever data or the inner record is missing, so
 * callers need no null checks on the nesting. The inner record's toString renders its six fields
 * as JSON text.
 */
package cy.com.netinfo.crdb_burundi.services.response;

import cy.com.netinfo.crdb_burundi.models.MobileStatus;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class UploadIdImageResponse {

    @SerializedName("mobileStatus")
    private MobileStatus mobileStatus;

    @SerializedName("data")
    private UploadData data;

    public MobileStatus getMobileStatus() {
        return mobileStatus;
    }

    /**
     * Shared null guard for every field getter: null when "data" was absent, otherwise the nested
     * record, which may itself be null.
     */
    public RegistrationOcrRsResponse getRegistrationOcrResponse() {
        return data == null ? null : data.registrationOcrRsResponse;
    }

    /**
     * Calls getRegistrationOcrResponse twice, once to test and once to read; the same pattern
     * serves each field getter below, giving null when the record or the field is missing.
     */
    public String getFirstName() {
        return getRegistrationOcrResponse() == null ? null : getRegistrationOcrResponse().firstName;
    }

    public String getLastName() {
        return getRegistrationOcrResponse() == null ? null : getRegistrationOcrResponse().lastName;
    }

    public String getMiddleName() {
        return getRegistrationOcrResponse() == null ? null : getRegistrationOcrResponse().middleName;
    }

    public String getIdNumber() {
        return getRegistrationOcrResponse() == null ? null : getRegistrationOcrResponse().idNumber;
    }

    public String getExpiryDate() {
        return getRegistrationOcrResponse() == null ? null : getRegistrationOcrResponse().expiryDate;
    }

    public String getSex() {
        return getRegistrationOcrResponse() == null ? null : getRegistrationOcrResponse().sex;
    }

    public class RegistrationOcrRsResponse {

        @SerializedName("expiryDate")
        private String expiryDate;

        @SerializedName("firstName")
        private String firstName;

        @SerializedName("middleName")
        private String middleName;

        @SerializedName("lastName")
        private String lastName;

        @SerializedName("sex")
        private String sex;

        @SerializedName("idNumber")
        private String idNumber;

        /**
         * Builds a JSONObject from the six fields; org.json stores no key for a null value, so
         * missing fields are left out. If put throws, it prints the stack trace and falls back to
         * Object's default toString.
         */
        @Override
        public String toString() {
            JSONObject jsonObject = new JSONObject();
            try {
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
     * The "data" payload: the OCR record read from the uploaded ID image.
     */
    public final class UploadData {
        @SerializedName("registrationOcrRsResponse")
        private RegistrationOcrRsResponse registrationOcrRsResponse;
    }
}
