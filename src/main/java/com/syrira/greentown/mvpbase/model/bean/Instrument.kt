package com.syrira.greentown.mvpbase.model.bean

/**
 * A meter with its last reading. All fields default to zero or empty.
 */
data class Instrument(
    val instrumentId: Int = 0,//表计id
    val instrumentNo: String = "",//表计编码
    val instrumentPosition: String = "",//表计位置
    val recoreValue: Int = 0,//上期抄表读数
    val recoreTime: Long = 0,//上期抄表时间
    val annaleName: String = ""//上期抄表人
)
