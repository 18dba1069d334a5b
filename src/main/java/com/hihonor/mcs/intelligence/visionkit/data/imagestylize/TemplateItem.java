/*
 * Holds the public fields that describe one template asset, including its click count and a list
 * of TagInfos. The nested TagInfos, a tag code and tag name pair, is Parcelable so it can be
 * flattened into a Parcel and rebuilt through CREATOR. The order in which writeToParcel writes the
 * two strings must match the order in which the Parcel constructor reads them.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagestylize;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 图像模板资源:TemplateItem
 *
 */
public class TemplateItem {
    /**
     *  业务分类
     */
    public String bizCode;
    /**
     * 素材ID
     */
    public String materialId;
    /**
     * 生成图版本信息
     */
    public String materialFormat;
    /**
     * 色板信息
     */
    public String extraConfig;

    /**
     * 上线时间
     */
    public String onlineDate;
    /**
     * 新品标签
     */
    public String newTags;
    /**
     * 原图
     */
    public String originalImage;
    /**
     * CP ID
     */
    public String cpId;
    /**
     * 模板的被点击次数
     */
    public int templateClickCount;
    /**
     * 模板的标签列表
     */
    public List<TagInfos> tagInfos;

    public static class TagInfos implements Parcelable {
        /**
         * 标签code
         */
        public String tagCode;

        /**
         * 标签名
         */
        public String tagName;

        public TagInfos(String tagCode, String tagName) {
            this.tagCode = tagCode;
            this.tagName = tagName;
        }

        /**
         * Reads tagCode and then tagName, the same order writeToParcel writes them; swapping
         * either side would put each string into the other field.
         */
        protected TagInfos(Parcel in) {
            tagCode = in.readString();
            tagName = in.readString();
        }

        /**
         * The Android parcel framework calls this to rebuild a TagInfos from a Parcel, or to
         * allocate an array of them with every slot null.
         */
        public static final Creator<TagInfos> CREATOR = new Creator<TagInfos>() {
            @Override
            public TagInfos createFromParcel(Parcel in) {
                return new TagInfos(in);
            }

            @Override
            public TagInfos[] newArray(int size) {
                return new TagInfos[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tagCode);
            dest.writeString(tagName);
        }
    }

}
