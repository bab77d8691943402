package com.syrira.greentown.mvpbase.model.bean

/**
 * A park activity. A start time of 0 means a long-term activity and an empty address an online one.
 */
data class ActivityBean(
        val parkActivityId: Long = 0,
        val parkActivityName: String = "",
        val parkActivityCoverAddr: String = "",
        val parkActivityStartTime: Long = 0,
        val parkActivityAddress: String = "",
        //主办方，多个以逗号分隔
        val parkActivityOrganiser: String = "",
        //1预热中 2报名中 3进行中 4已结束
        val parkActivityState: Int = 0,
        //报名状态
        val enterState: Int = 0,
        //2表示报名无需审核
        val parkActivityIsCheck: Int = 0,
        val parkActivityPermission: Int = 0
)
