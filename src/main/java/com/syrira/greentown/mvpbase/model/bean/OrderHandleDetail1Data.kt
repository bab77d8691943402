/*
 * Carries one order's handling details as read-only properties: fields prefixed od and os, the
 * employees and staff ids attached to it, and its charge entries.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Every parameter defaults to zero, an empty string or an empty list, so Kotlin offers a
 * no-argument constructor. staffList alone is an ArrayList, so its contents can change after the
 * object is built.
 */
data class OrderHandleDetail1Data(
    val odId: Int = 0,
    val odUpdateTime: Long = 0L,
    val odPriority: Int = 0,
    val odRemarks: String = "",
    val osUserName: String = "",
    val osCompanyName: String = "",
    val osUserPhone: String = "",
    val osCompanyAddress: String = "",
    val osDescription: String = "",
    val osImgUrl: String = "",
    val odStatus: Int = 0,
    val employeeList: List<OrderHandleEmployee> = listOf(),
    val odDepartmentId: Int = 0,
    val odImgUrl: String = "",
    val odFeedback: String = "",
    val distribute: Int = 0,
    val odCreateTime: Long = 0L,
    val odDistributionMode: Int = 0,
    val staffList: ArrayList<Int> = arrayListOf(),
    val billChargeList: List<ChargeBean> = listOf(),
    val isFee: Int = 0,
    val isUnFinish: Int = 0,
    val isAdminAdd: Int = 0,
)
