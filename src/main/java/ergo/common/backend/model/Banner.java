/*
 * Parcelable banner from the API whose fields are written and read back in one fixed order.
 */
package ergo.common.backend.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notice from the API with a title, a text and an image. The timestamp tells banners apart.
 */
public class Banner implements Parcelable {

    /**
     * Parcelable requires this static CREATOR to rebuild a Banner, and arrays of it, from a
     * Parcel.
     */
    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(final Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(final int size) {
            return new Banner[size];
        }
    };

    private boolean showable;
    private long timestamp;
    private LocalizedString title;
    private LocalizedString description;
    private LocalizedString url;

    /**
     * Reads in exactly writeToParcel's order: showable, timestamp, title, description, url;
     * changing the order on only one side makes every later field read wrong.
     */
    private Banner(final Parcel in) {
        // showable travels as an int, 1 or 0, and any non-zero value reads back as true.
        showable = in.readInt() != 0;
        timestamp = in.readLong();
        // LocalizedString's class loader lets the nested Parcelable be found when the parcel is
        // read.
        title = in.readParcelable(LocalizedString.class.getClassLoader());
        description = in.readParcelable(LocalizedString.class.getClassLoader());
        url = in.readParcelable(LocalizedString.class.getClassLoader());
    }

    public boolean isShowable() {
        return showable;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public LocalizedString getTitle() {
        return title;
    }

    public LocalizedString getDescription() {
        return description;
    }

    /**
     * @return the address of the banner image
     */
    public LocalizedString getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // A Banner holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(showable ? 1 : 0);
        dest.writeLong(timestamp);
        dest.writeParcelable(title, flags);
        dest.writeParcelable(description, flags);
        dest.writeParcelable(url, flags);
    }
}
