/*
 * Holds one billable item with price, channel and audit fields.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * isSelected is the only var here, and as a constructor property it still counts in equals and
 * hashCode.
 */
data class OrderAddBillData(
    val id: Int = 0,
    val name: String = "",
    val price: Double = 0.0,
    val channelId: Int = 0,
    val isDel: Int = 1,
    val createId: Int = 0,
    val createTime: Long = 0L,
    val updateId: Int = 0,
    val updateTime: Long = 0L,
    var isSelected:Boolean=false
    )
{
}
