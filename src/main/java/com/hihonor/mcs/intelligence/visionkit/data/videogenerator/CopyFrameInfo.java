/*
 * Describes one stretch of a video, from a start time to an end time in milliseconds, and a
 * copyRate count for frame copying. It can be sent between processes as a Parcelable. The Parcel
 * constructor reads the values in the same order that writeToParcel writes them.
 */
package com.hihonor.mcs.intelligence.visionkit.data.videogenerator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 描述拷贝帧的范围，以及拷贝帧的数量
 */
public class CopyFrameInfo implements Parcelable {
    /**
     * 拷贝帧信息的Parcelable创建器
     */
    public static final Parcelable.Creator<CopyFrameInfo> CREATOR = new Parcelable.Creator<CopyFrameInfo>() {
        /**
         * 从序列化的parcel对象中生成实体类
         */
        @Override
        public CopyFrameInfo createFromParcel(Parcel parcel) {
            // Hands the parcel to the protected constructor, which reads the fields in write
            // order.
            return new CopyFrameInfo(parcel);
        }

        /**
         * 创建拷贝帧信息数组
         */
        @Override
        public CopyFrameInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills when it reads a
            // typed array.
            return new CopyFrameInfo[size];
        }
    };

    /**
     * 拷贝帧起始时间，单位ms
     */
    private long startCopyTime;

    /**
     * 拷贝帧结束时间，单位ms
     */
    private long endCopyTime;

    /**
     * 拷贝帧数
     */
    private int copyRate;

    /**
     * Leaves both times and the rate at 0 until the setters run.
     */
    public CopyFrameInfo() {
    }

    /**
     * 构造器
     *
     * @param startCopyTime 起始时间
     * @param endCopyTime   结束时间
     * @param copyRate      拷贝帧数
     */
    public CopyFrameInfo(long startCopyTime, long endCopyTime, int copyRate) {
        this.startCopyTime = startCopyTime;
        this.endCopyTime = endCopyTime;
        this.copyRate = copyRate;
    }

    /**
     * 从parcel对象构造
     *
     * @param in parcel对象
     */
    protected CopyFrameInfo(Parcel in) {
        // Reads the long start, the long end, then the int rate, matching writeToParcel. Swapping
        // any two reads would shift every later value, including the fields of the parent that
        // parcels a list of these objects.
        startCopyTime = in.readLong();
        endCopyTime = in.readLong();
        copyRate = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written holds a file descriptor.
        return 0;
    }

    public int getCopyRate() {
        return copyRate;
    }

    public long getEndCopyTime() {
        return endCopyTime;
    }

    public long getStartCopyTime() {
        return startCopyTime;
    }

    public void setCopyRate(int copyRate) {
        this.copyRate = copyRate;
    }

    public void setEndCopyTime(long endCopyTime) {
        this.endCopyTime = endCopyTime;
    }

    public void setStartCopyTime(long startCopyTime) {
        this.startCopyTime = startCopyTime;
    }

    @Override
    public String toString() {
        // Prints all three fields, for example "CopyFrameInfo{startCopyTime=0, endCopyTime=500,
        // copyRate=2}".
        return "CopyFrameInfo{"
                + "startCopyTime=" + startCopyTime
                + ", endCopyTime=" + endCopyTime
                + ", copyRate=" + copyRate
                + '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This order is the wire format: long start, long end, int rate. Keep it in step with the
        // Parcel constructor.
        dest.writeLong(startCopyTime);
        dest.writeLong(endCopyTime);
        dest.writeInt(copyRate);
    }
}
