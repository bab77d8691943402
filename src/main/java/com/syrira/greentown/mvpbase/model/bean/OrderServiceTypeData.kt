/*
 * Carries one order service type as immutable values; since each of its twelve properties has a
 * default, it can be built from any subset of them.
 */
package com.syrira.greentown.mvpbase.model.bean

data class OrderServiceTypeData(
        val orderTypeId: Int = 0,
        val orderTypeName: String = "",
        val orderTypeSort: Int = 0,
        val orderTypeIsShow: Boolean = false,
        val orderTypeIsFee: Int=0,
        val orderTypeCreateTime: Long = 0,
        val orderTypeCreateId: Int =0,
        val orderTypeUpdateTime: Long=0,
        val orderTypeUpdateId: Int=0,
        val orderTypeChannelId: Int=0,
        val orderTypeIsDel: Int=0,
        val orderTypeIcon: String=""
)
