/*
 * Holds two start/end time pairs and a mutable integer state.
 */
package com.syrira.greentown.mvpbase.model.bean

data class FieldReserveItem(
  val startTime: String = "",
  val endTime: String = "",
  val startTime1: String = "",
  val endTime1: String = "",
  var state: Int = 0
)
