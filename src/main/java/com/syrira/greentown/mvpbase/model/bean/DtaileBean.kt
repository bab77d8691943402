package com.syrira.greentown.mvpbase.model.bean

/**
 * An alarm. state 0 pending, 1 cleared; dealResultType 1 to 3 tells how it was cleared, and
 * dealName is null when nobody is recorded.
 */
data class DtaileBean(
        val type: String = "",
        val name: String = "",
        val createTime: Long = 0,
        val areaInfo: String = "",
        val areaDetail: String = "",
        val state: Int = 0,
        val dealResultType: Int = 0,
        val dealRemark: String = "",
        val dealName: String? = null
)
