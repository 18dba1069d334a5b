/*
 * Holds three strings (current version, branch, compatible version) and carries them between
 * processes as a Parcelable. writeToParcel writes the fields in the order current, branch,
 * compatible, and the Parcel constructor reads them back in that same order, so the two must
 * always change together. CREATOR rebuilds instances through that constructor. The no-argument
 * constructor with the setters, or the three-argument constructor, let callers fill the fields
 * directly.
 */
package com.hihonor.mcs.intelligence.visionkit.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class PresetModelVersionInfo implements Parcelable {
    public static final Creator<PresetModelVersionInfo> CREATOR = new Creator<PresetModelVersionInfo>() {
        @Override
        public PresetModelVersionInfo createFromParcel(Parcel in) {
            return new PresetModelVersionInfo(in);
        }

        @Override
        public PresetModelVersionInfo[] newArray(int size) {
            return new PresetModelVersionInfo[size];
        }
    };
    private String currentVersion;
    private String branch;
    private String compatibleVersion;

    public PresetModelVersionInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and a field written as null
     * comes back as null.
     */
    protected PresetModelVersionInfo(Parcel in) {
        currentVersion = in.readString();
        branch = in.readString();
        compatibleVersion = in.readString();
    }

    public PresetModelVersionInfo(String currentVersion, String branch, String compatibleVersion) {
        this.currentVersion = currentVersion;
        this.branch = branch;
        this.compatibleVersion = compatibleVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getCompatibleVersion() {
        return compatibleVersion;
    }

    public void setCompatibleVersion(String compatibleVersion) {
        this.compatibleVersion = compatibleVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        // Null fields print inside the quotes, for example currentVersion='null'.
        return "PresetModelInfo{"
                + "currentVersion='" + currentVersion + '\''
                + ", branch='" + branch + '\''
                + ", compatibleVersion='" + compatibleVersion + '\''
                + '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Adding a field means appending it both here and in the Parcel constructor, at the same
        // position.
        dest.writeString(currentVersion);
        dest.writeString(branch);
        dest.writeString(compatibleVersion);
    }
}
