/*
 * Holds a suggestion report's fields (problem text, type, frequency, contact details and version
 * strings) and moves them through a Parcel. The primary constructor fills the version fields from
 * AppLogUtils and devInfo from a fresh DeviceInfo. The Parcel constructor then overwrites only the
 * parcelled fields, in the same order writeToParcel writes them.
 */
package com.hihonor.android.support.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.hihonor.android.support.logservice.utils.AppLogUtils

/**
 * Suggestion bean data
 */
@Keep
class NewUploadParams() : Parcelable {

  /**
   * Built at construction from Build fields and AppLogUtils, separately from the romVersion,
   * magicVersion and systemVersion fields below.
   */
  var devInfo: DeviceInfo = DeviceInfo()
  /**
   * 问题发生的时间
   */
  var occurredTime: Long? = 0L
  /**
   * 问题
   */
  var question: String? = ""
  /**
   * 问题描述文本
   */
  var problemDesc: String? = ""
  /**
   * 操作步骤
   */
  var operationType: String? = ""
  /**
   * 问题类型
   */
  var problemType: String? = ""
  /**
   * 发生次数
   */
  var frequency: String? = ""
  /**
   * 联系方式
   */
  var contactInformation: String? = ""
  /**
   * 应用版本
   */
  var appVersion: String? = ""
  /**
   * ROM版本
   */
  var romVersion: String? = AppLogUtils.getSystemRomVer()
  /**
   * 魔法UI版本
   */
  var magicVersion: String? = AppLogUtils.getMagicUIVer()
  /**
   * 系统版本
   */
  var systemVersion: String? = AppLogUtils.getSystemVer()
  /**
   * 文件唯一标识
   */
  var fileUniqueFlag: String? = ""

  constructor(parcel: Parcel) : this() {
    // writeValue stores a type tag before the value, so a null occurredTime comes back as null;
    // as? Long also yields null if the slot holds anything else.
    occurredTime = parcel.readValue(Long::class.java.classLoader) as? Long
    question = parcel.readString()
    problemDesc = parcel.readString()
    operationType = parcel.readString()
    problemType = parcel.readString()
    frequency = parcel.readString()
    contactInformation = parcel.readString()
    appVersion = parcel.readString()
    // These three replace the AppLogUtils defaults that this() computed, so the values from the
    // writing side win.
    romVersion = parcel.readString()
    magicVersion = parcel.readString()
    systemVersion = parcel.readString()
    fileUniqueFlag = parcel.readString()
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeValue(occurredTime)
    parcel.writeString(question)
    parcel.writeString(problemDesc)
    parcel.writeString(operationType)
    parcel.writeString(problemType)
    parcel.writeString(frequency)
    parcel.writeString(contactInformation)
    parcel.writeString(appVersion)
    parcel.writeString(romVersion)
    parcel.writeString(magicVersion)
    parcel.writeString(systemVersion)
    parcel.writeString(fileUniqueFlag)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<NewUploadParams> {
    override fun createFromParcel(parcel: Parcel): NewUploadParams {
      return NewUploadParams(parcel)
    }

    override fun newArray(size: Int): Array<NewUploadParams?> {
      return arrayOfNulls(size)
    }
  }
}
