/*
 * Carries a multimodal image description (an image type, a caption, a version string and a list of
 * Entity type/value pairs) and maps it to and from a Bundle as an IDataProcessor. convertToBundle
 * writes the four fields under fixed keys. convertToVisionResult reads them back into this same
 * instance, but only when the bundle's resultCode is 0. Entity is Parcelable so the list can sit
 * in a Bundle as a parcelable array list; the outer class itself is not Parcelable.
 */
package com.hihonor.mcs.intelligence.visionkit.data.vlm;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;

import java.util.ArrayList;

/**
 * 多模信息
 * 图文tips每一个实体包含类型和内容
 *
 */
@Keep
public class MultiModeInformation implements IDataProcessor<MultiModeInformation> {
    /**
     * 图文tips每一个实体包含类型和内容
     */
    private static final String KEY_ENTITIES = "entities";

    /**
     * 图片类型
     */
    private static final String KEY_IMAGE_TYPE = "image_type";

    /**
     * 图文概述
     */
    private static final String KEY_CAPTION = "caption";

    /**
     * 版本
     */
    private static final String KEY_VERSION = "version";

    /**
     * 图文类型
     */
    private String imageType;

    /**
     * 图片内容描述
     */
    private String caption;

    /**
     * 版本
     */
    private String version;

    /**
     * 图文型tip可视化
     */
    private ArrayList<Entity> entities;

    /**
     * Leaves every field null until it is set or filled by convertToVisionResult.
     */
    public MultiModeInformation() {}

    /**
     * 构造函数
     *
     * @param imageType 图片类型
     * @param caption 图片内容描述
     * @param version 版本
     * @param entities 图文型tip可视化
     */
    public MultiModeInformation(
            String imageType, String caption, String version, ArrayList<Entity> entities) {
        // The entities list is kept by reference.
        this.imageType = imageType;
        this.caption = caption;
        this.version = version;
        this.entities = entities;
    }

    @Override
    public Bundle convertToBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_IMAGE_TYPE, imageType);
        bundle.putString(KEY_CAPTION, caption);
        bundle.putString(KEY_VERSION, version);
        // Null fields are stored as null values under their keys.
        bundle.putParcelableArrayList(KEY_ENTITIES, entities);
        return bundle;
    }

    @Override
    public VisionResult<MultiModeInformation> convertToVisionResult(Bundle bundle) {
        // The result starts without a payload; only a success code attaches one.
        VisionResult<MultiModeInformation> visionResult = new VisionResult<>();
        // A missing resultCode reads as -1, which is treated as failure. The bundle must be
        // non-null.
        int resultCode = bundle.getInt("resultCode", -1);
        visionResult.setResultCode(resultCode);
        // Only code 0 fills the fields. On any other code this instance keeps its earlier values,
        // and the result carries just the code.
        if (resultCode == 0) {
            imageType = bundle.getString(KEY_IMAGE_TYPE);
            caption = bundle.getString(KEY_CAPTION);
            version = bundle.getString(KEY_VERSION);
            // Gives back the list stored under the key, or null if the key is missing.
            entities = bundle.getParcelableArrayList(KEY_ENTITIES);
            // The result holds this instance, so later setter calls on it also change the returned
            // result.
            visionResult.setResult(this);
        }
        return visionResult;
    }

    /**
     * 获取图片内容描述
     *
     * @return 图片内容描述
     */
    public String getCaption() {
        return caption;
    }

    /**
     * 获取图文型tip可视化
     *
     * @return 图文型tip可视化
     */
    public ArrayList<Entity> getEntities() {
        return entities;
    }

    /**
     * 获取图像类型
     *
     * @return 图像类型
     */
    public String getImageType() {
        return imageType;
    }

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    public String getVersion() {
        return version;
    }

    /**
     * 设置图片描述内容
     *
     * @param caption 图片描述内容
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * 设置图文型tip可视化
     *
     * @param entities 图文型tip可视化
     */
    public void setEntities(ArrayList<Entity> entities) {
        this.entities = entities;
    }

    /**
     * 设置图像类型
     *
     * @param imageType 图像类型数据
     */
    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    /**
     * 设置版本
     *
     * @param version 版本
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 每一个实体包含类型和内容
     *
     */
    @Keep
    public static class Entity implements Parcelable {
        /**
         * Factory used when the entity list is read back from a Bundle or a Parcel.
         */
        public static final Creator<Entity> CREATOR =
                new Creator<Entity>() {
                    @Override
                    public Entity createFromParcel(Parcel in) {
                        return new Entity(in);
                    }

                    @Override
                    public Entity[] newArray(int size) {
                        return new Entity[size];
                    }
                };

        /**
         * tip类型
         */
        private String type;

        /**
         * tip值
         */
        private String values;

        /**
         * 组件构造方法
         *
         * @param type tip类型
         * @param values tip值
         */
        public Entity(String type, String values) {
            // Either string may be null; no check is made.
            this.type = type;
            this.values = values;
        }

        /**
         * Reads type then values, the order in which writeToParcel writes them.
         */
        protected Entity(Parcel in) {
            type = in.readString();
            values = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 获取类型
         *
         * @return 获取类型
         */
        public String getType() {
            return type;
        }

        /**
         * 获取值
         *
         * @return 值
         */
        public String getValues() {
            return values;
        }

        /**
         * 设置类型
         *
         * @param type tip类型
         */
        public void setType(String type) {
            this.type = type;
        }

        /**
         * 设置值
         *
         * @param values 值
         */
        public void setValues(String values) {
            this.values = values;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Must stay in the same order as the Parcel constructor; either string may be null.
            dest.writeString(type);
            dest.writeString(values);
        }
    }
}
