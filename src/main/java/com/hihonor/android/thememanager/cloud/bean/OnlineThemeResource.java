/*
 * Describes one online theme resource as eight public String fields. They can be filled by Gson
 * from the provider's data JSON, by the full constructor, or from a Parcel. writeToParcel and
 * CREATOR must handle the fields in the same order, collectionId through cnTitle, so a new field
 * has to be added at the same place in both. clone returns a shallow copy, which shares nothing
 * mutable because every field is a String.
 */
package com.hihonor.android.thememanager.cloud.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class OnlineThemeResource implements Cloneable, Parcelable {
    /**
     * Sent to the provider with serviceId by CloudThemeUtils.downloadThumbnailPri, both in the
     * Bundle and in the tag JSON.
     */
    public String collectionId;

    public String serviceId;

    public String resourceType;

    public String version;

    public String onlineUri;

    public String previewUri;

    /**
     * Compared against ThemeInfo titles by both isSameTheme methods; only ThemeItem.isSameTheme
     * also looks at cnTitle.
     */
    public String title;

    public String cnTitle;

    @NonNull
    @Override
    public OnlineThemeResource clone() throws CloneNotSupportedException {
        try {
            Object object = super.clone();
            if (object instanceof OnlineThemeResource) {
                return (OnlineThemeResource) object;
            }
        } catch (CloneNotSupportedException e) {
            // if failed, the exception will be assigned to the caller
            throw e;
        }
        return null;
    }

    public OnlineThemeResource(String collectionId, String serviceId, String resourceType,
            String version, String onlineUri, String previewUri, String title, String cnTitle) {
        this.collectionId = collectionId;
        this.serviceId = serviceId;
        this.resourceType = resourceType;
        this.version = version;
        this.onlineUri = onlineUri;
        this.previewUri = previewUri;
        this.title = title;
        this.cnTitle = cnTitle;
    }

    /**
     * Uses the no-argument constructor and assigns each field in the order writeToParcel wrote it.
     */
    public static final Parcelable.Creator<OnlineThemeResource> CREATOR = new Parcelable.Creator<OnlineThemeResource>() {
        @Override
        public OnlineThemeResource createFromParcel(Parcel in) {
            OnlineThemeResource resource = new OnlineThemeResource();
            resource.collectionId = in.readString();
            resource.serviceId = in.readString();
            resource.resourceType = in.readString();
            resource.version = in.readString();
            resource.onlineUri = in.readString();
            resource.previewUri = in.readString();
            resource.title = in.readString();
            resource.cnTitle = in.readString();
            return resource;
        }

        @Override
        public OnlineThemeResource[] newArray(int size) {
            return new OnlineThemeResource[size];
        }
    };

    /**
     * Needed by CREATOR, which sets the fields one by one after construction.
     */
    public OnlineThemeResource() {}

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(collectionId);
        dest.writeString(serviceId);
        dest.writeString(resourceType);
        dest.writeString(version);
        dest.writeString(onlineUri);
        dest.writeString(previewUri);
        dest.writeString(title);
        dest.writeString(cnTitle);
    }
}
