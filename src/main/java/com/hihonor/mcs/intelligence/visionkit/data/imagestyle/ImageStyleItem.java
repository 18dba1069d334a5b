/*
 * One style entry with a name, style ID and icon URL that can travel through an Android Parcel.
 * The Parcel constructor reads the three strings in the order writeToParcel writes them: name,
 * styleId, then iconUrl.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagestyle;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ImageStyleItem implements Parcelable {
    public static final Parcelable.Creator<ImageStyleItem> CREATOR =
            new Parcelable.Creator<ImageStyleItem>() {
        @Override
        public ImageStyleItem createFromParcel(Parcel in) {
            return new ImageStyleItem(in);
        }

        @Override
        public ImageStyleItem[] newArray(int size) {
            return new ImageStyleItem[size];
        }
    };

    private String iconUrl;

    private String name;

    private String styleId;

    /**
     * Leaves name and styleId null; Parcel strings accept null, so such an item still parcels and
     * comes back with the same nulls.
     */
    public ImageStyleItem(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public ImageStyleItem(String name, String styleId, String iconUrl) {
        this.name = name;
        this.styleId = styleId;
        this.iconUrl = iconUrl;
    }

    /**
     * Reordering these reads without the matching writes would, for example, put the style ID into
     * name.
     */
    protected ImageStyleItem(Parcel in) {
        this.name = in.readString();
        this.styleId = in.readString();
        this.iconUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(styleId);
        dest.writeString(iconUrl);
    }
}
