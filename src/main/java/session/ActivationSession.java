/*
 * Holds the activation wizard's values as public fields and flattens them into a Parcel, so the
 * session survives the screen being recreated. The Parcel constructor reads the fields back in the
 * order that writeToParcel writes them, and CREATOR lets the platform rebuild the object.
 */
package session;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The wizard's state across its pages: written by the page callbacks, read by the later pages,
 * and kept over a restart of the screen.
 */
public class ActivationSession implements Parcelable {

    public String userId;
    public String password;
    public String language;
    public String sessionId;
    public String serverUserId;
    public String otpType;
    public String pin;
    /**
     * Seconds.
     */
    public int expirationTime;
    public boolean skipStep;

    public ActivationSession() {
    }

    /**
     * Reads in the same order that writeToParcel writes. A new field must go at the same position
     * in both, or every later value is read into the wrong field.
     */
    protected ActivationSession(Parcel in) {
        userId = in.readString();
        password = in.readString();
        language = in.readString();
        sessionId = in.readString();
        serverUserId = in.readString();
        otpType = in.readString();
        pin = in.readString();
        expirationTime = in.readInt();
        // A boolean is written as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        skipStep = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(password);
        dest.writeString(language);
        dest.writeString(sessionId);
        dest.writeString(serverUserId);
        dest.writeString(otpType);
        dest.writeString(pin);
        dest.writeInt(expirationTime);
        dest.writeByte((byte) (skipStep ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means no field holds a file descriptor.
        return 0;
    }

    public static final Creator<ActivationSession> CREATOR = new Creator<ActivationSession>() {
        @Override
        public ActivationSession createFromParcel(Parcel in) {
            return new ActivationSession(in);
        }

        @Override
        public ActivationSession[] newArray(int size) {
            return new ActivationSession[size];
        }
    };
}
