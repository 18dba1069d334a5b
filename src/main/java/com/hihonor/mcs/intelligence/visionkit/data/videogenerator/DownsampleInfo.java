/*
 * Gives one time span of a video, start and end in milliseconds, and the float downsampling rate
 * used inside it. It is sent between processes as a Parcelable, where writeToParcel and the Parcel
 * constructor use the same order of fields.
 */
package com.hihonor.mcs.intelligence.visionkit.data.videogenerator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 视频降采样不同时间段的视频参数信息
 */
public class DownsampleInfo implements Parcelable {
    /**
     * 降采样信息的Parcelable创建器
     */
    public static final Parcelable.Creator<DownsampleInfo> CREATOR = new Parcelable.Creator<DownsampleInfo>() {
        /**
         * 从序列化的parcel对象中生成实体类
         */
        @Override
        public DownsampleInfo createFromParcel(Parcel parcel) {
            // Hands the parcel to the protected constructor, which reads start, end and rate in
            // write order.
            return new DownsampleInfo(parcel);
        }

        /**
         * 创建降采样信息数组
         */
        @Override
        public DownsampleInfo[] newArray(int size) {
            // Returns an array of nulls of the given size, for Parcel to fill.
            return new DownsampleInfo[size];
        }
    };

    /**
     * 降采样参数结束时间戳,单位ms
     */
    private long downsampleET;

    /**
     * 降采样参数开始时间戳,单位ms
     */
    private long downsampleST;

    /**
     * 降采样率
     */
    private float downsampleRate;

    /**
     * 降采样信息的默认构造
     */
    public DownsampleInfo() {
    }

    /**
     * 构造器
     *
     * @param st       起始时间
     * @param et       结束时间
     * @param fRate    降采样率
     */
    public DownsampleInfo(long st, long et, float fRate) {
        // The arguments come as start, end, rate, which differs from the order the fields are
        // declared in. Check callers against this signature.
        downsampleST = st;
        downsampleET = et;
        downsampleRate = fRate;
    }

    /**
     * 从parcel对象构造
     *
     * @param in parcel对象
     */
    protected DownsampleInfo(Parcel in) {
        // Reads the start time first, even though the end time is declared first. Reading must
        // follow writeToParcel's order (long ST, long ET, float rate), not the declaration order.
        downsampleST = in.readLong();
        downsampleET = in.readLong();
        downsampleRate = in.readFloat();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    public long getDownsampleET() {
        return downsampleET;
    }

    /**
     * The rate is a float, so it can be fractional; no range is checked.
     */
    public float getDownsampleRate() {
        return downsampleRate;
    }

    public long getDownsampleST() {
        return downsampleST;
    }

    public void setDownsampleET(long downsampleET) {
        this.downsampleET = downsampleET;
    }

    public void setDownsampleRate(float downsampleRate) {
        this.downsampleRate = downsampleRate;
    }

    public void setDownsampleST(long downsampleST) {
        this.downsampleST = downsampleST;
    }

    @Override
    public String toString() {
        // For example, it prints "DownsampleInfo{downsampleST=0, downsampleET=1000,
        // downsampleRate=0.5}".
        return "DownsampleInfo{"
                + "downsampleST=" + downsampleST
                + ", downsampleET=" + downsampleET
                + ", downsampleRate=" + downsampleRate
                + '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Writes the long start, the long end, then the float rate. Changing this order also needs
        // the Parcel constructor changed.
        dest.writeLong(downsampleST);
        dest.writeLong(downsampleET);
        dest.writeFloat(downsampleRate);
    }
}
