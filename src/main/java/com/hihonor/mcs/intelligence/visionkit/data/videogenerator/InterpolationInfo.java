/*
 * Gives one span of a video, start and end in milliseconds, where frames are interpolated, and an
 * int count for how many frames to interpolate. It travels between processes as a Parcelable:
 * writeToParcel writes start, end and count, and the Parcel constructor reads them back in that
 * order.
 */
package com.hihonor.mcs.intelligence.visionkit.data.videogenerator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 描述插帧的范围，以及插帧的数量
 */
public class InterpolationInfo implements Parcelable {
    /**
     * 插帧信息的Parcelable创建器
     */
    public static final Parcelable.Creator<InterpolationInfo> CREATOR = new Parcelable.Creator<InterpolationInfo>() {
        /**
         * 从序列化的parcel对象中生成实体类
         */
        @Override
        public InterpolationInfo createFromParcel(Parcel parcel) {
            // Hands the parcel to the protected constructor, which reads the fields in write
            // order.
            return new InterpolationInfo(parcel);
        }

        /**
         * 创建插帧信息数组
         */
        @Override
        public InterpolationInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills.
            return new InterpolationInfo[size];
        }
    };

    /**
     * 插帧起始时间，单位ms
     */
    private long startIFTime;

    /**
     * 插帧结束时间，单位ms
     */
    private long endIFTime;

    /**
     * 插帧数
     */
    private int interpolationRate;

    /**
     * 默认构造
     */
    public InterpolationInfo() {
    }

    /**
     * 构造器
     *
     * @param startIFTime   插帧开始时间
     * @param endIFTime     插帧结束时间
     * @param interpolationRate 插帧率
     */
    public InterpolationInfo(long startIFTime, long endIFTime, int interpolationRate) {
        // Stores the values as given. Nothing checks that the start comes before the end or that
        // the count is positive.
        this.startIFTime = startIFTime;
        this.endIFTime = endIFTime;
        this.interpolationRate = interpolationRate;
    }

    /**
     * 从parcel对象构造
     *
     * @param in parcel对象
     */
    protected InterpolationInfo(Parcel in) {
        // The read order (long, long, int) has to match writeToParcel. If it does not, the fields
        // swap values and later objects in the same parcel are read from the wrong offsets.
        startIFTime = in.readLong();
        endIFTime = in.readLong();
        interpolationRate = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public long getEndIFTime() {
        return endIFTime;
    }

    /**
     * Returns the int count given at construction or by the setter, 0 by default.
     */
    public int getInterpolationRate() {
        return interpolationRate;
    }

    public long getStartIFTime() {
        return startIFTime;
    }

    public void setEndIFTime(long endIFTime) {
        this.endIFTime = endIFTime;
    }

    public void setInterpolationRate(int interpolationRate) {
        this.interpolationRate = interpolationRate;
    }

    public void setStartIFTime(long startIFTime) {
        this.startIFTime = startIFTime;
    }

    @Override
    public String toString() {
        // For example, it prints "InterpolationInfo{startIFTime=0, endIFTime=2000,
        // interpolationRate=3}".
        return "InterpolationInfo{"
                + "startIFTime=" + startIFTime
                + ", endIFTime=" + endIFTime
                + ", interpolationRate=" + interpolationRate
                + '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Writes the start time, the end time, then the count. The enclosing parameter object
        // relies on this through writeTypedList.
        dest.writeLong(startIFTime);
        dest.writeLong(endIFTime);
        dest.writeInt(interpolationRate);
    }
}
