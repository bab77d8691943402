/*
 * Holds one record of show-prefixed fields as read-only data, with every property defaulted so an
 * instance can be built with no arguments.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Only showCode and showLabel accept null. Every other string defaults to empty and every number
 * to zero, and data-class equality compares all twenty-one properties.
 */
data class GoodFirmsBean(
    val showId: Long = 0L,
    val showCode: String? ="",
    val showName: String = "",
    val showClassify: String = "",
    val showSlogen: String = "",
    val showThumbnail: String = "",
    val showWeight: String = "",
    val showDisplay: String = "",
    val showCreateTime: String = "",
    val showIsDel: Int = 0,
    val showChannelId: Int = 0,
    val showSupineScreen:Int = 0,
    val showScreenLocation:String = "",
    val showScreenLogo:String = "",
    val showCompanyId:Int = 0,
    val showLocation:String ="",
    val showPhone:String ="",
    val showIsLogo:Int = 0,
    val showIsRecommend:Int = 0,
    val showLabel:String? ="",
    val showType:Int = 0
)
