/*
 * Holds the session returned after login: session id, user names, last-login date and time, page
 * addresses and a menu tree of Menu and SubMenu objects. Gson fills it from the annotated JSON
 * keys, and it crosses components as a Parcel, with writeToParcel and the Parcel constructor
 * sharing one field order. getHomeMenu searches the menu list by bundle key, and getLastLogin
 * reformats the stored date and time for display. Only img and sessionId can change after
 * construction, through their setters.
 */
package cy.com.netinfo.crdb_burundi.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

@Keep
public class LoginData implements Parcelable {

    /**
     * Display format produced by getLastLogin: day, month and year joined by dots, then " | " and
     * the 24-hour time.
     */
    private static final SimpleDateFormat LAST_LOGIN = new SimpleDateFormat("dd.MM.yyyy | HH:mm", Locale.US);
    @SerializedName("sessionId")
    private String sessionId;
    @SerializedName("img")
    private String img;

    @SerializedName("mobileMenuList")
    private final ArrayList<Menu> mobileMenuList;
    @SerializedName("startingPage")
    private final String startingPage;
    @SerializedName("firstPage")
    private final String firstPage;
    @SerializedName("logout")
    private final String logout;
    @SerializedName("firstName")
    private final String firstName;
    @SerializedName("lastName")
    private final String lastName;
    @SerializedName("notificationsPage")
    private final String notificationsPage;
    @SerializedName("lastLoginDate")
    private final String lastLoginDate;
    @SerializedName("lastLoginTime")
    private final String lastLoginTime;

    /**
     * The order must match writeToParcel field for field; the menu list is rebuilt with
     * Menu.CREATOR, which in turn rebuilds each SubMenu.
     */
    public LoginData(Parcel in) {
        mobileMenuList = in.createTypedArrayList(Menu.CREATOR);
        startingPage = in.readString();
        firstPage = in.readString();
        sessionId = in.readString();
        logout = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        lastLoginDate = in.readString();
        lastLoginTime = in.readString();
        img = in.readString();
        notificationsPage = in.readString();
    }

    public static final Creator<LoginData> CREATOR = new Creator<LoginData>() {
        @Override
        public LoginData createFromParcel(Parcel in) {
            return new LoginData(in);
        }

        @Override
        public LoginData[] newArray(int size) {
            return new LoginData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFirstPage() {
        return firstPage;
    }

    /**
     * Returns the first menu whose bundle key is exactly "bank.online.banking.home", or null when
     * none matches; expects a non-null list whose menus all have non-null keys, since equals is
     * called on each key.
     */
    public Menu getHomeMenu() {
        for (Menu menu : mobileMenuList) {
            if (menu.getBundleKey().equals("bank.online.banking.home")) {
                return menu;
            }
        }
        return null;
    }

    public String getImg() {
        return img;
    }

    /**
     * Joins date and time with a space to match this input pattern, so the stored values must be
     * day-month-year with dashes and hours:minutes; text after the minutes is ignored because
     * parse need not consume the whole string.
     */
    public String getLastLogin() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);

        try {
            Date date = dateFormat.parse(lastLoginDate + " " + lastLoginTime);
            return LAST_LOGIN.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLogout() {
        return logout;
    }

    public List<Menu> getMobileMenuList() {
        return mobileMenuList;
    }

    public String getNotificationsPage() {
        return notificationsPage;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStartingPage() {
        return startingPage;
    }

    /**
     * Checks only the date; lastLoginTime may still be null or empty.
     */
    public boolean hasLastLoginInfo() {
        return lastLoginDate != null && !lastLoginDate.isEmpty();
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeTypedList pairs with createTypedArrayList in the constructor.
        out.writeTypedList(mobileMenuList);
        out.writeString(startingPage);
        out.writeString(firstPage);
        out.writeString(sessionId);
        out.writeString(logout);
        out.writeString(firstName);
        out.writeString(lastName);
        out.writeString(lastLoginDate);
        out.writeString(lastLoginTime);
        out.writeString(img);
        out.writeString(notificationsPage);
    }
}
