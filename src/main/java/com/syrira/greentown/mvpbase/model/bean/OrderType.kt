/*
 * Immutable value holding one order type's fields; every property has a default, so an instance
 * can be built without arguments.
 */
package com.syrira.greentown.mvpbase.model.bean

data class OrderType(
    val orderTypeId: Int = 0,
    val orderTypeName: String = "",
    val orderTypeSort: Int = 0,
    val orderTypeIsShow: Boolean = false,
    val orderTypeCreateTime: Long = 0L,
    val orderTypeCreateId: Int = 0,
    val orderTypeUpdateTime: Long = 0L,
    val orderTypeUpdateId: Int = 0,
    val orderTypeChannelId: Int = 0,
    val orderTypeIsDel: Int = 0,
    val orderTypeIcon: String = ""
)
