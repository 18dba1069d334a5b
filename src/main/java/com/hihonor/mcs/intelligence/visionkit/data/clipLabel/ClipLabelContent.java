/*
 * Holds one label hit, a label id and its confidence level, and moves it across a Parcel as two
 * ints that writeToParcel and the Parcel constructor handle in the same order.
 */
package com.hihonor.mcs.intelligence.visionkit.data.clipLabel;

import android.os.Parcel;
import android.os.Parcelable;

public class ClipLabelContent implements Parcelable {

    public static final Parcelable.Creator<ClipLabelContent> CREATOR = new Parcelable.Creator<ClipLabelContent>() {
        @Override
        public ClipLabelContent createFromParcel(Parcel source) {
            return new ClipLabelContent(source);
        }

        @Override
        public ClipLabelContent[] newArray(int size) {
            return new ClipLabelContent[size];
        }
    };

    /**
     * 标签id
     */
    public int labelId;

    /**
     * 标签的置信度等级
     */
    public int confLevel;

    public ClipLabelContent() {
    }

    public ClipLabelContent(int labelId, int confLevel) {
        this.labelId = labelId;
        this.confLevel = confLevel;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, labelId then confLevel;
     * changing the order on either side alone would silently swap the two values.
     */
    protected ClipLabelContent(Parcel in) {
        labelId = in.readInt();
        confLevel = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(labelId);
        dest.writeInt(confLevel);
    }

    @Override
    public String toString() {
        // Example: labelId 7 and confLevel 2 give "[Id=7, level=2]".
        StringBuilder sb = new StringBuilder();
        sb.append("[Id=").append(labelId);
        sb.append(", level=").append(confLevel);
        sb.append("]");
        return sb.toString();
    }
}
