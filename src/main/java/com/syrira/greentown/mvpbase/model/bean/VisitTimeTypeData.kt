package com.syrira.greentown.mvpbase.model.bean

/**
 * Defaults to 0, so an instance built without arguments means single entry.
 */
data class VisitTimeTypeData(
    //进出时间类型 0 单次 1 当日 2 多次
    val timeType: Int = 0
)
