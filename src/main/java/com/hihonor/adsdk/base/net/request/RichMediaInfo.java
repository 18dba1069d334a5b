package com.hihonor.adsdk.base.net.request;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.hihonor.adsdk.aptprocess.GsonTypeAdapter;

/**
 * Parcelable and Gson-mapped holder for rich-media settings. In a parcel, fields are matched only
 * by position, so reader and writer must list them in the same order.
 */
@Keep
@GsonTypeAdapter
public class RichMediaInfo implements Parcelable {

    public static final Creator<RichMediaInfo> CREATOR = new Creator<RichMediaInfo>() {
        @Override
        public RichMediaInfo createFromParcel(Parcel in) {
            return new RichMediaInfo(in);
        }

        @Override
        public RichMediaInfo[] newArray(int size) {
            return new RichMediaInfo[size];
        }
    };

    /**
     * max loop message.
     */
    private int mrSize;

    /**
     * interval.
     */
    private int interval;

    /**
     * first imp.
     */
    private int fstImpNum;

    /**
     * source.
     */
    private int source;

    /**
     * control.
     */
    private boolean control;

    /**
     * All counters start at 0 and control starts at false.
     */
    public RichMediaInfo() {
    }

    /**
     * Four ints, then one byte, in exactly the order writeToParcel uses. A new field must be added
     * at the same position on both sides, or every later value shifts.
     */
    protected RichMediaInfo(Parcel in) {
        mrSize = in.readInt();
        interval = in.readInt();
        fstImpNum = in.readInt();
        source = in.readInt();
        // Any nonzero byte reads as true. The writer only emits 1 or 0.
        control = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Return fst imp num.
     *
     * @return fstImpNum.
     */
    public int getFstImpNum() {
        return fstImpNum;
    }

    /**
     * Get rich media request interval.
     *
     * @return interval.
     */
    public int getInterval() {
        return interval;
    }

    /**
     * Get max loop message.
     *
     * @return mrSize.
     */
    public int getMrSize() {
        return mrSize;
    }

    /**
     * Get ad source.
     *
     * @return source.
     */
    public int getSource() {
        return source;
    }

    /**
     * Get control info.
     *
     * @return boolean.
     */
    public boolean isControl() {
        return control;
    }

    /**
     * Set control info.
     */
    public void setControl(boolean control) {
        this.control = control;
    }

    /**
     * Set fst imp num.
     */
    public void setFstImpNum(int fstImpNum) {
        this.fstImpNum = fstImpNum;
    }

    /**
     * Set interval.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Set max loop message.
     */
    public void setMrSize(int mrSize) {
        this.mrSize = mrSize;
    }

    /**
     * Set ad source.
     */
    public void setSource(int source) {
        this.source = source;
    }

    /**
     * To string.
     *
     * @return string description.
     */
    @Override
    public String toString() {
        return "RichMediaInfo{"
                + "mrSize=" + mrSize
                + ", interval=" + interval
                + ", fstImpNum=" + fstImpNum
                + ", source=" + source
                + ", control=" + control
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: mrSize, interval, fstImpNum, source,
        // control.
        dest.writeInt(mrSize);
        dest.writeInt(interval);
        dest.writeInt(fstImpNum);
        dest.writeInt(source);
        // The boolean travels as a single byte: 1 for true, 0 for false.
        dest.writeByte((byte) (control ? 1 : 0));
    }
}
