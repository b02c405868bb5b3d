/*
 * Reads a menu update reply: a MobileStatus plus a "data" block with an image string under "img"
 * and a count of unread notifications.
 */
package cy.com.netinfo.crdb_burundi.services.response;

import cy.com.netinfo.crdb_burundi.models.MobileStatus;

import com.google.gson.annotations.SerializedName;

public class UpdateMenuResponse {
    @SerializedName("mobileStatus")
    private MobileStatus mobileStatus;


    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public MobileStatus getMobileStatus() {
        return mobileStatus;
    }
    public class Data {
        @SerializedName("img")
        private String img;

        /**
         * Primitive int, so a reply without this key gives 0 rather than null.
         */
        @SerializedName("unreadNotifications")
        private int unreadNotifications;

        public String getImg() {
            return img;
        }

        public int getUnreadNotifications() {
            return unreadNotifications;
        }
    }
}
