/*
 * Pairs a name string with a version string, with value equality and Parcel transport. equals and
 * hashCode both use exactly these two fields, so instances can serve as hash keys as long as
 * neither field is changed through a setter while stored. writeToParcel and the Parcel constructor
 * share a name-then-version order, and CREATOR rebuilds objects through that constructor.
 */
package com.hihonor.mcs.intelligence.visionkit.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * ResourceInfo
 */
public class ResourceInfo implements Parcelable {
    /**
     * 静态常量包含了一个实现了Parcelable接口的类的 CREATOR 字段
     */
    public static final Parcelable.Creator<ResourceInfo> CREATOR =
            new Parcelable.Creator<ResourceInfo>() {
                public ResourceInfo createFromParcel(Parcel in) {
                    return new ResourceInfo(in);
                }

                public ResourceInfo[] newArray(int size) {
                    return new ResourceInfo[size];
                }
            };
    private String name;
    private String version;

    public ResourceInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }

    /**
     * Order mirrors writeToParcel: name first, then version.
     */
    protected ResourceInfo(Parcel in) {
        name = in.readString();
        version = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(version);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain ResourceInfo, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResourceInfo info = (ResourceInfo) o;
        // Objects.equals treats two nulls as equal, so ResourceInfo(null, null) equals another
        // ResourceInfo(null, null) and both hash alike.
        return Objects.equals(name, info.name) && Objects.equals(version, info.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, version);
    }
}
