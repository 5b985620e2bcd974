package ergo.common.backend.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The newest app version the API offers, with its description for the update prompt.
 */
public class Version implements Parcelable {

    public static final Creator<Version> CREATOR = new Creator<Version>() {
        @Override
        public Version createFromParcel(final Parcel in) {
            return new Version(in);
        }

        @Override
        public Version[] newArray(final int size) {
            return new Version[size];
        }
    };

    private int code;
    private LocalizedString description;

    private Version(final Parcel in) {
        code = in.readInt();
        description = in.readParcelable(LocalizedString.class.getClassLoader());
    }

    /**
     * @return the version code, compared with the installed one
     */
    public int getCode() {
        return code;
    }

    public LocalizedString getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(code);
        dest.writeParcelable(description, flags);
    }
}
