/*
 * Carries the inputs for a frame interpolation job on a video: the source and save paths, an open
 * file descriptor, a time window in milliseconds, encoding settings, switches for enhancement and
 * scene identification, and lists of interpolation, frame copy and downsampling segments. Callers
 * fill it through setters and send it between processes as a Parcelable. writeToParcel and the
 * Parcel constructor must go through the fields in the same order. The three segment lists are
 * parcelled with each element type's own CREATOR, so those classes' read and write orders sit
 * nested inside this one.
 */
package com.hihonor.mcs.intelligence.visionkit.data.videogenerator;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 视频插帧入参的数据结构
 */
public class VideoInterpolationParameter implements Parcelable {
    /**
     * 视频插帧参数的Parcelable创建器
     */
    public static final Parcelable.Creator<VideoInterpolationParameter> CREATOR = new Parcelable.Creator<VideoInterpolationParameter>() {
        /**
         * 从序列化的parcel对象中生成实体类
         */
        @Override
        public VideoInterpolationParameter createFromParcel(Parcel parcel) {
            // Hands the parcel to the protected constructor, which reads every field in the order
            // writeToParcel wrote it.
            return new VideoInterpolationParameter(parcel);
        }

        /**
         * 创建视频插帧参数数组
         */
        @Override
        public VideoInterpolationParameter[] newArray(int size) {
            // Returns an array of nulls of the requested size, for Parcel to fill.
            return new VideoInterpolationParameter[size];
        }
    };

    /**
     * 码率
     */
    private int bitRate;

    /**
     * 拷贝帧信息
     */
    private List<CopyFrameInfo> copyInfos;

    /**
     * 降采样信息
     */
    private List<DownsampleInfo> downsampleInfos;

    /**
     * 短视频结束时间戳(毫秒)
     */
    private long endTimeStamp;

    /**
     * 是否需要增强算法
     */
    private boolean isEnhance = false;

    /**
     * 是否生成场景识别信息
     */
    private boolean isIdentify = true;

    /**
     * 帧率
     */
    private int framerate;

    /**
     * 视频文件的FD
     */
    private ParcelFileDescriptor fileDescriptor;

    /**
     * 场景识别阈值
     */
    private int identifyThreshold;

    /**
     * 插帧配置列表
     */
    private List<InterpolationInfo> interpolationConfigs;

    /**
     * 视频输出高度
     */
    private int outputHeight;

    /**
     * 视频输出宽度
     */
    private int outputWidth;

    /**
     * 有效帧率最大值
     */
    private int maxValidFPS;

    /**
     * 有效帧率最小值
     */
    private int minValidFPS;

    /**
     * 短视频保存路径
     */
    private String saveVideoPath;

    /**
     * 短视频开始时间戳(毫秒)
     */
    private long startTimeStamp;

    /**
     * 输入视频的路径
     */
    private String videoPath;

    /**
     * 从parcel对象构造
     *
     * @param in parcel对象
     */
    protected VideoInterpolationParameter(Parcel in) {
        // Reads two strings, two longs and four ints (frame rate, bit rate, height, width), then
        // two booleans. This must match writeToParcel step by step, because a Parcel has no field
        // names and any mismatch corrupts every later value.
        videoPath = in.readString();
        saveVideoPath = in.readString();
        startTimeStamp = in.readLong();
        endTimeStamp = in.readLong();
        framerate = in.readInt();
        bitRate = in.readInt();
        outputHeight = in.readInt();
        outputWidth = in.readInt();
        // These reads replace the field defaults (false for enhance, true for identify) with the
        // values the sender wrote.
        isEnhance = in.readBoolean();
        isIdentify = in.readBoolean();
        // The class loader comes from ParcelFileDescriptor, because readParcelable needs one to
        // find the type that was written.
        ClassLoader fdLoader = ParcelFileDescriptor.class.getClassLoader();
        // Returns null if the sender wrote a null descriptor, so it is not guaranteed to be
        // usable.
        fileDescriptor = in.readParcelable(fdLoader);
        // The three lists are read in write order: interpolation, copy, downsample. Each is
        // rebuilt with its element's CREATOR, and a list written as null comes back as null rather
        // than empty.
        interpolationConfigs = in.createTypedArrayList(InterpolationInfo.CREATOR);
        copyInfos = in.createTypedArrayList(CopyFrameInfo.CREATOR);
        downsampleInfos = in.createTypedArrayList(DownsampleInfo.CREATOR);
    }

    /**
     * 视频插帧参数
     */
    public VideoInterpolationParameter() {
    }

    @Override
    public int describeContents() {
        // Returns 0 even though a ParcelFileDescriptor is written below.
        return 0;
    }

