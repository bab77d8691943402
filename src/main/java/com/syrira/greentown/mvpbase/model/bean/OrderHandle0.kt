/*
 * Immutable value holder whose properties all default to zero or empty, so every constructor
 * argument is optional.
 */
package com.syrira.greentown.mvpbase.model.bean

data class OrderHandle0(
    val opId: Int = 0,
    val opCreateTime: Long = 0L,
    val opStatus: Int = 0,
    val osDescription: String = "",
    val opTypeName: String = "",
    val osCompanyName: String = "",
    val odPriorityName: String = "",
    val odId: Int = 0
)
