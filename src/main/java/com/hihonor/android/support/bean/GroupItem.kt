/*
 * Describes one row of a grouped, expandable list whose children are themselves GroupItem
 * instances, and parcels the whole tree. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.hihonor.android.support.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Description 分组recyclerview item
 */
data class GroupItem(
  var id: String?,
  var title: String?,
  var parentTitle: String? = "",
  var childItems: MutableList<GroupItem>? = null,
  var isExpanded: Boolean = false,
  var isSelect: Boolean = false
) : Parcelable {
  /**
   * createTypedArrayList reuses CREATOR, so each child subtree is rebuilt recursively, and a null
   * list written by writeTypedList reads back as null.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.createTypedArrayList(CREATOR),
    parcel.readByte() != 0.toByte(),
    parcel.readByte() != 0.toByte()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(title)
    parcel.writeString(parentTitle)
    parcel.writeTypedList(childItems)
    // Each Boolean goes as one byte, 1 or 0, and the reader treats any non-zero byte as true.
    parcel.writeByte(if (isExpanded) 1 else 0)
    parcel.writeByte(if (isSelect) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<GroupItem> {
    override fun createFromParcel(parcel: Parcel): GroupItem {
      return GroupItem(parcel)
    }

    override fun newArray(size: Int): Array<GroupItem?> {
      return arrayOfNulls(size)
    }
  }
}
