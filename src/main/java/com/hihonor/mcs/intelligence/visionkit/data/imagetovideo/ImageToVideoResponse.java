package com.hihonor.mcs.intelligence.visionkit.data.imagetovideo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 *  Image To Video  API 响应
 */
public class ImageToVideoResponse implements Parcelable {
    /**
     * 任务id
     */
    private String taskId;

    /**
     * 任务状态
     */
    private int status;

    /**
     * 视频路径
     */
    private String videoUrl;

    /**
     * 返回视频文件格式
     */
    private String format;

    /**
     * ImageToVideoResponse类的无参数构造函数
     * 用于创建ImageToVideoResponse对象的新实例
     */
    public ImageToVideoResponse() {}

    /**
     * 从Parcel创建ImageToVideoResponse对象
     * @param in 包含ImageToVideoResponse对象序列化数据的Parcel
     */
    protected ImageToVideoResponse(Parcel in) {
        // The read order (taskId, status, videoUrl, format) must stay in step with writeToParcel.
        // status is read as an int and must remain an int on both sides.
        taskId = in.readString();
        status = in.readInt();
        videoUrl = in.readString();
        format = in.readString();
    }


    /**
     * 获取视频格式
     *
     * @return 视频格式
     */
    public String getFormat() {
        return format;
    }

    /**
     * 获取状态变量的值。
     *
     * @return 状态值。
     */
    public int getStatus() {
        // Returns 0 if the status was never set or the response was built without one. No other
        // status values are defined in this class.
        return status;
    }

    /**
     * 获取任务的唯一标识符。
     *
     * @return 任务ID。
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * 获取视频的URL。
     *
     * @return 视频URL。
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * 设置视频格式
     *
     * @param format  视频格式
     */
    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * 设置视频处理状态
     *
     * @param status 视频处理状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 设置任务ID。
     * @param taskId 任务ID字符串。
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * 设置视频路径
     *
     * @param videoUrl  视频路径
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        // 0 is correct because only strings and an int are written, and no file descriptors.
        return 0;
    }

    /**
     * 将ImageToVideoResponse对象写入Parcel以便序列化
     *
     * @param dest 目标Parcel对象，ImageToVideoResponse数据将被写入此对象
     * @param flags 标志位，用于指示写入Parcel时的行为，通常为零
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This order is the wire format read by the Parcel constructor. Change both places
        // together.
        dest.writeString(taskId);
        dest.writeInt(status);
        dest.writeString(videoUrl);
        dest.writeString(format);
    }

    /**
     *  用于生成ImageToVideoResponse类型对象的Creator接口。
     */
    public static final Creator<ImageToVideoResponse> CREATOR = new Creator<ImageToVideoResponse>() {
        /**
         * 从包裹中创建一个ImageToVideoResponse对象。
         *
         * @param in 包裹对象，包含传输的数据。
         * @return 返回一个新创建的ImageToVideoResponse对象。
         */
        @Override
        public ImageToVideoResponse createFromParcel(Parcel in) {
            // Each call builds a new object from the parcel's current read position.
            return new ImageToVideoResponse(in);
        }

        /**
         * 创建指定大小的ImageToVideoResponse数组。
         *
         * @param size 数组的大小。
         * @return 返回一个新创建的ImageToVideoResponse数组。
         */
        @Override
        public ImageToVideoResponse[] newArray(int size) {
            return new ImageToVideoResponse[size];
        }
    };
}
