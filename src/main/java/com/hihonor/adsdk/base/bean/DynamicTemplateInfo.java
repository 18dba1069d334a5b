/*
 * Describes one dynamic template: its id, a version string, minimum and maximum SDK version
 * strings, ad type, ad specs type, file URL, file size and an md5 string. The same class serves
 * three roles. It is a Room entity in table "DynamicTemplate" keyed by templateId, a Gson model
 * whose fields are all marked @Expose with explicit JSON names, and a Parcelable whose write and
 * read methods share one fixed field order. toString lists every field for logging.
 */
package com.hihonor.adsdk.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
@Entity(tableName = "DynamicTemplate")
public class DynamicTemplateInfo implements Parcelable {

    /**
     * JSON name, Room column and field name are all "templateId"; as the primary key it must be
     * non-null when the row is stored.
     */
    @Expose
    @SerializedName("templateId")
    @ColumnInfo(name = "templateId")
    @PrimaryKey
    @NonNull
    private String templateId;

    /**
     * Versions are kept as raw strings; nothing in this class parses or compares them.
     */
    @Expose
    @SerializedName("version")
    @ColumnInfo(name = "version")
    private String version;

    /**
     * Stored as text, so any range check against the running SDK must parse it elsewhere.
     */
    @Expose
    @SerializedName("minSdkVersion")
    @ColumnInfo(name = "minSdkVersion")
    private String minSdkVersion;

    @Expose
    @SerializedName("maxSdkVersion")
    @ColumnInfo(name = "maxSdkVersion")
    private String maxSdkVersion;

    /**
     * Plain int, so a JSON payload without "adType" leaves it at 0.
     */
    @Expose
    @SerializedName("adType")
    @ColumnInfo(name = "adType")
    private int adType;

    @Expose
    @SerializedName("adSpecsType")
    @ColumnInfo(name = "adSpecsType")
    private String adSpecsType;

    /**
     * Held as given; this class neither fetches the file nor checks the URL.
     */
    @Expose
    @SerializedName("templateFileUrl")
    @ColumnInfo(name = "templateFileUrl")
    private String templateFileUrl;

    /**
     * A long keeps large sizes from overflowing; an absent JSON value leaves it at 0.
     */
    @Expose
    @SerializedName("fileSize")
    @ColumnInfo(name = "fileSize")
    private long fileSize;

    /**
     * Stored as a plain string; no hashing or comparison happens in this class.
     */
    @Expose
    @SerializedName("md5")
    @ColumnInfo(name = "md5")
    private String md5;

    public DynamicTemplateInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same nine-step order writeToParcel uses: four strings, an int, two strings, a
     * long, and a final string.
     */
    protected DynamicTemplateInfo(Parcel in) {
        templateId = in.readString();
        version = in.readString();
        minSdkVersion = in.readString();
        maxSdkVersion = in.readString();
        // adType sits between the version strings and adSpecsType in the parcel, so moving it on
        // one side only would misread every field after it.
        adType = in.readInt();
        adSpecsType = in.readString();
        templateFileUrl = in.readString();
        fileSize = in.readLong();
        md5 = in.readString();
    }

    /**
     * Android locates this static CREATOR by name to rebuild instances from a Parcel.
     */
    public static final Creator<DynamicTemplateInfo> CREATOR = new Creator<DynamicTemplateInfo>() {
        @Override
        public DynamicTemplateInfo createFromParcel(Parcel in) {
            return new DynamicTemplateInfo(in);
        }

        @Override
        public DynamicTemplateInfo[] newArray(int size) {
            return new DynamicTemplateInfo[size];
        }
    };

    public String getAdSpecsType() {
        return adSpecsType;
    }

    public int getAdType() {
        return adType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getMaxSdkVersion() {
        return maxSdkVersion;
    }

    public String getMd5() {
        return md5;
    }

    public String getMinSdkVersion() {
        return minSdkVersion;
    }

    public String getTemplateFileUrl() {
        return templateFileUrl;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getVersion() {
        return version;
    }

    public void setAdSpecsType(String adSpecsType) {
        this.adSpecsType = adSpecsType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setMaxSdkVersion(String maxSdkVersion) {
        this.maxSdkVersion = maxSdkVersion;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMinSdkVersion(String minSdkVersion) {
        this.minSdkVersion = minSdkVersion;
    }

    public void setTemplateFileUrl(String templateFileUrl) {
        this.templateFileUrl = templateFileUrl;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(templateId);
        dest.writeString(version);
        dest.writeString(minSdkVersion);
        dest.writeString(maxSdkVersion);
        dest.writeInt(adType);
        dest.writeString(adSpecsType);
        dest.writeString(templateFileUrl);
        dest.writeLong(fileSize);
        dest.writeString(md5);
    }

    /**
     * Strings are shown in single quotes and numbers bare, so a null string appears as 'null' in
     * the output.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DynamicTemplateInfo{");
        sb.append("templateId='").append(templateId).append('\'');
        sb.append(", version='").append(version).append('\'');
        sb.append(", minSdkVersion='").append(minSdkVersion).append('\'');
        sb.append(", maxSdkVersion='").append(maxSdkVersion).append('\'');
        sb.append(", adType=").append(adType);
        sb.append(", adSpecsType='").append(adSpecsType).append('\'');
        sb.append(", templateFileUrl='").append(templateFileUrl).append('\'');
        sb.append(", fileSize=").append(fileSize);
        sb.append(", md5='").append(md5).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
