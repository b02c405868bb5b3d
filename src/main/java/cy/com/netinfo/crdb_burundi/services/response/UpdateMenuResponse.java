package cy.com.netinfo.crdb_burundi.services.response;

import cy.com.netinfo.crdb_burundi.models.MobileStatus;

import serialization.FieldName;

public class UpdateMenuResponse {
    @FieldName("mobileStatus")
    private MobileStatus mobileStatus;


    @FieldName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public MobileStatus getMobileStatus() {
        return mobileStatus;
    }
    /**
     * Inner class tied to its UpdateMenuResponse; the primitive unreadNotifications reads 0 unless
     * assigned.
     */
    public class Data {
        @FieldName("img")
        private String img;

        @FieldName("unreadNotifications")
        private int unreadNotifications;

        public String getImg() {
            return img;
        }

        public int getUnreadNotifications() {
            return unreadNotifications;
        }
    }
}
