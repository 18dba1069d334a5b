/*
 * Parcelable lock-screen item that adds relationId to the fields inherited from ItemInfo.
 * Parceling writes the superclass fields first and relationId last, and the parcel constructor
 * reads them back in that order. equals accepts any of several identity matches, and the accessors
 * mainly expose inherited fields, with the file name stored in packageName.
 */
package com.hihonor.android.thememanager.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MagicLockScreenInfo extends ItemInfo {

    private static final String TAG = "MagicLockScreenInfo";

    public static final Parcelable.Creator<MagicLockScreenInfo> CREATOR = new Parcelable.Creator<MagicLockScreenInfo>() {
        @Override
        public MagicLockScreenInfo createFromParcel(Parcel source) {
            return new MagicLockScreenInfo(source);
        }

        @Override
        public MagicLockScreenInfo[] newArray(int size) {
            return new MagicLockScreenInfo[size];
        }
    };

    private String relationId;

    public MagicLockScreenInfo() {
        super();
    }

    public MagicLockScreenInfo(Parcel in) {
        super(in);
        // Must be read after super(in) because writeToParcel writes relationId after the
        // superclass fields; changing either order corrupts the data read back.
        relationId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(relationId);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MagicLockScreenInfo)) {
            return false;
        }
        MagicLockScreenInfo magicLockScreenInfo = (MagicLockScreenInfo) obj;
        if (serviceId > 0 && serviceId == magicLockScreenInfo.serviceId) {
            return true;
        }
        if (!TextUtils.isEmpty(getFileName()) && !TextUtils.isEmpty(magicLockScreenInfo.getFileName())
                && getFileName().equals(magicLockScreenInfo.getFileName())) {
            return true;
        }
        if (!TextUtils.isEmpty(getTitle()) && !TextUtils.isEmpty(magicLockScreenInfo.getTitle())
                && !TextUtils.isEmpty(getDesigner()) && !TextUtils.isEmpty(magicLockScreenInfo.getDesigner())
                && getTitle().equals(magicLockScreenInfo.getTitle())
                && getDesigner().equals(magicLockScreenInfo.getDesigner())) {
            return true;
        }
        String otherUrl = magicLockScreenInfo.downloadUrl;
        return !TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(otherUrl) && downloadUrl.equals(otherUrl);
    }

    public String getBriefInfo() {
        return briefInfo;
    }

    public String getCNTitle() {
        return cnTitle;
    }

    public String getDesigner() {
        return designer;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * The file name lives in the inherited packageName field, so this getter and setFileName share
     * storage with any other use of packageName.
     */
    public String getFileName() {
        return packageName;
    }

    public String getRelationId() {
        return relationId;
    }

    public int getSize() {
        return size;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setBriefInfo(String picInfo) {
        this.briefInfo = picInfo;
    }

    public void setCNTitle(String cnTitle) {
        this.cnTitle = cnTitle;
    }

    public void setDesigner(String designer) {
        this.designer = designer;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileName(String filePackageName) {
        this.packageName = filePackageName;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }
}
