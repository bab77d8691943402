package com.syrira.greentown.mvpbase.model.bean

/**
 * One dispatch of a service-desk order to a department, with the people who handled it.
 */
data class DS(
    val odAdminName: String = "",
    val odAdminPhone: String = "",
    val odStatus: Int = 0,
    val odCreateTime: Long = 0L,
    val odUpdateTime: Long = 0L,
    val depIsConfirm: Boolean = false,
    val orderPersonList: List<OrderPerson> = listOf(),
    val odFeedback: String? = null,
    val odImgUrl: String? = null
)
