/*
 * Parcelable, Gson-adapted pair of ints, a position that starts at 1 and a tag that starts at 0,
 * each logged when set. The parcel layout is position then tag; the Parcel constructor and
 * writeToParcel must keep that same order or the values swap.
 */
package com.hihonor.adsdk.base.net.request;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.adsdk.aptprocess.GsonTypeAdapter;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * <p>Position tag information</p>
 * */
@Keep
@GsonTypeAdapter
public class PositionTag implements Parcelable {

    public static final Creator<PositionTag> CREATOR = new Creator<PositionTag>() {
        @Override
        public PositionTag createFromParcel(Parcel in) {
            return new PositionTag(in);
        }

        @Override
        public PositionTag[] newArray(int size) {
            return new PositionTag[size];
        }
    };
    private static final String TAG = "PositionTag";
    /**
     * position id.
     */
    private int position = 1;

    /**
     * position tag.
     */
    private int tag;

    /**
     * Leaves the defaults in place, position 1 and tag 0, until the setters run.
     */
    public PositionTag() {
    }

    /**
     * Reads in the order writeToParcel writes, position first and then tag.
     */
    protected PositionTag(Parcel in) {
        position = in.readInt();
        tag = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Get the Position Id.
     *
     * @return position id.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Get the Position Tag.
     *
     * @return position tag.
     */
    public int getTag() {
        return tag;
    }

    /**
     * IntRange only drives lint checks; a value of 0 or below is stored unchanged at runtime.
     */
    public void setPosition(@IntRange(from = 1) int position) {
        this.position = position;
        AdLogger.info(TAG, "setPosition: position=" + position);
    }

    public void setTag(int tag) {
        this.tag = tag;
        AdLogger.info(TAG, "setTag: tag=" + tag);
    }

    @NonNull
    @Override
    public String toString() {
        return "PositionTag{"
                + "position=" + position
                + ", tag=" + tag
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeInt(tag);
    }
}
