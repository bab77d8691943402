package com.syrira.greentown.mvpbase.model.bean

/**
 * App入口数据类,
 */
data class AppEntrance(
    val appEntranceId:Int = 0,
    val appEntranChooseName:String = "",
    val appEntranChooseTypeName:String = "",
    val appEntranChooseTypeType:Int = 0,
    val appEntranChooseIco:String = "",
    val appEntranceChooseId:Int = 0,
    val appEntranceSort:Int = 0,
    val appEntranChooseType:Int = 0,
    val appEntranChooseRole:Int = 0,
    val appEntranChooseUrl:String = "",
    val appEntranceIsUrl: Int = 0
)
