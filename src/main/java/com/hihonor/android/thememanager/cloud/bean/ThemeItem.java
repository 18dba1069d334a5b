/*
 * Pairs an OnlineThemeResource with a thumbnail path and an int source type. Items are created
 * through Builder and can travel between processes as a Parcelable. The Parcel layout is thumbnail
 * path, source type, then the nested resource written with writeParcelable, and the Parcel
 * constructor reads them back in that order. clone also copies the nested resource, so changing a
 * clone's resource leaves the original alone. isSameTheme compares a ThemeInfo with an item by
 * their titles.
 */
package com.hihonor.android.thememanager.cloud.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.common.ThemeInfo;

import unnamed.LogUtil2;

public class ThemeItem implements Cloneable, Parcelable {
    private static final String TAG = "ThemeItem";

    private OnlineThemeResource mOnlineThemeResource;

    private int mThemeSourceType;

    private String mThumbnailPath;

    @NonNull
    @Override
    public ThemeItem clone() throws CloneNotSupportedException {
        try {
            Object object = super.clone();
            if (object instanceof ThemeItem) {
                ThemeItem item = (ThemeItem) object;

                if (mOnlineThemeResource != null) {
                    item.mOnlineThemeResource = mOnlineThemeResource.clone();
                }
                return item;
            }
        } catch (CloneNotSupportedException e) {
            // if failed, the exception will be thrown to the caller
            throw e;
        }
        return null;
    }

    private ThemeItem(Builder builder) {
        mThumbnailPath = builder.thumbnailPath;
        mThemeSourceType = builder.themeSourceType;
        mOnlineThemeResource = builder.onlineThemeResource;
    }

    /**
     * Must mirror writeToParcel's order: path, type, then resource.
     */
    protected ThemeItem(Parcel in) {
        mThumbnailPath = in.readString();
        mThemeSourceType = in.readInt();
        // readParcelable needs a class loader that can find OnlineThemeResource; a resource
        // written as null comes back as null.
        mOnlineThemeResource = in.readParcelable(OnlineThemeResource.class.getClassLoader());
    }

    /**
     * Returns true when any of the four pairings of the info's title or cnTitle with the
     * resource's title or cnTitle are equal. For example, an info of ("Sea", "Hai") against a
     * resource of ("Ocean", "Hai") matches on cnTitle. TextUtils.equals counts two nulls as equal,
     * so an info and a resource that both lack cnTitle count as the same theme.
     */
    public static boolean isSameTheme(ThemeInfo themeInfo, ThemeItem themeItem) {
        if (themeInfo == null || themeItem == null
                || themeItem.getOnlineThemeResource() == null) {
            LogUtil2.error(TAG, "isSameTheme: info or item is null");
            return false;
        }

        String title = themeInfo.title;
        String cnTitle = themeInfo.cnTitle;
        String comTitle = themeItem.getOnlineThemeResource().title;
        String comCntitle = themeItem.getOnlineThemeResource().cnTitle;

        if (!TextUtils.equals(title, comTitle) && !TextUtils.equals(title, comCntitle)
                && !TextUtils.equals(cnTitle, comTitle) && !TextUtils.equals(cnTitle, comCntitle)) {
            return false;
        }

        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OnlineThemeResource getOnlineThemeResource() {
        return mOnlineThemeResource;
    }

    public String getThumbnailPath() {
        return mThumbnailPath;
    }

    /**
     * The only setter, so the thumbnail path can be filled in after the item is built; the other
     * two fields change only through clone or unparcelling.
     */
    public void setThumbnailPath(String thumbnailPath) {
        this.mThumbnailPath = thumbnailPath;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(mThumbnailPath);
        dest.writeInt(mThemeSourceType);
        // flags are passed on so the nested resource is written in the same context.
        dest.writeParcelable(mOnlineThemeResource, flags);
    }

    public static final Parcelable.Creator<ThemeItem> CREATOR = new Parcelable.Creator<ThemeItem>() {
        @Override
        public ThemeItem createFromParcel(Parcel in) {
            return new ThemeItem(in);
        }

        @Override
        public ThemeItem[] newArray(int size) {
            return new ThemeItem[size];
        }
    };

    public static class Builder {
        /**
         * Source type used when setThemeSourceType is never called.
         */
        private int themeSourceType = 0;

        private OnlineThemeResource onlineThemeResource;

        private String thumbnailPath;

        /**
         * Copies the builder's current values, so later builder calls do not affect an item
         * already built.
         */
        public ThemeItem build() {
            return new ThemeItem(this);
        }

        public Builder setOnlineThemeResource(OnlineThemeResource onlineThemeResource) {
            this.onlineThemeResource = onlineThemeResource;
            return this;
        }

        public Builder setThemeSourceType(int themeSourceType) {
            this.themeSourceType = themeSourceType;
            return this;
        }

        public Builder setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
            return this;
        }
    }
}
