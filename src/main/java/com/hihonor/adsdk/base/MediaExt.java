/*
 * Wraps one optional string, data, so it can pass between components in a Parcel. The field is
 * null until setData is called. writeToParcel writes that single string, and the Parcel
 * constructor reads it back the same way, so a null value round-trips as null.
 */
package com.hihonor.adsdk.base;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 媒体扩展数据
 *
 */
@Keep
public class MediaExt implements Parcelable {

    /**
     * Android calls this creator to rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<MediaExt> CREATOR = new Creator<MediaExt>() {

            /**
             * 从Parcel反序列化为MediaExt对象
             *
             * @param in parcel，序列化后的数据
             *
             * @return MediaExt，反序列化后的MediaExt对象
             */
            @Override
            public MediaExt createFromParcel(Parcel in) {
                return new MediaExt(in);
            }

            /**
             * 创建size大小的MediaExt类型数组对象
             *
             * @param size 数组size
             *
             * @return MediaExt[]，创建的数组对象
             */
            @Override
            public MediaExt[] newArray(int size) {
                return new MediaExt[size];
            }
        };

    /**
     * This is the only state the object has, and it is null by default.
     */
    private String data;

    /**
     * MediaExt构造函数
     */
    public MediaExt() {

    }

    /**
     * MediaExt构造函数
     * deserialize
     *
     * @param in 从MediaExt序列化的Parcel
     */
    protected MediaExt(Parcel in) {
        // Reads the single string that writeToParcel wrote. Adding a field requires matching reads
        // and writes in the same order.
        this.data = in.readString();
    }

    /**
     * 获取序列化的实例对象的描述
     *
     * @return int，描述
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * 序列化当前MediaExt对象的成员到Parcel
     *
     * @param dest parcel，MediaExt对象成员的数据存储器
     * @param flags 调用当前Parcel方法中的位掩码, flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The serialized layout is just this one string, which may be null.
        dest.writeString(this.data);
    }

}
