/*
 * Gson response model of a two-level tag tree. The top level adds a resource type, a cursor and a
 * list of TagList groups to BaseResponse, and each TagList holds a first-level name and id plus
 * its SecondLevelTagList children. Only SecondLevelTagList also implements Parcelable, so single
 * second-level tags can travel through Android bundles or intents while the rest of the tree stays
 * plain Gson data. A SecondLevelTagList comes either from Gson through its no-argument constructor
 * or from a parcel through CREATOR.
 */
package com.hihonor.android.thememanager.hitop.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSortTagRspBean extends BaseResponse {

    @SerializedName("resType")
    private int resType;

    /**
     * Stays 0 when the key is absent, which a caller cannot tell apart from a real cursor of 0.
     */
    @SerializedName("cursor")
    private int cursor;

    @SerializedName("tagList")
    private List<TagList> tagList;

    public int getCursor() {
        return cursor;
    }

    public int getResType() {
        return resType;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public List<TagList> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagList> tagList) {
        this.tagList = tagList;
    }

    /**
     * TagList is declared without static, so each instance belongs to an enclosing
     * GetSortTagRspBean.
     */
    public class TagList {

        @SerializedName("firstLevelTagName")
        private String firstLevelTagName;

        @SerializedName("firstLevelTagId")
        private String firstLevelTagId;

        @SerializedName("secondLevelTagList")
        private List<SecondLevelTagList> secondLevelTagList;

        public String getFirstLevelTagId() {
            return firstLevelTagId;
        }

        public String getFirstLevelTagName() {
            return firstLevelTagName;
        }

        public List<SecondLevelTagList> getSecondLevelTagList() {
            return secondLevelTagList;
        }

        public void setFirstLevelTagId(String firstLevelTagId) {
            this.firstLevelTagId = firstLevelTagId;
        }

        public void setFirstLevelTagName(String firstLevelTagName) {
            this.firstLevelTagName = firstLevelTagName;
        }

        public void setSecondLevelTagList(List<SecondLevelTagList> secondLevelTagList) {
            this.secondLevelTagList = secondLevelTagList;
        }

/**
 * Second-level tag, a static nested class of TagList, with a Parcelable form. The parcel order is
 * name, id, then cover URL in the constructor, readFromParcel and writeToParcel alike. Reordering
 * any one of them makes the others read the wrong fields.
 */
public static class SecondLevelTagList implements Parcelable {

    @SerializedName("secondLevelTagName")
    private String secondLevelTagName;

    @SerializedName("secondLevelTagId")
    private String secondLevelTagId;

    @SerializedName("coverFileUrl")
    private String coverFileUrl;

    /**
     * Rebuilds an instance from a parcel; Parcel.readString returns null for a string that was
     * written as null, so null fields survive the round trip.
     */
    protected SecondLevelTagList(Parcel in) {
        secondLevelTagName = in.readString();
        secondLevelTagId = in.readString();
        coverFileUrl = in.readString();
    }


    public String getCoverFileUrl() {
        return coverFileUrl;
    }

    public String getSecondLevelTagId() {
        return secondLevelTagId;
    }

    public String getSecondLevelTagName() {
        return secondLevelTagName;
    }

    public void setCoverFileUrl(String coverFileUrl) {
        this.coverFileUrl = coverFileUrl;
    }

    public void setSecondLevelTagId(String secondLevelTagId) {
        this.secondLevelTagId = secondLevelTagId;
    }

    public void setSecondLevelTagName(String secondLevelTagName) {
        this.secondLevelTagName = secondLevelTagName;
    }

    /**
     * No-argument constructor for Gson and for callers that fill the fields through setters
     * afterwards.
     */
    public SecondLevelTagList() {

    }

        /**
         * Returns 0 because the parcel holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Refills this existing instance from a parcel in the same order as writeToParcel, instead
         * of making a new object as the Parcel constructor does.
         */
        public void readFromParcel(Parcel source) {
            secondLevelTagName = source.readString();
            secondLevelTagId = source.readString();
            coverFileUrl = source.readString();
        }

        /**
         * The flags argument is ignored because the three strings are written the same way in
         * every case.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(secondLevelTagName);
            dest.writeString(secondLevelTagId);
            dest.writeString(coverFileUrl);
        }


        /**
         * 实现Parcelable必须要做的事情就是实现名字为"CREATOR"、类型为Parcelable.Creator<>的对象creator
         */
        public static final Parcelable.Creator<SecondLevelTagList> CREATOR = new Parcelable.Creator<SecondLevelTagList>() {

            // Each parcel read through CREATOR yields a new object; readFromParcel is the path for
            // reusing an existing one.
            @Override
            public SecondLevelTagList createFromParcel(Parcel source) {
                return new SecondLevelTagList(source);//通过以Parcel为参数的构造器实现序列化
            }

            // Only allocates the array, whose slots start as null.
            @Override
            public SecondLevelTagList[] newArray(int size) {
                return new SecondLevelTagList[size];
            }

        };

    }
}

}
