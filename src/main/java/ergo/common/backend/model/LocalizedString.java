package ergo.common.backend.model;

import android.os.Parcel;
import android.os.Parcelable;

import ergo.app.Settings;

/**
 * A text from the API in each of the app's languages.
 */
public class LocalizedString implements Parcelable {

    public static final Creator<LocalizedString> CREATOR = new Creator<LocalizedString>() {
        @Override
        public LocalizedString createFromParcel(final Parcel in) {
            return new LocalizedString(in);
        }

        @Override
        public LocalizedString[] newArray(final int size) {
            return new LocalizedString[size];
        }
    };

    private String et;
    private String en;
    private String ru;

    private LocalizedString(final Parcel in) {
        et = in.readString();
        en = in.readString();
        ru = in.readString();
    }

    /**
     * @return the text in the given language; Estonian, the app's default language, for any
     * other language; null when there is no value
     */
    public static String get(final LocalizedString value, final String language) {
        if (value == null) {
            return null;
        }
        if (Settings.Value.LANGUAGE_EN.equals(language)) {
            return value.en;
        }
        if (Settings.Value.LANGUAGE_RU.equals(language)) {
            return value.ru;
        }
        return value.et;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(et);
        dest.writeString(en);
        dest.writeString(ru);
    }
}
