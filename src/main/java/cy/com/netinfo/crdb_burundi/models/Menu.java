/*
 * Describes one top-level menu entry with its key, link, title, order number and optional SubMenu
 * children. Gson reads it, and it is passed as a Parcel whose field order writeToParcel and the
 * constructor share.
 */
package cy.com.netinfo.crdb_burundi.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class Menu implements Parcelable {

    @SerializedName("bundleKey")
    private final String bundleKey;
    @SerializedName("hRef")
    private final String hRef;
    @SerializedName("title")
    private final String title;
    @SerializedName("sequenceNo")
    private final int sequenceNo;
    @SerializedName("subMenus")
    private final List<SubMenu> subMenus;

    public Menu(Parcel in) {
        bundleKey = in.readString();
        hRef = in.readString();
        title = in.readString();
        sequenceNo = in.readInt();
        subMenus = in.createTypedArrayList(SubMenu.CREATOR);
    }

    public static final Creator<Menu> CREATOR = new Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel in) {
            return new Menu(in);
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBundleKey() {
        return bundleKey;
    }

    /**
     * Maps the bundle key to a drawable name by turning each dot into an underscore, so
     * "bank.online.banking.home" becomes "bank_online_banking_home"; the dot is escaped because
     * replaceAll takes a regex. getIdentifier returns 0 when no such drawable exists.
     */
    public int getIconId(Context context) {
        String resourceName = bundleKey.replaceAll("\\.", "_");
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public List<SubMenu> getSubMenus() {
        return subMenus;
    }

    public String getTitle() {
        return title;
    }

    public String gethRef() {
        return hRef;
    }

    /**
     * Null and empty lists both mean the menu has no children.
     */
    public boolean hasSubMenuItems() {
        return subMenus != null && !subMenus.isEmpty();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(bundleKey);
        out.writeString(hRef);
        out.writeString(title);
        out.writeInt(sequenceNo);
        // SubMenu writes no nested list, so the parceled tree stops at two levels.
        out.writeTypedList(subMenus);
    }
}
