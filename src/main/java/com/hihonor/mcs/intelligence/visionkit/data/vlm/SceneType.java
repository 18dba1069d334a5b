/*
 * Describes a multimodal scene as three strings (a type code, a description and a parent type
 * code) and is Parcelable so it can pass through a Parcel or a Bundle. writeToParcel and the
 * Parcel constructor must handle the strings in the same order. There is no no-argument
 * constructor, so instances come from the three-string constructor or from CREATOR.
 */
package com.hihonor.mcs.intelligence.visionkit.data.vlm;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * 多模场景
 *
 */
@Keep
public class SceneType implements Parcelable {
    /**
     * Rebuilds a SceneType from a Parcel through the protected constructor; newArray serves typed
     * array reads.
     */
    public static final Creator<SceneType> CREATOR =
            new Creator<SceneType>() {
                @Override
                public SceneType createFromParcel(Parcel in) {
                    return new SceneType(in);
                }

                @Override
                public SceneType[] newArray(int size) {
                    return new SceneType[size];
                }
            };

    /**
     * 场景类型编号
     */
    private String typeCode;

    /**
     * 场景类型描述
     */
    private String typeDesc;

    /**
     * 父类编号
     */
    private String typeParentCode;

    /**
     * 组件构造
     *
     * @param typeCode 场景类型编号
     * @param typeDesc 场景类型描述
     * @param typeParentCode 场景类型父类编号
     */
    public SceneType(String typeCode, String typeDesc, String typeParentCode) {
        // Values are stored as given; each may be null.
        this.typeCode = typeCode;
        this.typeDesc = typeDesc;
        this.typeParentCode = typeParentCode;
    }

    /**
     * Reads code, then description, then parent code. Changing this order without changing
     * writeToParcel would mix up the fields.
     */
    protected SceneType(Parcel in) {
        typeCode = in.readString();
        typeDesc = in.readString();
        typeParentCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取场景类型编号
     *
     * @return 场景类型编号
     */
    public String getTypeCode() {
        return typeCode;
    }

    /**
     * 获取场景类型描述
     *
     * @return 场景类型描述
     */
    public String getTypeDesc() {
        return typeDesc;
    }

    /**
     * 场景类型父类编号
     *
     * @return 场景类型父类编号
     */
    public String getTypeParentCode() {
        return typeParentCode;
    }

    /**
     * 设置场景类型编号
     *
     * @param typeCode 场景类型编号
     */
    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * 设置场景类型描述
     *
     * @param typeDesc 场景类型描述
     */
    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    /**
     * 设置场景类型父类编号
     *
     * @param typeParentCode 场景类型父类编号
     */
    public void setTypeParentCode(String typeParentCode) {
        this.typeParentCode = typeParentCode;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This order defines the Parcel layout that the constructor expects.
        dest.writeString(typeCode);
        dest.writeString(typeDesc);
        dest.writeString(typeParentCode);
    }
}