    public int getBitRate() {
        return bitRate;
    }

    public List<CopyFrameInfo> getCopyInfos() {
        return copyInfos;
    }

    public List<DownsampleInfo> getDownsampleInfos() {
        return downsampleInfos;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    /**
     * Returns the stored descriptor itself. It may be null if never set or if null was parcelled.
     */
    public ParcelFileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public int getFramerate() {
        return framerate;
    }

    public int getIdentifyThreshold() {
        return identifyThreshold;
    }

    public List<InterpolationInfo> getInterpolationConfigs() {
        return interpolationConfigs;
    }

    public int getMaxValidFPS() {
        return maxValidFPS;
    }

    public int getMinValidFPS() {
        return minValidFPS;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public String getSaveVideoPath() {
        return saveVideoPath;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Returns false unless set, per the field initializer.
     */
    public boolean isEnhance() {
        return isEnhance;
    }

    /**
     * Returns true unless set, per the field initializer. A newly built object therefore asks for
     * scene identification by default.
     */
    public boolean isIdentify() {
        return isIdentify;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setCopyInfos(List<CopyFrameInfo> copyInfos) {
        this.copyInfos = copyInfos;
    }

    public void setDownsampleInfos(List<DownsampleInfo> downsampleInfos) {
        this.downsampleInfos = downsampleInfos;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public void setEnhance(boolean enhance) {
        isEnhance = enhance;
    }

    public void setFileDescriptor(ParcelFileDescriptor fileDescriptor) {
        this.fileDescriptor = fileDescriptor;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public void setIdentify(boolean identify) {
        isIdentify = identify;
    }

    public void setIdentifyThreshold(int identifyThreshold) {
        this.identifyThreshold = identifyThreshold;
    }

    /**
     * The list is stored by reference, so later changes to it show up when the object is
     * parcelled.
     */
    public void setInterpolationConfigs(List<InterpolationInfo> interpolationConfigs) {
        this.interpolationConfigs = interpolationConfigs;
    }

    public void setMaxValidFPS(int maxValidFPS) {
        this.maxValidFPS = maxValidFPS;
    }

    public void setMinValidFPS(int minValidFPS) {
        this.minValidFPS = minValidFPS;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public String toString() {
        // Builds one line with every field, including the three lists. Each list prints through
        // its elements' own toString, for example "[InterpolationInfo{startIFTime=0,
        // endIFTime=2000, interpolationRate=3}]".
        StringBuilder sb = new StringBuilder();
        sb.append("videoPath='").append(videoPath).append('\'');
        sb.append(", startTimeStamp=").append(startTimeStamp);
        sb.append(", endTimeStamp=").append(endTimeStamp);
        // The label is "framer", so log searches for the frame rate should use that key.
        sb.append(", framer=").append(framerate);
        sb.append(", outputHeight=").append(outputHeight);
        sb.append(", outputWidth=").append(outputWidth);
        sb.append(", bitRate=").append(bitRate);
        // Shows the descriptor's own toString, not the file contents.
        sb.append(", fileDescriptor=").append(fileDescriptor);
        sb.append(", saveVideoPath='").append(saveVideoPath).append('\'');
        sb.append(", isEnhance=").append(isEnhance);
        sb.append(", isIdentify=").append(isIdentify);
        sb.append(", identifyThreshold=").append(identifyThreshold);
        sb.append(", maxValidFPS=").append(maxValidFPS);
        sb.append(", minValidFPS=").append(minValidFPS);
        sb.append(", interpolationConfigs=").append(interpolationConfigs);
        sb.append(", copyInfos=").append(copyInfos);
        sb.append(", downsampleInfos=").append(downsampleInfos);
        return sb.toString();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Writes two strings, two longs, four ints and two booleans, then the descriptor and the
        // three lists. The Parcel constructor must read them back in exactly this order.
        dest.writeString(videoPath);
        dest.writeString(saveVideoPath);
        dest.writeLong(startTimeStamp);
        dest.writeLong(endTimeStamp);
        dest.writeInt(framerate);
        dest.writeInt(bitRate);
        dest.writeInt(outputHeight);
        dest.writeInt(outputWidth);
        dest.writeBoolean(isEnhance);
        dest.writeBoolean(isIdentify);
        // Passes the caller's flags through to the descriptor's own writeToParcel.
        dest.writeParcelable(fileDescriptor, flags);
        // writeTypedList writes the element count, then each element's writeToParcel, or a null
        // marker for a null list. The order interpolation, copy, downsample must match the reads.
        dest.writeTypedList(interpolationConfigs);
        dest.writeTypedList(copyInfos);
        dest.writeTypedList(downsampleInfos);
    }
}
