package com.syrira.greentown.mvpbase.model.bean

/**
 * All fields default to zero or empty, so an unset reading has recoreValue 0, never null.
 */
data class InstrumentDetail(
    val nowDate: Long = 0,//抄表日期
    val recoreTime: Long = 0,//抄表时间
    val instrumentId: Int = 0,//表计id
    val instrumentPosition: String = "",//表计位置
    val recoreImgurl: String = "",//抄下来的表数图片
    val recoreValue: Int = 0,//抄下来的表数
    val instrumentNo: String = "",//表计编码
    val annaleName: String = "",//计量点名称
    val recoreRemarks: String = ""//备注
)
