/*
 * Holds a start and end time and implements Parcelable by hand so the pair can be passed through a
 * Parcel.
 */
package com.syrira.greentown.mvpbase.model.bean

import android.os.Parcel
import android.os.Parcelable

data class FieldSelectItem (
  val appStartTime: String = "",//开始时间
  val appEndTime: String = ""//结束时间
) : Parcelable {
  /**
   * Reads the strings in the order writeToParcel writes them, and turns a null into an empty
   * string.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString() ?: "",
    parcel.readString() ?: "") {
  }

  /**
   * The write order must match the Parcel constructor's reads.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(appStartTime)
    parcel.writeString(appEndTime)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<FieldSelectItem> {
    override fun createFromParcel(parcel: Parcel): FieldSelectItem {
      return FieldSelectItem(parcel)
    }

    override fun newArray(size: Int): Array<FieldSelectItem?> {
      return arrayOfNulls(size)
    }
  }


}
