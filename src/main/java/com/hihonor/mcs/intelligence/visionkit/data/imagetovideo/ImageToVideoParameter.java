package com.hihonor.mcs.intelligence.visionkit.data.imagetovideo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.FileDescriptor;

/**
 *  Image To Video API 请求
 */
public class ImageToVideoParameter implements Parcelable {
    /**
     * 客户端参数key
     */
    private String funcKey;

    /**
     * 上传图片
     */
    private Bitmap image;

    /**
     * 视频比例
     */
    private String aspectRation;

    /**
     * 视频分辨率
     */
    private String resolution;

    /**
     * 视频帧率
     */
    private int FPS;


    /**
     * 视频长度
     */
    private long videoLength;

    /**
     *  视频文件格式
     */
    private String fileFormat;

    /**
     *  任务id
     */
    private String taskId;

    /**
     * 视频FD
     */
    private FileDescriptor fileDescriptor;

    /**
     * 保存视频路径
     */
    private String filePath;


    /**
     * 构造ImageToVideoParameter对象
     */
    public ImageToVideoParameter() {}

    /**
     *  从Parcel对象创建ImageToVideoParameter对象。
     *
     * @param in 包含传输数据的<code>Parcel</code>对象。
     */
    protected ImageToVideoParameter(Parcel in) {
        // Reads must follow writeToParcel exactly in order and type: string, parcelable, string,
        // string, int, long, string, string, string. Adding, removing or reordering a field on one
        // side only shifts every later read and corrupts the object.
        funcKey = in.readString();
        image = in.readParcelable(Bitmap.class.getClassLoader());
        aspectRation = in.readString();
        resolution = in.readString();
        FPS = in.readInt();
        videoLength = in.readLong();
        fileFormat = in.readString();
        taskId = in.readString();
        // fileDescriptor is never read, so it is always null on an object rebuilt from a parcel.
        // It has to be set again on the receiving side.
        filePath = in.readString();
    }


    /**
     * 获取视频分辨率尺寸
     *
     * @return 视频比例
     */
    public String getAspectRation() {
        return aspectRation;
    }

    /**
     * 获取视频帧率
     *
     * @return 视频帧率
     */
    public int getFPS() {
        return FPS;
    }

    /**
     *  视频FileDescriptor
     *
     * @return 视频FileDescriptor
     */
    public FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    /**
     * 获取视频文件格式
     *
     * @return 视频文件格式
     */
    public String getFileFormat() {
        return fileFormat;
    }

    /**
     * 获取视频存储路径
     *
     * @return 视频存储路径
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * 获取客户端参数key
     *
     * @return 客户端参数key
     */
    public String getFuncKey() {
        return funcKey;
    }

    /**
     * 获取图像位图数据。
     *
     * @return 图像位图数据。
     */
    public Bitmap getImage() {
        return image;
    }

    /**
     * 获取分辨率。
     *
     * @return 分辨率的字符串表示。
     */
    public String getResolution() {
        return resolution;
    }

    /**
     * 获取任务ID
     *
     * @return 任务ID
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * 获取视频长度
     *
     * @return 视频长度
     */
    public long getVideoLength() {
        return videoLength;
    }

    /**
     * 设置视频尺寸比例
     *
     * @param aspectRation   视频的比例信息
     */
    public void setAspectRation(String aspectRation) {
        this.aspectRation = aspectRation;
    }


    /**
     * 设置视频帧率
     *
     * @param FPS   视频帧率
     */
    public void setFPS(int FPS) {
        this.FPS = FPS;
    }

    /**
     * 设置文件描述符，用于访问视频文件。
     *
     * @param fileDescriptor 视频文件描述符。
     */
    public void setFileDescriptor(FileDescriptor fileDescriptor) {
        this.fileDescriptor = fileDescriptor;
    }

    /**
     * 设置视频的文件格式。
     *
     * @param fileFormat 视频的文件格式。
     */
    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    /**
     * 设置文件路径
     *
     * @param filePath 视频路径
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 设置功能键，用于识别视频处理的特定功能。
     *
     * @param funcKey 视频处理的功能键。
     */
    public void setFuncKey(String funcKey) {
        this.funcKey = funcKey;
    }


    /**
     * 设置视频图像。
     *
     * @param image 视频图像的Bitmap对象。
     */
    public void setImage(Bitmap image) {
        this.image = image;
    }

    /**
     * 设置视频分辨率。
     *
     * @param resolution 视频分辨率。
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * 设置任务ID，用于跟踪视频处理任务。
     *
     * @param taskId 视频处理任务的ID。
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * 设置视频长度
     *
     * @param videoLength 视频长度
     */
    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    @Override
    public int describeContents() {
        // Returning 0 matches the parcel contents, since fileDescriptor is never written and no
        // file descriptor crosses the boundary.
        return 0;
    }

    /**
     * 将视频参数写入Parcel对象，用于序列化以便在进程间传输。
     *
     * @param dest 写入参数的Parcel对象。
     * @param flags 写入参数的标志位。
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(funcKey);
        // Writing through writeParcelable records the bitmap's class together with its data, and a
        // null image is allowed here. The constructor reads it back with the Bitmap class loader.
        dest.writeParcelable(image, flags);
        dest.writeString(aspectRation);
        dest.writeString(resolution);
        // FPS is written as an int and videoLength as a long. The constructor must use readInt and
        // readLong in the same places.
        dest.writeInt(FPS);
        dest.writeLong(videoLength);
        dest.writeString(fileFormat);
        dest.writeString(taskId);
        // fileDescriptor is left out of the parcel on purpose and stays local to this process.
        // Only the path in filePath travels.
        dest.writeString(filePath);
    }

    /**
     * Android finds the Parcelable factory through a public static field named CREATOR. Renaming
     * this field or making it non-public breaks unparceling.
     */
    public static final Creator<ImageToVideoParameter> CREATOR = new Creator<ImageToVideoParameter>() {

        /**
         * 从Parcel对象中创建一个新的ImageToVideoParameter对象
         *
         * @param in Parcel对象，包含传输的数据
         * @return 返回一个新的ImageToVideoParameter对象
         */
        @Override
        public ImageToVideoParameter createFromParcel(Parcel in) {
            return new ImageToVideoParameter(in);
        }

        /**
         * 创建一个大小为size的ImageToVideoParameter对象数组
         *
         * @param size 数组的大小
         * @return 返回一个新创建的ImageToVideoParameter对象数组
         */
        @Override
        public ImageToVideoParameter[] newArray(int size) {
            // The new array holds only null entries. The caller fills it.
            return new ImageToVideoParameter[size];
        }
    };
}
