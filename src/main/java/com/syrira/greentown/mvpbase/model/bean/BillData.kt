package com.syrira.greentown.mvpbase.model.bean

/**
 * 缴费记录类表
 */
data class BillData(
    val time: Long = 0,//月份
    val title: String = "",//标题
    val allMoney: Double = 0.0,//总共的缴费金额
    val waterMoney: Double = 0.0,//水费
    val electricMoney: Double = 0.0,//电费
    val waterNum: Int = 0,//用水量
    val electricNum: Int = 0//用电量
)
