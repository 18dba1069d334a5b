/*
 * A Parcelable enum of local content kinds that writes only its int code. CREATOR reads that code
 * back through valueOf(int), which maps any out-of-range value to ICON. Each code equals the
 * constant's position, so VALUES[type] returns the matching constant.
 */
package com.hihonor.android.thememanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

public enum LocalType implements Parcelable {
    ICON(0),
    CATEGORY_WALLPAPER(1),
    GALLERY_WALLPAPER(2),
    CATEGORY_RECOMMENDED(3),
    CATEGORY_MY_WALLPAPER(4),
    BIG_THEME(5),
    SMALL_THEME(6);

    private static final int ENUM_MAX_SIZE = 6;
    private static final int ENUM_MIN_SIZE = 0;
    public static final String LOCAL_TYPE_KEY = "local_type";
    public static final Creator<LocalType> CREATOR = new Creator<LocalType>() {
        public LocalType createFromParcel(Parcel source) {
            return LocalType.valueOf(source.readInt());
        }

        public LocalType[] newArray(int size) {
            return new LocalType[size];
        }
    };
    /**
     * Cached once because values() returns a new array on each call.
     */
    private static final LocalType[] VALUES = values();
    private int mType = 0;

    public static LocalType valueOf(int type) {
        // Example: valueOf(7) and valueOf(-1) both return ICON, and valueOf(5) returns BIG_THEME.
        if (type < 0 || type > 6) {
            return VALUES[0];
        }
        return VALUES[type];
    }

    private LocalType(int type) {
        this.mType = type;
    }

    private LocalType(Parcel in) {
        this.mType = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public int getType() {
        return this.mType;
    }

    public void writeToParcel(Parcel out, int flag) {
        out.writeInt(this.mType);
    }
}
