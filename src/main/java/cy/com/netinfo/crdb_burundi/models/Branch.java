/*
 * Models a bank branch or ATM location that Gson fills from the JSON keys named in the
 * annotations, and that Android passes between components as a Parcel. writeToParcel and the
 * Parcel constructor move the fourteen JSON-backed fields plus mLocation in one fixed order, and
 * CREATOR rebuilds instances through that constructor. Coordinates, distance and codes stay as the
 * strings received. getBranchServices turns the facilities list into display text, and hasDistance
 * reports whether a distance was supplied.
 */
package cy.com.netinfo.crdb_burundi.models;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class Branch implements Parcelable {

    /**
     * Most string fields start as "", so a getter returns an empty string rather than null when
     * the object comes from the no-arg constructor and the key is never set; mEmail and
     * mFacilities have no such default and may be null.
     */
    @SerializedName("name")
    private String mName = "";
    @SerializedName("fax_number")
    private String mFaxNumber = "";
    @SerializedName("email")
    private String mEmail;
    @SerializedName("type")
    private String mType = "";
    @SerializedName("longitude")
    private String mLongitude = "";
    @SerializedName("latitude")
    private String mLatitude = "";
    @SerializedName("telephone")
    private String mTelephone = "";
    @SerializedName("address")
    private String mAddress = "";
    @SerializedName("district")
    private String mDistrict = "";
    @SerializedName("postal_code")
    private String mPostalCode = "";
    @SerializedName("city")
    private String mCity = "";
    @SerializedName("facilities")
    private List<String> mFacilities;
    @SerializedName("distance")
    private String mDistance = "";
    @SerializedName("branch_code")
    private String mBranchCode = "";
    /**
     * Not bound to a JSON key by annotation and has no getter here; in the shown code it only
     * travels through the parcel.
     */
    private Location mLocation;

    /**
     * Gson can create instances through this constructor, which lets the field initializers above
     * take effect for keys missing from the JSON.
     */
    public Branch() {
        // Empty constructor
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a parcel carries no field
     * names, so changing one side alone shifts every later value into the wrong field.
     */
    public Branch(Parcel in) {
        mName = in.readString();
        mFaxNumber = in.readString();
        mEmail = in.readString();
        mType = in.readString();
        mLongitude = in.readString();
        mLatitude = in.readString();
        mTelephone = in.readString();
        mAddress = in.readString();
        mDistrict = in.readString();
        mPostalCode = in.readString();
        mCity = in.readString();
        // Returns null when a null list was written, so mFacilities can still be null after a
        // round trip.
        mFacilities = in.createStringArrayList();
        mDistance = in.readString();
        mBranchCode = in.readString();
        mLocation = in.readParcelable(Location.class.getClassLoader());
    }

    public static final Creator<Branch> CREATOR = new Creator<Branch>() {
        public final Branch createFromParcel(Parcel in) {
            return new Branch(in);
        }

        public final Branch[] newArray(int size) {
            return new Branch[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getBranchCode() {
        return mBranchCode;
    }

    /**
     * A branch without facilities (mFacilities has no default) gets the withdrawal-only text. The
     * match is exact and case-sensitive, so any other spelling yields the withdrawal-only text.
     */
    public String getBranchServices() {
        if (mFacilities != null && mFacilities.contains("ATM with deposit option")) {
            return "ATM with cash withdrawal and deposit options";
        } else {
            return "ATM with cash withdrawal option";
        }
    }

    public String getCity() {
        return mCity;
    }

    public String getDistance() {
        return mDistance;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getEmail() {
        return mEmail;
    }

    public List<String> getFacilities() {
        return mFacilities;
    }

    public String getFaxNumber() {
        return mFaxNumber;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public String getName() {
        return mName;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public String getTelephone() {
        return mTelephone;
    }

    public String getType() {
        return mType;
    }

    /**
     * Treats both null and the "" default as no distance.
     */
    public boolean hasDistance() {
        return mDistance != null && !mDistance.isEmpty();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mName);
        out.writeString(mFaxNumber);
        out.writeString(mEmail);
        out.writeString(mType);
        out.writeString(mLongitude);
        out.writeString(mLatitude);
        out.writeString(mTelephone);
        out.writeString(mAddress);
        out.writeString(mDistrict);
        out.writeString(mPostalCode);
        out.writeString(mCity);
        out.writeStringList(mFacilities);
        out.writeString(mDistance);
        out.writeString(mBranchCode);
        // Location is itself Parcelable; a null mLocation is written as null and read back as
        // null.
        out.writeParcelable(mLocation, flags);
    }
}
