/*
 * Leaf menu entry under a Menu, holding a key, link, title and order number with no children of
 * its own; Gson fills it, and it crosses components as a Parcel.
 */
package cy.com.netinfo.crdb_burundi.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SubMenu implements Parcelable {

    @SerializedName("bundleKey")
    private final String bundleKey;
    @SerializedName("hRef")
    private final String hRef;
    @SerializedName("title")
    private final String title;
    @SerializedName("sequenceNo")
    private final int sequenceNo;

    /**
     * Reads in the order writeToParcel writes: three strings, then the int. Menu's constructor
     * reaches this through CREATOR for every child.
     */
    public SubMenu(Parcel in) {
        bundleKey = in.readString();
        hRef = in.readString();
        title = in.readString();
        sequenceNo = in.readInt();
    }

    public static final Creator<SubMenu> CREATOR = new Creator<SubMenu>() {
        @Override
        public SubMenu createFromParcel(Parcel in) {
            return new SubMenu(in);
        }

        @Override
        public SubMenu[] newArray(int size) {
            return new SubMenu[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBundleKey() {
        return bundleKey;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public String getTitle() {
        return title;
    }

    public String gethRef() {
        return hRef;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(bundleKey);
        out.writeString(hRef);
        out.writeString(title);
        // A change here needs the matching change in the Parcel constructor.
        out.writeInt(sequenceNo);
    }
}
