/*
 * Holds field reservation details, with a default for every property so that an omitted value
 * becomes an empty string, zero or empty list.
 */
package com.syrira.greentown.mvpbase.model.bean

data class FieldReserveAckData (
  val fieldDetail: String = "",
  val fieldName: String = "",
  val totalFee: Float = 0F,
  val fieldTypeName: String = "",
  val facePersonName: Any = Any(),
  val fieldCapacity: Int = 0,
  val fieldFaceId: Int = 0,
  val fieldAddress: String = "",
  val fieldImageList: List<String> = emptyList(),
  val fieldFee: Float = 0F
)
