/*
 * Holds the switches that decide which parts of the suggestion form are shown or required, plus
 * the customer-service link, and carries them through a Parcel.
 */
package com.hihonor.android.support.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Suggestion bean data
 */
class NewSuggestionConfig() : Parcelable {
  /**
   * this() first applies the property defaults, then each value is read in exactly the order
   * writeToParcel writes it; reordering either side shifts every later field.
   */
  constructor(parcel: Parcel) : this() {
    isCustomerServiceShow = parcel.readByte() != 0.toByte()
    customerServiceJumpUrl = parcel.readString()
    isDescribeMust = parcel.readByte() != 0.toByte()
    isAttachShow = parcel.readByte() != 0.toByte()
    isAttachMust = parcel.readByte() != 0.toByte()
    isFrequencyShow = parcel.readByte() != 0.toByte()
    isContactShow = parcel.readByte() != 0.toByte()
    isContactMust = parcel.readByte() != 0.toByte()
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeByte(if (isCustomerServiceShow) 1 else 0)
    // writeString accepts null, so a null link comes back as null after the round trip.
    parcel.writeString(customerServiceJumpUrl)
    parcel.writeByte(if (isDescribeMust) 1 else 0)
    parcel.writeByte(if (isAttachShow) 1 else 0)
    parcel.writeByte(if (isAttachMust) 1 else 0)
    parcel.writeByte(if (isFrequencyShow) 1 else 0)
    parcel.writeByte(if (isContactShow) 1 else 0)
    parcel.writeByte(if (isContactMust) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The platform uses CREATOR to rebuild instances or typed arrays from a Parcel; newArray only
   * allocates null slots.
   */
  companion object CREATOR : Parcelable.Creator<NewSuggestionConfig> {
    override fun createFromParcel(parcel: Parcel): NewSuggestionConfig {
      return NewSuggestionConfig(parcel)
    }

    override fun newArray(size: Int): Array<NewSuggestionConfig?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * 问题类型数据
   */
  var types: List<SelectType>? = null

  /**
   * 客服跳转链接
   */
  var customerServiceJumpUrl: String? = ""

  /**
   * 是否显示客服控件
   */
  var isCustomerServiceShow = false

  /**
   * 描述是否必填
   */
  var isDescribeMust = false

  /**
   * 附件是否显示
   */
  var isAttachShow = false

  /**
   * 附件是否必填
   */
  var isAttachMust = false

  /**
   * 发生频率是否显示
   */
  var isFrequencyShow = false

  /**
   * 联系信息是否显示
   */
  var isContactShow = false

  /**
   * 联系信息是否必填
   */
  var isContactMust = false
}
