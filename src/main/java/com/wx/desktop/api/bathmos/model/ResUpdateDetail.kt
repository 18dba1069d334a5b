/*
 * Parcelable record of one resource update, passed between components. Every field is nullable, so
 * values a server omits stay null through a Parcel round trip.
 */
package com.wx.desktop.api.bathmos.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * With a no-argument primary constructor and only mutable properties, the record can be built
 * empty and filled in field by field.
 */
@Keep
class ResUpdateDetail() : Parcelable {
    /** 校验码 */
    var checkCode : String ?= null
    /** 下载URL */
    var downUrl : String ?= null
    /** 有效开始时间 */
    var effectiveBeginDate : Long ?= null
    var effectiveEndDate : Long ?= null
    /**
     * 是否强更
     */
    var isForce : Boolean ?= null
    var isUpdate : Boolean ?= null
    /** 最新版本 */
    var newVersion : Int ?= null
    /** 资源最低版本 */
    var resMinVersion : Int ?= null

    var resType : Int ?= null
    /** 资源ID */
    var resourceID : Int ?= null
    /** 角色ID */
    var roleID : Int ?= null
    /** 资源本身大小 */
    var size : Int ?= null

    /**
     * Fields are read in exactly the order writeToParcel writes them. Reordering or adding a field
     * on one side only shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        checkCode = parcel.readString()
        downUrl = parcel.readString()
        // readValue returns whatever tagged value is next, and the safe cast turns a null or a
        // value of another type into null instead of throwing.
        effectiveBeginDate = parcel.readValue(Long::class.java.classLoader) as? Long
        effectiveEndDate = parcel.readValue(Long::class.java.classLoader) as? Long
        isForce = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isUpdate = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        newVersion = parcel.readValue(Int::class.java.classLoader) as? Int
        resMinVersion = parcel.readValue(Int::class.java.classLoader) as? Int
        resType = parcel.readValue(Int::class.java.classLoader) as? Int
        resourceID = parcel.readValue(Int::class.java.classLoader) as? Int
        roleID = parcel.readValue(Int::class.java.classLoader) as? Int
        size = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ResUpdateDetail(checkCode=$checkCode, downUrl=$downUrl, effectiveBeginDate=$effectiveBeginDate, effectiveEndDate=$effectiveEndDate, isForce=$isForce, isUpdate=$isUpdate, newVersion=$newVersion, resMinVersion=$resMinVersion, resType=$resType, resourceID=$resourceID, roleID=$roleID, size=$size)"
    }

    /**
     * writeValue writes a type tag before each boxed value, which is how a null Long, Boolean or
     * Int is kept distinct from 0 or false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(checkCode)
        parcel.writeString(downUrl)
        parcel.writeValue(effectiveBeginDate)
        parcel.writeValue(effectiveEndDate)
        parcel.writeValue(isForce)
        parcel.writeValue(isUpdate)
        parcel.writeValue(newVersion)
        parcel.writeValue(resMinVersion)
        parcel.writeValue(resType)
        parcel.writeValue(resourceID)
        parcel.writeValue(roleID)
        parcel.writeValue(size)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * unmarshalling looks for.
     */
    companion object CREATOR : Parcelable.Creator<ResUpdateDetail> {
        override fun createFromParcel(parcel: Parcel): ResUpdateDetail {
            return ResUpdateDetail(parcel)
        }

        /**
         * The array comes back filled with nulls, matching the nullable element type.
         */
        override fun newArray(size: Int): Array<ResUpdateDetail?> {
            return arrayOfNulls(size)
        }
    }
}
